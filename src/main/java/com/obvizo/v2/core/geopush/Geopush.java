/*
 * Holds one geopush read from a JSON object. Every field except "id" has a fallback value. The raw
 * JSON text is kept so a Parcel can carry it and rebuild the object by parsing it again. Only the
 * shown flag and the last-shown time change after creation, and the parcel carries them beside the
 * JSON.
 */
package com.obvizo.v2.core.geopush;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Date;

/**
 * A notification tied to a place, of the backend's geopush list: {"id", "areaId", "latitude",
 * "longitude", "radius" (meters), "beacon" (the place is a beacon's), "active", "message", and what
 * it opens: "sectionId" (+ "itemId"), "url" or "action" (an app link); "sound", "sendDelay"
 * (seconds before it may show again, 0 = once), "dayPeriodStart"/"dayPeriodEnd" (dates it shows
 * between), "timeSlots" (see GeopushTimeSlots)}. It remembers whether and when it was shown.
 */
public class Geopush implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept only for writeToParcel, which writes this text instead of each field.
	 */
	private final String json;
	private final int id;
	private final int areaId;
	private final double latitude;
	private final double longitude;
	private final float radius;
	private final boolean beacon;
	private final boolean active;
	private final String message;
	private final String sectionId;
	private final String itemId;
	private final String url;
	private final String action;
	private final String sound;
	private final long sendDelay;
	private final String dayPeriodStart;
	private final String dayPeriodEnd;
	private final GeopushTimeSlots[] timeSlots;
	private boolean wasShowed;
	private long lastTimestampPushShown;

	public Geopush(JSONObject json) throws JSONException {
		this.json = json.toString();
		// The only required key. Its absence throws a JSONException and no Geopush is made.
		id = json.getInt("id");
		areaId = json.optInt("areaId", -1);
		latitude = json.optDouble("latitude", 0);
		longitude = json.optDouble("longitude", 0);
		// When absent, the radius is 100 meters around (0, 0).
		radius = (float) json.optDouble("radius", 100);
		beacon = json.optBoolean("beacon", false);
		// When absent the geopush counts as active, while "beacon" counts as false.
		active = json.optBoolean("active", true);
		message = json.optString("message", "");
		// A null fallback makes an absent key give null rather than "".
		sectionId = json.optString("sectionId", null);
		itemId = json.optString("itemId", null);
		url = json.optString("url", null);
		action = json.optString("action", null);
		sound = json.optString("sound", null);
		// Seconds become milliseconds, so 3600 gives 3600000.
		sendDelay = json.optLong("sendDelay", 0) * 1000;
		dayPeriodStart = json.optString("dayPeriodStart", null);
		dayPeriodEnd = json.optString("dayPeriodEnd", null);
		JSONArray slots = json.optJSONArray("timeSlots");
		timeSlots = new GeopushTimeSlots[slots == null ? 0 : slots.length()];
		for (int i = 0; i < timeSlots.length; i++) {
			// An entry that isn't an object throws, and the whole constructor fails.
			timeSlots[i] = new GeopushTimeSlots(slots.getJSONObject(i));
		}
	}

	public int getId() {
		return id;
	}

	/** The place (geofence or beacon) the geopush belongs to. */
	public int getAreaIds() {
		return areaId;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public boolean isBeacon() {
		return beacon;
	}

	public boolean isActive() {
		return active;
	}

	public String getMessage() {
		return message;
	}

	public String getSectionId() {
		return sectionId;
	}

	public String getItemId() {
		return itemId;
	}

	public String getUrl() {
		return url;
	}

	public String getAction() {
		return action;
	}

	public String getSound() {
		return sound;
	}

	/** In milliseconds. */
	public long getSendDelay() {
		return sendDelay;
	}

	public String getDayPeriodStart() {
		return dayPeriodStart;
	}

	public String getDayPeriodEnd() {
		return dayPeriodEnd;
	}

	/** A date of the geopush (period start or end) read in the feeds' date formats. */
	public Date getDateObject(String date) {
		return Utils.parseDate(date, CommonConstants.FORMATERS);
	}

	public boolean hasTimeSlots() {
		return timeSlots.length > 0;
	}

	/** The slot of the day (1 Monday .. 7 Sunday), null if it has none that day. */
	public GeopushTimeSlots getGeopushTimeSlotsByDay(int day) {
		// If two slots name the same day, the first one wins.
		for (GeopushTimeSlots slot : timeSlots) {
			if (slot.getDay() == day) {
				return slot;
			}
		}
		return null;
	}

	public boolean wasShowed() {
		return wasShowed;
	}

	public void setWasShowed(boolean wasShowed) {
		this.wasShowed = wasShowed;
	}

	public long getLastTimestampPushShown() {
		return lastTimestampPushShown;
	}

	public void setLastTimestampPushShown(long lastTimestampPushShown) {
		this.lastTimestampPushShown = lastTimestampPushShown;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The read order in createFromParcel must match this order: the JSON, then the flag, then
		// the timestamp.
		dest.writeString(json);
		dest.writeInt(wasShowed ? 1 : 0);
		dest.writeLong(lastTimestampPushShown);
	}

	public static final Parcelable.Creator<Geopush> CREATOR = new Parcelable.Creator<Geopush>() {
		public Geopush createFromParcel(Parcel in) {
			try {
				// The constructor reparses the JSON. The two mutable fields aren't in it, so they
				// are set afterwards.
				Geopush geopush = new Geopush(new JSONObject(in.readString()));
				geopush.wasShowed = in.readInt() == 1;
				geopush.lastTimestampPushShown = in.readLong();
				return geopush;
			} catch (JSONException e) {
				// createFromParcel can't throw a checked exception, so a JSONException becomes an
				// IllegalStateException.
				throw new IllegalStateException(e);
			}
		}

		public Geopush[] newArray(int size) {
			return new Geopush[size];
		}
	};
}
