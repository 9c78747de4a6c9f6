/*
 * Models one calendar event item, built either from a server JSON object or from a Parcel, on top
 * of the shared fields that GBItem parses. The JSON constructor fills the event fields after
 * GBItem has read id, type, title and date. The Parcel path runs through getFromParcel, which
 * GBItem's constructor calls, so its reads must mirror writeToParcel exactly. Display helpers turn
 * the start and end date strings into localized text through Languages patterns and Utils token
 * replacement. Other helpers pick thumbnail URLs by screen density, falling back to smaller sizes,
 * and compareTo orders events by start date.
 */
package com.obvizo.v2.core.data.models.content;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GBEvent extends GBItem implements Comparable<GBEvent> {

	private String address;
	private boolean allDay;
	private String content;
	private String endDate;
	private String latitude;
	private String longitude;
	private String smallThumbnail;
	private String thumbnail;
	private String largeThumbnail;
	private String xLargeThumbnail;
	private String xxLargeThumbnail;
	private String originalThumbnail;
	private String phoneNumber;
	private String infosTrip;

	private String eventUrl;

	private String sortDate;
	private String pinIconUrl;
	/**
	 * ARGB color of the map pin, or 0 (fully transparent) when the JSON gives "transparent" or
	 * omits the key.
	 */
	private int pinIconColor;
	private String urlShop;
	private String email;
	private String website;

	private boolean commentsEnabled;

	private String commentsUrl;
	private String commentsPostUrl;

	private int nbComments;
	private String contentTemplate;
	private String summary;

	private List<GBItemPhoto> images;

	/**
	 * super(in) calls getFromParcel, which dispatches to this class's override, so the event
	 * fields are filled while the super constructor runs. Field initializers on this class would
	 * run after super returns and overwrite those values, so the fields must stay without
	 * initializers.
	 */
	protected GBEvent(Parcel in) {
		super(in);
	}

	public GBEvent(JSONObject json) {
		super(json);

		address = json.optString("address", null);
		// allDay may come as 0/1 or as a boolean
		allDay = (json.optInt("allDay") == 1) || json.optBoolean("allDay");
		content = json.optString("content", null);
		endDate = json.optString("endDate", null);
		latitude = json.optString("latitude", null);
		longitude = json.optString("longitude", null);
		smallThumbnail = json.optString("smallThumbnail", null);
		thumbnail = json.optString("thumbnail", null);
		// Unlike optString, this helper keeps the null default when the JSON value is null,
		// instead of returning the text "null".
		largeThumbnail = retrieveStringValueFromJsonObject(json,"largeThumbnail", null);
		xLargeThumbnail = json.optString("xLargeThumbnail", null);
		xxLargeThumbnail = json.optString("xxLargeThumbnail", null);
		originalThumbnail = retrieveStringValueFromJsonObject(json,"originalThumbnail", null);
		phoneNumber = json.optString("phoneNumber", null);
		infosTrip = json.optString("infosTrip", null);

		eventUrl = json.optString("urlEvent", null);

		sortDate = json.optString("sortDate", null);
		pinIconUrl = json.optString("pinIconUrl", null);
		String colorString = json.optString("pinIconColor", "transparent");
		// Any other value goes to Color.parseColor, which throws IllegalArgumentException on text
		// it cannot parse and so aborts construction.
		if (colorString.contentEquals("transparent")) {
			pinIconColor = 0;
		} else {
			pinIconColor = Color.parseColor(colorString);
		}
		urlShop = json.optString("urlShop", null);
		email = json.optString("email", null);
		website = json.optString("website", null);

		commentsEnabled = json.optBoolean("commentsEnabled");
		commentsUrl = json.optString("commentsUrl", null);
		commentsPostUrl = json.optString("commentsPostUrl", null);

		nbComments = json.optInt("nbComments");
		contentTemplate = json.optString("contentTemplate", null);
		// optString renders a JSON null as the literal text "null", so that text is turned back
		// into a real null here.
		if (contentTemplate != null && contentTemplate.contentEquals("null"))
			contentTemplate = null;

		// Unlike most fields, summary falls back to an empty string rather than null.
		summary = json.optString("summary", "");

		images = new ArrayList<GBItemPhoto>();
		JSONArray imgs = json.optJSONArray("images");
		if (imgs != null) {
			for (int i = 0; i < imgs.length(); i++) {
				JSONObject img = imgs.optJSONObject(i);
				// Entries that are not JSON objects are skipped; id and url inside an entry may
				// still be null.
				if (img != null) {
					String url = img.optString("url", null);
					String id = img.optString("id", null);
					images.add(new GBItemPhoto(id, url));
				}
			}
		}

	}

	@Override
	public void getFromParcel(Parcel in) {
		// The parent fields are read first; every read below must match writeToParcel in type and
		// order, for example email before urlShop in both.
		super.getFromParcel(in);
		address = in.readString();
		allDay = (in.readByte() == 1);
		content = in.readString();
		endDate = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		smallThumbnail = in.readString();
		thumbnail = in.readString();		
		largeThumbnail = in.readString();
		xLargeThumbnail = in.readString();
		xxLargeThumbnail = in.readString();
		originalThumbnail = in.readString();
		phoneNumber = in.readString();
		infosTrip = in.readString();

		eventUrl = in.readString();

		sortDate = in.readString();
		pinIconUrl = in.readString();
		pinIconColor = in.readInt();
		email = in.readString();
		urlShop = in.readString();
		website = in.readString();
		commentsEnabled = (in.readByte() == 1);
		commentsUrl = in.readString();
		commentsPostUrl = in.readString();
		nbComments = in.readInt();
		contentTemplate = in.readString();
		summary = in.readString();
		// Returns null when a null list was written, so it is replaced with an empty list to keep
		// images non-null.
		images = in.createTypedArrayList(GBItemPhoto.CREATOR);
		if (images == null) {
			images = new ArrayList<GBItemPhoto>();
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(address);
		// Booleans travel as a single byte, 1 for true and 0 for false, and are decoded the same
		// way in getFromParcel.
		dest.writeByte((byte) (allDay ? 1 : 0));
		dest.writeString(content);
		dest.writeString(endDate);
		dest.writeString(latitude);
		dest.writeString(longitude);
		
		dest.writeString(smallThumbnail);
		dest.writeString(thumbnail);
		dest.writeString(largeThumbnail);
		dest.writeString(xLargeThumbnail);
		dest.writeString(xxLargeThumbnail);
		dest.writeString(originalThumbnail);
		
		dest.writeString(phoneNumber);
		dest.writeString(infosTrip);
		dest.writeString(eventUrl);
		dest.writeString(sortDate);
		dest.writeString(pinIconUrl);
		dest.writeInt(pinIconColor);
		dest.writeString(email);
		dest.writeString(urlShop);
		dest.writeString(website);
		dest.writeByte((byte) (commentsEnabled ? 1 : 0));
		dest.writeString(commentsUrl);
		dest.writeString(commentsPostUrl);
		dest.writeInt(nbComments);				
		dest.writeString(contentTemplate);
		dest.writeString(summary);	
		dest.writeTypedList(images);
	}

	public static final Parcelable.Creator<GBEvent> CREATOR = new Parcelable.Creator<GBEvent>() {
		public GBEvent createFromParcel(Parcel in) {
			return new GBEvent(in);
		}

		public GBEvent[] newArray(int size) {
			return new GBEvent[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public GBItemType getItemType() {
		return GBItem.GBItemType.EVENT;
	}

	/**
	 * The time of the start date comes first, using the US formatter only when the language is
	 * "us". All-day events show only the address pattern, or "" with no address. Timed events fill
	 * both [HOUR] and [ADDRESS], or return the bare time when there is no address.
	 */
	@Deprecated
	public String getSubtitle() {
		String hour;
		if ("us".equals(Settings.getLang())) {
			hour = getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_hmmaa, getDate());
		} else
			hour = getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_HHmm, getDate());

		if (allDay) {
			if ((address != null) && (address.length() > 0)) {
				hour = Languages.getEventSubtitlePatternAdressOnly().replace("[ADDRESS]", address);
			} else {
				hour = "";
			}
		} else {
			if ((address != null) && (address.length() > 0)) {
				// If address isn't null and not empty
				hour = Languages.getEventSubtitlePattern().replace("[ADDRESS]", address).replace("[HOUR]", hour);
			}
		}
		return hour;
	}

	public String getAddress() {
		return address;
	}

	@Override
	public int compareTo(GBEvent another) {
		// Orders by parsed start date, so sorting a list of events puts the earliest first.
		return (this.getDateObject().compareTo(another.getDateObject()));
	}

	public String getDates() {
		String startDate = getLocalizedFormatter(getDate());
		String datesString = "";
		
		// A missing or empty end date, or one whose string equals the start date, is treated as a
		// single-point event.
		if ((endDate == null) || (endDate.length() <= 0) || endDate.contentEquals(getDate())) {
			// Event has no end date
			if (allDay) {
				datesString = Utils.replaceTokensWithFormattedDate(Languages.getEventStartDatePattern(), getDateObject(date),
						CommonConstants.DATE_TYPE.START);
			} else {
				datesString = Utils.replaceTokensWithFormattedDate(Languages.getEventStartDateAndTimePattern(),
						getDateObject(date), CommonConstants.DATE_TYPE.START);
			}
		} else {
			// Event has an end date
			String endDateFormated = getLocalizedFormatter(endDate);
			if (allDay) {
				datesString = Utils.replaceTokensWithFormattedDates(Languages.getEventPeriodesPatternWithoutHour(), getDateObject(date),
						getDateObject(endDate));
			} else {
				// The comparison is on formatted day text, so 10:00 and 18:00 on the same day take
				// the same-day pattern even though the raw strings differ.
				if (startDate.equals(endDateFormated)) {
					// Event starts and ends at the same date
					datesString = Utils
							.replaceTokensWithFormattedDates(Languages.getEventStartsEndsSameDayPattern(), getDateObject(date), getDateObject(endDate));
				} else {
					// Event starts and ends at two different dates Date
					datesString = Utils.replaceTokensWithFormattedDates(Languages.getEventStartsEndsDifferentDaysPattern(),
							getDateObject(date), getDateObject(endDate));
				}
			}
		}
		return datesString;
	}

	private String getLocalizedFormatter(String date) {
		return getFormattedDate(CommonConstants.DATE_OUTPUT_FORMATTER_GB_DATETXT1, date);
	}

	public String getContent() {
		return content;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	//Returns the phone url needed to make a call on the phone number
	public String getPhoneNumberUrl() {
		StringBuffer phoneNumberUrl = new StringBuffer("tel:");
		// Keeps digits only: "+33 (0)1 23" becomes "tel:330123".
		phoneNumberUrl.append(phoneNumber.replaceAll("\\D", ""));
		return phoneNumberUrl.toString();
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public boolean isAllDay() {
		return allDay;
	}

	public String getEndDate() {
		return endDate;
	}

	public Date getEndDateObject() {
		return getDateObject(endDate);
	}

	public String getWhenString() {
		// Will be today, tomorrow or the date
		Date itemDate = getDateObject();
		Date currentDate = new Date();
		// Tomorrow is now plus 86,400,000 ms. Each comparison joins day of month, month and year
		// from the deprecated Date getters, which read the local time zone.
		Date tomorrowsDate = new Date(currentDate.getTime() + (1000 * 60 * 60 * 24));// 1000ms*60s*60m*24h

		if (itemDate == null) {
			return "";
		} else if (String.format("%s %s %s", itemDate.getDate(), itemDate.getMonth(), itemDate.getYear()).contentEquals(String.format("%s %s %s",
				currentDate.getDate(), currentDate.getMonth(), currentDate.getYear()))) {
			return Languages.getAgoToday();

		} else if (String.format("%s %s %s", itemDate.getDate(), itemDate.getMonth(), itemDate.getYear()).contentEquals(String.format("%s %s %s",
				tomorrowsDate.getDate(), tomorrowsDate.getMonth(), tomorrowsDate.getYear()))) {
			return Languages.getAgoTomorrow();
		}

		// Neither today nor tomorrow, so the full localized date text is shown.
		return getLocalizedFormatter(getDate());
	}

	public String getEventUrl() {
		return eventUrl;
	}

	public String getSortDate() {
		// Falls back to the start date when the server sent no separate sort date.
		return (sortDate != null ? sortDate : getDate());
	}

	public String getGroupDate() {
		String groupDate = getSortDate();
		Date now = new Date();

		// Events whose sort date has already passed are grouped under today's date, for example
		// "2024-05-10" when viewed on "2024-05-12" becomes "2024-05-12".
		if (getDateObject(groupDate).before(now))
			groupDate = new SimpleDateFormat("yyyy'-'MM'-'dd").format(now);

		return groupDate;
	}

	public String getPinIconUrl() {
		return pinIconUrl;
	}

	public int getPinIconColor() {
		return pinIconColor;
	}

	public String getShopUrl() {
		return urlShop;
	}

	public String getEmail() {
		return email;
	}

	public List<GBItemPhoto> getImages() {
		return images;
	}

	public int getNbComments() {
		return nbComments;
	}

	public boolean isCommentsEnabled() {
		return commentsEnabled;
	}

	public String getCommentsUrl() {
		return commentsUrl;
	}

	public String getCommentsPostUrl() {
		return commentsPostUrl;
	}

	public String getContentTemplate() {
		return contentTemplate;
	}
	
	public String getLargeThumbnailByDensity() {
		// Screens above 320 dpi (xhdpi) get the large image; 320 dpi and below get the standard
		// thumbnail.
		return (GBApplication.getAppResources().getDisplayMetrics().densityDpi > 320 ?  getLargeThumbnail() : getThumbnail());
	}
	
	public String getMediumThumbnailByDensity() {
		return (GBApplication.getAppResources().getDisplayMetrics().densityDpi > 320 ?  getThumbnail() : getSmallThumbnail());
	}
	
	public String getXLargeThumbnailByDensity() {
		// The extra-large image is used only above 400 dpi.
		return (GBApplication.getAppResources().getDisplayMetrics().densityDpi > 400 ?  getxLargeThumbnail() : getLargeThumbnail());
	}
	
	public String getLargeThumbnail() {	
		// Each size falls back down the chain: extra-large to large, large to the standard
		// thumbnail, and small to the standard thumbnail.
		return (Utils.isStringValid(largeThumbnail) ? largeThumbnail : thumbnail);
	}
	
	private String getSmallThumbnail() {
		return (Utils.isStringValid(smallThumbnail) ? smallThumbnail : getThumbnail());
	}
	
	private String getxLargeThumbnail() {
		return (Utils.isStringValid(xLargeThumbnail) ? xLargeThumbnail : getLargeThumbnail());
	}
}
