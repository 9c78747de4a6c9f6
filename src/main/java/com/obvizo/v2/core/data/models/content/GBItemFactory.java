/*
 * Maps a feed entry's type text to the matching GBItem subclass, and rebuilds JSON for items
 * restored from a Parcel.
 */
package com.obvizo.v2.core.data.models.content;

import com.obvizo.v2.core.common.utils.GBLog;

import org.json.JSONObject;

/**
 * Builds the item of a feed entry by its "type": article, photo, video, sound, event, maps,
 * twitter, soundcloud, live, comment, user.
 */
public class GBItemFactory {

    private static final String TAG = GBItemFactory.class.getSimpleName();

    /** @return null if the entry has no known type */
    public static GBItem createItem(JSONObject json) {
        // A missing type becomes "", which reaches default and returns null.
        String type = json.optString("type", "");
        // The string switch is case-sensitive, so "Article" is an unknown type.
        switch (type) {
            case "article":    return new GBArticle(json);
            case "photo":      return new GBPhoto(json);
            case "video":      return new GBVideo(json);
            case "sound":      return new GBSound(json);
            case "event":      return new GBEvent(json);
            case "maps":       return new GBMaps(json);
            case "twitter":    return new GBTwitter(json);
            case "soundcloud": return new GBSoundCloud(json);
            case "live":       return new GBLivePlus(json);
            case "comment":    return new GBComment(json);
            case "user":       return new GBUser(json);
            default:
                GBLog.w(TAG, "Unknown item type '" + type + "'");
                return null;
        }
    }

    /** Builds a user of a "users" list (whose entries carry no type). */
    public static GBItem createUserItem(JSONObject json) {
        try {
            // put changes the caller's JSON object, adding the user type to it.
            json.put("type", "user");
            return new GBUser(json);
        } catch (Exception e) {
            GBLog.e(TAG, "Impossible to create user", e);
            return null;
        }
    }

    /** The JSON an item was built from, for the items rebuilt from a Parcel. */
    static JSONObject jsonOf(String json) {
        // Text that does not parse yields an empty object, so the subclass init methods then read
        // only their defaults.
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
