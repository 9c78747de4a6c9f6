/*
 * Parses a community member's name, description, photo URL, position and distance from JSON, and
 * fills subtitle patterns with them. formatSubtitle looks up the section's pattern in Settings,
 * formatSubtitleWithInfosContentType falls back to [DESCRIPTION], and replaceTagsInString fills
 * [DESCRIPTION], [NAME] and [DISTANCE] before GBItem handles its own tags. The Parcel constructor
 * rebuilds the fields from the JSON string that GBItem restored.
 */
package com.obvizo.v2.core.data.models.content;

import android.os.Parcel;
import android.os.Parcelable;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.data.Settings;

import org.json.JSONObject;

/**
 * A member of the app's community: {"type": "user", "id", "displayName", "description",
 * "urlPhoto", "latitude", "longitude", "distance" (metres from the device, 0 if unknown)}.
 */
public class GBUser extends GBItem {

    private String displayName;
    private String description;
    private String urlPhoto;
    private float latitude;
    private float longitude;
    private int distance;

    public GBUser(JSONObject json) {
        super(json);
        init(json);
    }

    private GBUser(Parcel in) {
        super(in);
        init(GBItemFactory.jsonOf(getItemJsonString()));
    }

    private void init(JSONObject json) {
        // displayName and description default to "" because replaceTagsInString passes them to
        // String.replace, which throws on a null replacement.
        displayName = json.optString("displayName", "");
        description = json.optString("description", "");
        urlPhoto = json.optString("urlPhoto", null);
        // A missing position reads as latitude 0 and longitude 0.
        latitude = (float) json.optDouble("latitude", 0);
        longitude = (float) json.optDouble("longitude", 0);
        distance = json.optInt("distance");
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDescription() {
        return description;
    }

    public String getUrlPhoto() {
        return urlPhoto;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    /** The distance in m or km (or miles, by the user's choice); "" if unknown. */
    public String getDistanceString() {
        return Utils.getDistanceString(distance);
    }

    /** The section's subtitle pattern (default "[DESCRIPTION]") with the user's tags replaced. */
    public String formatSubtitle(String sectionId) {
        // With no pattern set for the section, the null default leads to the [DESCRIPTION]
        // fallback in the next method.
        return formatSubtitleWithInfosContentType(Settings.getGbsettingsSectionsInfoscontenttype(sectionId, null));
    }

    public String formatSubtitleWithInfosContentType(String infosContentType) {
        return replaceTagsInString(infosContentType == null ? "[DESCRIPTION]" : infosContentType);
    }

    @Override
    public String replaceTagsInString(String input) {
        // The user's tags are replaced first, then GBItem's. For example, "[NAME] - [DISTANCE]"
        // with displayName "Cafe Club" becomes "Cafe Club - " followed by the text from
        // getDistanceString.
        input = input.replace("[DESCRIPTION]", description)
                .replace("[NAME]", displayName)
                .replace("[DISTANCE]", getDistanceString());
        return super.replaceTagsInString(input);
    }

    @Override
    public GBItemType getItemType() {
        return GBItemType.USER;
    }

    public static final Parcelable.Creator<GBUser> CREATOR = new Parcelable.Creator<GBUser>() {
        public GBUser createFromParcel(Parcel in) {
            return new GBUser(in);
        }

        public GBUser[] newArray(int size) {
            return new GBUser[size];
        }
    };
}
