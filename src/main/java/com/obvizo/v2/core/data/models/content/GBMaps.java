/*
 * Represents a map place item that is built from a JSON object and carried between Android
 * components as a Parcelable. The JSON constructor reads every field with a default. It turns a
 * color name into an int, a distance string into a float with -1 for unknown, and the image array
 * into GBItemPhoto entries. writeToParcel and getFromParcel then copy the same fields in one fixed
 * order, which both must keep. Display code reads the fields through getters, picks thumbnails by
 * screen density with fallbacks to smaller sizes, and fills template tags such as [ADDRESS] or
 * [DISTANCE] before the superclass fills its own.
 */
package com.obvizo.v2.core.data.models.content;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GBMaps extends GBItem
{
    private static final String TAG = GBMaps.class.getSimpleName();
    private               String     address;
    private               String     phoneNumber;
    private               String     email;
    private               String     website;
    /**
     * Missing coordinates default to 0, so an absent position cannot be told apart from a real 0
     * value.
     */
    private               float      longitude;
    private               float      latitude;
    private               String     categoryLabel;
    private               String     content;
    private               String     smallThumbnail;
    private               String     thumbnail;
    private               String largeThumbnail;
    private               String xLargeThumbnail;
    private               String xxLargeThumbnail;
    private               String originalThumbnail;
    private               String     pinIconUrl;
    /**
     * Holds 0 when the JSON gave "transparent", an empty string or no value; otherwise it holds
     * the ARGB int from Color.parseColor.
     */
    private               int        pinIconColor;
    private               String     leadin;
    private               String summary;
    private               boolean    commentsEnabled;
    private               String     commentsUrl;
    private               String     commentsPostUrl;
    private               int        nbComments;
    private               boolean    isHeadline;
    private               String     contentTemplate;
    private               String     disqusUrl;
    private               String     disqusIdentifier;
    /**
     * Kept as JSON text rather than a JSONObject so it can travel through Parcel.writeString;
     * getFiltering parses it again on each call.
     */
    private               String     filtering;

    private List<GBItemPhoto> images;
    /**
     * Holds kilometres, since getDistanceString shows it as km or m and converts it to miles. It
     * is -1 when the JSON gave no usable value, and getDistanceString then returns an empty
     * string.
     */
    private float             distance;

    /**
     * Only calls the superclass constructor; the fields declared here get values only if that
     * constructor ends up calling the overridden getFromParcel.
     */
    private GBMaps(Parcel in)
    {
        super(in);
    }

    public GBMaps(JSONObject o)
    {
        super(o);

        address =  o.optString("address", "");
        phoneNumber = o.optString("phoneNumber", "");
        email = o.optString("email", "");
        website = o.optString("website", "");
        longitude = (float) o.optDouble("longitude", 0);
        latitude = (float) o.optDouble("latitude", 0);
        categoryLabel = o.optString("categoryLabel", "");
        content = o.optString("content", "");
        smallThumbnail = o.optString("smallThumbnail", "");
        thumbnail = o.optString("thumbnail", "");
        largeThumbnail = retrieveStringValueFromJsonObject(o, "largeThumbnail", "");
        xLargeThumbnail = o.optString("xLargeThumbnail", "");
        xxLargeThumbnail = o.optString("xxLargeThumbnail", "");
        originalThumbnail = retrieveStringValueFromJsonObject(o, "originalThumbnail", "");
        // Unlike most strings here, this defaults to null, so callers must handle a missing pin
        // icon URL.
        pinIconUrl = o.optString("pinIconUrl", null);

        // Nothing catches the IllegalArgumentException that Color.parseColor throws on an unknown
        // color name, so such a value makes the constructor fail.
        String colorString = o.optString("pinIconColor", "transparent");
        if (!colorString.contentEquals("transparent") && !colorString.contentEquals(""))
        {
            pinIconColor = Color.parseColor(colorString);
        }
        else
        {
            pinIconColor = 0x000;
        }

        leadin = o.optString("leadin", "");
        summary = o.optString("summary", "");
        String pDistance = o.optString("distance", null);
        // The value arrives as a string. For example "2.5" becomes 2.5f, and an invalid string
        // becomes -1. A non-numeric string that Utils.isStringValid accepts makes Float.parseFloat
        // throw.
        distance = Utils.isStringValid(pDistance) ? Float.parseFloat(pDistance) : -1;
        commentsEnabled = o.optBoolean("commentsEnabled");
        commentsUrl = o.optString("commentsUrl", null);
        commentsPostUrl = o.optString("commentsPostUrl", null);
        // The key is lowercase "nbcomments", and a missing key gives 0 comments.
        nbComments = o.optInt("nbcomments");
        isHeadline = o.optBoolean("isHeadline", false);
        contentTemplate = o.optString("contentTemplate", null);
        // The literal text "null" is treated the same as an absent template, so getContentTemplate
        // returns a real null.
        if (contentTemplate != null && contentTemplate.contentEquals("null"))
        {
            contentTemplate = null;
        }
        // optString without a default gives an empty string when the key is missing.
        disqusUrl = o.optString("disqusUrl");
        disqusIdentifier = o.optString("disqusIdentifier");
        JSONObject obj = o.optJSONObject("filtering");
        // A missing or non-object "filtering" value is stored as an empty string, and getFiltering
        // then logs a parse error and returns null.
        filtering = obj == null ? "" : obj.toString();
       
        // Array entries that are not JSON objects are skipped. A kept photo may still have a null
        // url or id.
        images = new ArrayList<GBItemPhoto>();
        JSONArray imgs = o.optJSONArray("images");
        if (imgs != null)
        {
            for (int i = 0; i < imgs.length(); i++)
            {
                JSONObject img = imgs.optJSONObject(i);
                if (img != null)
                {
                    String url = img.optString("url", null);
                    String id = img.optString("id", null);

                    images.add(new GBItemPhoto(id, url));
                }
            }
        }
    }

    @Override
    public void getFromParcel(Parcel in)
    {
        // Reads must follow writeToParcel exactly, field for field and type for type, starting
        // with the superclass data; any change to one side needs the same change on the other.
        super.getFromParcel(in);
        address = in.readString();
        phoneNumber = in.readString();
        email = in.readString();
        website = in.readString();
        longitude = in.readFloat();
        latitude = in.readFloat();
        categoryLabel = in.readString();

        // A length of 0 restores null. Content that was empty when written therefore comes back as
        // null, not as an empty string.
        int size = in.readInt();
        if (size == 0)
        {
            content = null;
        }
        else
        {
            byte[] b = new byte[size];
            // The array must be exactly the written size, because readByteArray checks it against
            // the length that writeByteArray stored.
            in.readByteArray(b);
            content = new String(b);
        }

        smallThumbnail = in.readString();
        thumbnail = in.readString();
        largeThumbnail = in.readString();
        xLargeThumbnail = in.readString();
        xxLargeThumbnail = in.readString();
        originalThumbnail = in.readString();
        pinIconUrl = in.readString();
        pinIconColor = in.readInt();
        leadin = in.readString();
        summary = in.readString();
        distance = in.readFloat();

        // Booleans travel as a single byte, 1 for true.
        commentsEnabled = in.readByte() == 1;
        commentsUrl = in.readString();
        commentsPostUrl = in.readString();
        nbComments = in.readInt();
        isHeadline = in.readByte() == 1;
        contentTemplate = in.readString();
        disqusUrl = in.readString();
        disqusIdentifier = in.readString();
        filtering = in.readString();
        images = in.createTypedArrayList(GBItemPhoto.CREATOR);
        // This fallback keeps getImages from ever returning null after unparcelling.
        if (images == null)
        {
            images = new ArrayList<GBItemPhoto>();
        }
    }

    public static final Parcelable.Creator<GBMaps> CREATOR = new Parcelable.Creator<GBMaps>() {
        public GBMaps createFromParcel(Parcel in) { return new GBMaps(in); }
        public GBMaps[] newArray(int size) { return new GBMaps[size]; }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The superclass data goes first, matching the read order in getFromParcel.
        super.writeToParcel(dest, flags);
        dest.writeString(address);
        dest.writeString(phoneNumber);
        dest.writeString(email);
        dest.writeString(website);
        dest.writeFloat(longitude);
        dest.writeFloat(latitude);
        dest.writeString(categoryLabel);

        // content is written as a length-prefixed byte array, not with writeString, and null is
        // encoded as length 0 to match the read side, as is empty content.
        if (content != null && content.length() > 0)
        {
            byte [] b = content.getBytes();
            dest.writeInt(b.length);
            dest.writeByteArray(b);
        }
        else
        {
            dest.writeInt(0);
        }

        dest.writeString(smallThumbnail);
        dest.writeString(thumbnail);
        dest.writeString(largeThumbnail);
        dest.writeString(xLargeThumbnail);
        dest.writeString(xxLargeThumbnail);
        dest.writeString(originalThumbnail);
        dest.writeString(pinIconUrl);
        dest.writeInt(pinIconColor);
        dest.writeString(leadin);
        dest.writeString(summary);
        dest.writeFloat(distance);

        dest.writeByte((byte) (commentsEnabled ? 1 : 0));
        dest.writeString(commentsUrl);
        dest.writeString(commentsPostUrl);
        dest.writeInt(nbComments);
        dest.writeByte((byte) (isHeadline ? 1 : 0));
        dest.writeString(contentTemplate);
        dest.writeString(disqusUrl);
        dest.writeString(disqusIdentifier);
        dest.writeString(filtering);

        dest.writeTypedList(images);
    }

    @Override
    public GBItemType getItemType()
    {
        return GBItemType.MAPS;
    }

    public String getAddress()
    {
        return address;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    /**
     * Something like tel:phoneNumber
     */
    public String getPhoneNumberUrl()
    {
        StringBuffer phoneNumberUrl = new StringBuffer("tel:");
        // The pattern removes every non-digit character that is not a plus sign. For example "+33
        // (1) 23-45" becomes "tel:+3312345".
        phoneNumberUrl.append(phoneNumber.replaceAll("(?=[^\\+])\\D", ""));
        return phoneNumberUrl.toString();
    }

    public String getEmail()
    {
        return email;
    }

    public String getWebsite()
    {
        return website;
    }

    public float getLongitude()
    {
        return longitude;
    }

    public float getLatitude()
    {
        return latitude;
    }

    public String getCategoryLabel()
    {
        return categoryLabel;
    }

    public String getContent()
    {
        return content;
    }

    public String getThumbnail()
    {
        return thumbnail;
    }

    public String getLargeThumbnail()
    {
        // This falls back to the normal thumbnail when the large one is missing or invalid.
        return Utils.isStringValid(largeThumbnail) ? largeThumbnail : getThumbnail();
    }

    public String getPinIconUrl()
    {
        return pinIconUrl;
    }

    public int getPinIconColor()
    {
        return pinIconColor;
    }

    public String getContentTemplate()
    {
        return contentTemplate;
    }

    public String getLeadin()
    {
        return leadin;
    }

    public String getSummary()
    {
        return summary;
    }

    public List<GBItemPhoto> getImages()
    {
        return images;
    }

    public int getNbComments() { return nbComments; }

    public boolean isCommentsEnabled()
    {
        return commentsEnabled;
    }

    public boolean isHeadLine()
    {
        return isHeadline;
    }

    public String getCommentsUrl()
    {
        return commentsUrl;
    }

    /**
     * Each call parses the stored text again and returns a fresh object, or null after logging
     * when the text is not valid JSON, such as the empty string.
     */
    public JSONObject getFiltering()
    {
        JSONObject o = null;
        try
        {
            o = new JSONObject(filtering);
        }
        catch (JSONException e)
        {
            GBLog.e("error while parsing filtering gmap", e.toString());
        }
       return o;
    }

    public String getCommentsPostUrl()
    {
        return commentsPostUrl;
    }

    public String getDistanceString()
    {
        float miles;
        String s = "";
        // Distances of 0 or below, including the -1 for unknown, produce an empty string.
        if (distance > 0)
        {
            if (Utils.useMilesFromPreferences())
            {
                miles = Utils.convertKmIntoMiles(distance);
                // Below 100 miles one decimal is kept, so 12.34 gives "12.3 miles". From 100 up
                // the value is truncated, so 150.9 gives "150 miles". DecimalFormat uses the
                // default locale's decimal separator.
                if (miles < 100)
                {
                    s = new DecimalFormat("###.#").format(miles) + " " + "miles";
                }
                else
                {
                    s = (int)miles + " " + "miles";
                }
            }
            else
            {
                // Under 1 km the value is shown in whole metres, so 0.456 gives "456m". Under 100
                // km it keeps one decimal, so 12.34 gives "12.3km". Above that it is truncated, so
                // 250.7 gives "250km".
                if (distance < 1)
                    s = (int) (distance * 1000) + "m";
                else if (distance < 100)
                    s = new DecimalFormat("###.#").format(distance) + "km";
                else
                    s = (int) distance + "km";
            }
        }
        return s;
    }

    @Override
    public String replaceTagsInString(String s)
    {
        // An exception here, such as String.replace getting a null replacement, is logged and ends
        // the replacements at that tag, so later tags stay unfilled.
        try
        {
            s = s.replace("[CONTENT]", getContent());
            s = s.replace("[COMMENTS]", getCommentsTagValue());
            s = s.replace("[SUMMARY]", getSummary());
            s = s.replace("[NBCOMMENTS]", String.valueOf(nbComments));
            s = s.replace("[LEADIN]", getLeadin());
            s = s.replace("[ADDRESS]", getAddress());
            s = s.replace("[MAIL]", getEmail());
            s = s.replace("[WEBSITE]", getWebsite());
            s = s.replace("[PHONE]", getPhoneNumber());
            s = s.replace("[LAT]", ""+getLatitude());
            s = s.replace("[LONG]", ""+getLongitude());
            s = s.replace("[CATEGORY]", ""+getCategoryLabel());
            s = s.replace("[SUMMARY]", getSummary());
            s = s.replace("[DISTANCE]", getDistanceString());
        }
        catch(Exception e)
        {
            GBLog.important(TAG, e.getMessage());
        }
        // The superclass replacements run even when the map tags failed part way.
        return super.replaceTagsInString(s);
    }

    private String getCommentsTagValue()
    {
        // Exactly 1 comment uses the singular pattern; 0 or any other count uses the plural one.
        // For example 3 gives the plural text with [X] set to "3".
        String text = nbComments != 1 ? Languages.getXComments() : Languages.getXComment();
        return text.replace("[X]", String.valueOf(nbComments));
    }

    public String getDisqusUrl()
    {
        return disqusUrl;
    }

    public String getMediumThumbnailByDensity()
    {
        // Screens above 320 dpi get the normal thumbnail and all others the small one, so a screen
        // at exactly 320 dpi gets the small one.
        return GBApplication.getAppResources().getDisplayMetrics().densityDpi > 320 ? getThumbnail() : getSmallThumbnail();
    }
    public String getLargeThumbnailByDensity()
    {
        return GBApplication.getAppResources().getDisplayMetrics().densityDpi > 320 ? getLargeThumbnail() : getThumbnail();
    }
    public String getXLargeThumbnailByDensity()
    {
        // The threshold is 400 dpi here. Each fallback steps down one size, from xLarge to large
        // to normal.
        return GBApplication.getAppResources().getDisplayMetrics().densityDpi > 400 ? getxLargeThumbnail() : getLargeThumbnail();
    }

    private String getSmallThumbnail()
    {
        return Utils.isStringValid(smallThumbnail) ? smallThumbnail :getThumbnail() ;
    }

    private String getxLargeThumbnail()
    {
        return Utils.isStringValid(xLargeThumbnail) ? xLargeThumbnail : getLargeThumbnail();
    }

    public String getDisqusIdentifier()
    {
        return disqusIdentifier;
    }

    public String formatSubtitle(String sectionId)
    {
        // The section's own setting is looked up with the map-wide setting as its second argument.
        // If that still gives null, the address-only pattern from Languages is used.
        String subtitleFormat = Settings.getGbsettingsSectionsInfoscontenttype(sectionId, Settings.getGbsettingsMapinfoscontenttype());
        if (subtitleFormat == null)
            subtitleFormat = Languages.getEventSubtitlePatternAdressOnly();

        return replaceTagsInString(subtitleFormat);
    }
}
