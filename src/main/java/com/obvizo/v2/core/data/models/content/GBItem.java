/*
 * Base for all content items: holds the fields every type shares, parses them from a server JSON
 * object, and writes and reads them to a Parcel in a fixed order. Subclasses extend that order by
 * calling super first. Date strings are parsed by Utils.parseDate with the shared formatter list,
 * then rendered as localized text, as relative "ago" phrases or into template tags through
 * Languages patterns. The raw JSON is kept as a string so it survives parceling. Subclasses supply
 * getItemType and may override getFromParcel, which the Parcel constructor calls.
 */
package com.obvizo.v2.core.data.models.content;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

import java.util.Arrays;
import java.util.Date;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class GBItem implements Parcelable {

    private static final String TAG = GBItem.class.getSimpleName();

    public enum GBItemType {
        ARTICLE, PHOTO, VIDEO, SOUND, COMMENT, EVENT, LINK, SOUNDCLOUD, STATUS, TWITTER, LIVE, MAPS, USER, MESSAGE;
    }

    protected String id;
    protected String unformattedId;
	protected String type;
    protected String title;
    protected String url;
    protected String date;
    protected String subtype;
    protected String[] categories;
    protected String author;
    protected String authorAvatarUrl;

    /**
     * getFromParcel is overridable, so a subclass's version runs here before the subclass
     * constructor body.
     */
    public GBItem(Parcel in) {
        getFromParcel(in);
    }

    /**
     * getString throws when "id" or "type" is missing or a category is not readable. The catch
     * only logs, so every field assigned after the failing line keeps its Java default of null.
     */
    public GBItem(JSONObject itemJson) {
        try {
            this.itemJson = itemJson;
			this.itemJsonString = this.itemJson.toString();
            unformattedId= itemJson.getString("id"); // Use this to create URI to index item on Google searches
            // Prefixing the type makes ids unique across types: type "article" with id "42" gives
            // "article42".
            id = itemJson.getString("type") + itemJson.getString("id"); // Use this as a unique identifier (it can be shared between different types like article and status)
            type = itemJson.getString("type");
            // The isNull check keeps a JSON null title as null; optString alone would return the
            // text "null".
            title = (!itemJson.isNull("title")) ? itemJson.optString("title", null) : null;
            GBLog.d(TAG, "Title " + title);
            // url, author and authorAvatarUrl fall back to "", while date and subtype fall back to
            // null.
            url = itemJson.optString("url", "");
            JSONArray catJA = itemJson.optJSONArray("categories");
            if (null != catJA) {
                categories = new String[catJA.length()];
                for (int i = 0; i < catJA.length(); i++) {
                    categories[i] = catJA.getString(i);
                }
            }

            date = itemJson.optString("date", null);
            author = itemJson.optString("author", "");
            authorAvatarUrl = itemJson.optString("authorAvatarUrl", "");

            subtype = itemJson.optString("subtype", null);

			extendedAttributes = itemJson.optString("extendedAttributes", "");

            // optString without a fallback yields "" when the key is absent; getParentSectionId
            // covers that case.
            parentSectionId = itemJson.optString("parentSectionId");
        } catch (JSONException je) {
            GBLog.e(TAG, "Error while parsing JSON", je);
        }
    }

    public GBItem() {
        // Do nothing
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Read order must equal writeToParcel's write order. Only the JSON text is restored, not
     * itemJson itself; mAppURIString is not parcelled, so setAppURI has to be called again.
     */
    public void getFromParcel(Parcel in) {
        id = in.readString();
        type = in.readString();
        title = in.readString();
        url = in.readString();
        // Returns null when a null categories array was written.
        categories = in.createStringArray();
        date = in.readString();
        author = in.readString();
        authorAvatarUrl = in.readString();
        subtype = in.readString();
        unformattedId = in.readString();
        extendedAttributes = in.readString();
        parentSectionId = in.readString();
        itemJsonString = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeStringArray(categories);
        dest.writeString(date);
        dest.writeString(author);
        dest.writeString(authorAvatarUrl);
        dest.writeString(subtype);
        dest.writeString(unformattedId);
        dest.writeString(extendedAttributes);
        dest.writeString(parentSectionId);
        dest.writeString(itemJsonString);
    }
	
	public String getId() {
        return id;
    }

	public String getUnformattedId() {
		return unformattedId;
	}

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getDate() {
        return date;
    }
    
    public void setDate(String date) { this.date = date; }

    public Date getDateObject() {
        return getDateObject(getDate());
    }

    /**
     * Tries each formatter in CommonConstants.FORMATERS through Utils.parseDate; callers here
     * treat a null result as an unparseable date.
     */
    public Date getDateObject(final String dateString) {
        return Utils.parseDate(dateString, CommonConstants.FORMATERS);
    }

    public String getFormattedDate() {
        CommonConstants.CommonFormater dateFormatter;
        // Japanese and German get their own layouts; every other language uses the default
        // day-month-year formatter.
        if ("jp".contentEquals(Settings.getLang())) {
            // Only to display JP date
            dateFormatter = CommonConstants.DATE_OUTPUT_FORMATTER_yyyyMMdd;
        } else if ("de".contentEquals(Settings.getLang())) {
            dateFormatter = CommonConstants.DATE_OUTPUT_FORMATTER_ddMMMMyyyy_HHmmUhr;
        } else {
            dateFormatter= CommonConstants.DATE_OUTPUT_FORMATTER_ddMMyyyy;
        }
        return getFormattedDate(dateFormatter, getDate());
    }

    /**
     * Returns an empty string instead of throwing when the date does not parse or the formatter
     * fails.
     */
    public String getFormattedDate(final CommonConstants.CommonFormater formater, final String dateString) {
        Date date = getDateObject(dateString);
        String dateFormatted;
        if (date == null) {
            dateFormatted = "";
            GBLog.e(TAG, "Date object doesn't exist");
        } else {
            // Handle formatter.* exceptions, the format can be bad!
            try {
                dateFormatted = formater.getDateFormat().format(date);
            } catch (Exception e) {
                dateFormatted = "";
                GBLog.e(TAG, "Date impossible to format", e);
            }
        }
        return dateFormatted;
    }

    public String getAuthor() {
        return author;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getPostedOnString() {
        String date = getFormattedDate();
        // Yields "" for an unparseable date, so no "[DATE]" pattern is shown without a date.
        return (date == null || date.length() == 0) ? "" : Languages.getPostedOn().replace("[DATE]", getFormattedDate());
    }

    protected String extendedAttributes;
    protected String parentSectionId;

    public String getExtendedAttributes() {
        return extendedAttributes;
    }

    public String getAgoString() {
        Date itemDate = getDateObject();

        if (itemDate == null) {
            return "";
        }

        // The difference is in whole seconds; for example 10,800 s falls in the hours bucket with
        // division 3,600, so [X] becomes 3.
        long timedifference = (new Date()).getTime() - getDateObject().getTime();// in ms
        timedifference /= 1000;// in s
        int division = 1;
        String agoString = "";

        // A date in the future gives a negative difference and shows the "now" text.
        if (timedifference < 0) {
            agoString = Languages.getAgoNow();
        } else if (timedifference < 60) {// 1 minute
            agoString = Languages.getAgoSeconds();
        } else if (timedifference < 2 * 60) {// 2 minutes
            agoString = Languages.getAgoOneMinute();
        } else if (timedifference < 60 * 60) {// 1 hour
            agoString = Languages.getAgoMinutes();
            division = 60;
        } else if (timedifference < 2 * 60 * 60) {// 2 hours
            agoString = Languages.getAgoOneHour();
        } else if (timedifference < 24 * 60 * 60) {// 1 day
            agoString = Languages.getAgoHours();
            division = 60 * 60;
        } else if (timedifference < 48 * 60 * 60) {// 2 days
            agoString = Languages.getAgoYesterday();
        } else if (timedifference < 7 * 24 * 60 * 60) {// 1 week
            // Between two days and one week old, the weekday name is shown instead of a count.
            agoString = CommonConstants.DATE_OUTPUT_FORMATTER_EEEE.getDateFormat().format(getDateObject());// nameOfTheDay
        } else if (timedifference < 31 * 24 * 60 * 60) {// 1 month
            agoString = Languages.getAgoDays();
            division = 24 * 60 * 60;
        } else if (timedifference < 2 * 31 * 24 * 60 * 60) {// 2 months
            agoString = Languages.getAgoOneMonth();
        } else if (timedifference < 12 * 31 * 24 * 60 * 60) {// 1 year
            agoString = Languages.getAgoMonths();
            division = 31 * 24 * 60 * 60;
        } else if (timedifference < 2 * 365 * 24 * 60 * 60) {// 2 years
            agoString = Languages.getAgoOneYear();
        } else {// .. years
            agoString = Languages.getAgoYears();
            division = 12 * 31 * 24 * 60 * 60;
        }

        // Pattern.quote is needed because replaceAll treats its first argument as a regex, where
        // "[X]" would be a character class. The count is the difference divided by the bucket's
        // unit, with months counted as 31 days.
        return agoString.replaceAll(Pattern.quote("[X]"), String.valueOf((int) (timedifference / division)));
    }

    public String getNewAgoString() {
        Date itemDate = getDateObject();

        if (itemDate == null) {
            return "";
        }

        long timedifference = (new Date()).getTime() - getDateObject().getTime();// in ms
        timedifference /= 1000;// in s
        int division = 1;
        String agoString = "";

        if (timedifference < 0) {
            agoString = Languages.getAgoNow();
        } else if (timedifference < 60) {// 1 minute
            agoString = Languages.getAgoSeconds();
        } else if (timedifference < 2 * 60) {// 2 minutes
            agoString = Languages.getAgoOneMinute();
        } else if (timedifference < 60 * 60) {// 1 hour
            agoString = Languages.getAgoMinutes();
            division = 60;
        } else if (timedifference < 2 * 60 * 60) {// 2 hours
            agoString = Languages.getAgoOneHour();
        } else if (timedifference < 24 * 60 * 60) {// 1 day
            agoString = Languages.getAgoHours();
            division = 60 * 60;
        } else if (timedifference < 48 * 60 * 60) {// 2 days
            agoString = Languages.getAgoYesterday();
        } else {
            // Unlike getAgoString, anything two days old or more shows a formatted date rather
            // than weekday, day or month counts.
            agoString = CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT8.getDateFormat().format(getDateObject());
        }

        return agoString.replaceAll(Pattern.quote("[X]"), String.valueOf((int) (timedifference / division)));
    }

    /**
     * Fills a template: [TITLE] first, then every date tag from CommonConstants.DateTag when the
     * date parses. The US ordinal suffix comes next, then the ago, author, URL and category tags.
     */
    public String replaceTagsInString(String input) {
        // title can be null, same for date, we need to avoid crashes due to a null pointer
        input = input.replace("[TITLE]", (null == title ? "" : title));
        String dateTag = "";

        Date itemDate = getDateObject();
        if (itemDate != null) {
            // All the "normal" simple tags (simple replace)
            CommonConstants.CommonFormater lFormater;

            // Each DateTag carries its own tag text and formatter; all of them are applied, so a
            // template may mix several date parts.
            for (CommonConstants.DateTag lSimpleTag : CommonConstants.DateTag.values()) {
                lFormater = lSimpleTag.formater;

                dateTag = lFormater.getDateFormat().format(itemDate);
                input = input.replaceAll(Pattern.quote(lSimpleTag.tag), dateTag);
            }
            //special TH tag only for US args
            if (Settings.getLang().contentEquals("us") && input.indexOf("[GBTH]") != -1) {
                String suffix = null;
                final String dateOfTheMonth = Utils.getDayOfMonth(itemDate);
                if (dateOfTheMonth != null) {
                    final int dayOrder = Integer.parseInt(dateOfTheMonth);
                    suffix = Utils.getSuffixDateStringForUs(dayOrder);
                    input = input.replace("[GBTH]", suffix);
                } else {
                    input = input.replace("[GBTH]", "");
                }
            }
        }

        // replace AUTHOR
        input = input.replace("[AGO]", getAgoString() + "").replace("[ILYA]", getAgoString() + "").
                replace("[AUTHOR]", (getAuthor() != null ? getAuthor() : "")).
                replace("[AUTEUR]", (getAuthor() != null ? getAuthor() : "")).
                replace("[URL_ITEM]", getUrl() + "").
                replace("[CATEGORY]", " ");
        return input;
    }

    public String getAuthorAvatarUrl() {
        return authorAvatarUrl;
    }


    private String mAppURIString;

    /**
     * mAppURIString is filled only by setAppURI, which must run before this.
     */
    public Uri getAppURI() {
        return Uri.parse(mAppURIString);
    }

    public void setAppURI(String sectionId) {
        // Builds the indexing URI from the section id and the raw server id, not the type-prefixed
        // id.
        mAppURIString = String.format(CommonConstants.APP_ARTICLE_INDEXING_URI, sectionId, getUnformattedId());
    }

    public String getParentSectionId() {
    	// Falls back to a fixed section id when none came from the JSON.
    	return ( Utils.isStringNonNull(parentSectionId) ? parentSectionId : "10844952" );
    }

    @Override
    public String toString() {
        return "ID " + id + ",TYPE " + type + ",TITLE " + title + ",URL " + url + ",CATEGORIES " + Arrays.toString(categories) + ",DATE " + date
                + ",AUTHOR " + author + ",SUBTYPE " + subtype + " ";
    }

    /**
     * Returns the default for both a missing key and a JSON null, avoiding the literal "null" text
     * that optString gives for null.
     */
    protected static String retrieveStringValueFromJsonObject(JSONObject jsonObjectResult, String key, String defaultReturnValue) {
        String stringValue = defaultReturnValue;
        if (!jsonObjectResult.isNull(key)) {
            stringValue = jsonObjectResult.optString(key, defaultReturnValue);
        }
        return stringValue;
    }

    /**
     * Held only from JSON construction; items rebuilt from a Parcel keep just itemJsonString.
     */
    private JSONObject itemJson;
	private String itemJsonString;

    public abstract GBItemType getItemType();
	
	public String getItemJsonString() {	
		return itemJsonString;
	}

}
