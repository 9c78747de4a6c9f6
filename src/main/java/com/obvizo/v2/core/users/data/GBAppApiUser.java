/*
 * Holds the logged-in user's JSON and session token in memory, mirrored in private preferences.
 * The first instance() loads the token, the refresh time and the user JSON from the preferences.
 * setSession, setUser and clear change the fields and write all of them back in one edit. Readers
 * pull fields from the JSON, with defaults for missing ones, and a session counts as valid only
 * when both the token and the user id are set.
 */
package com.obvizo.v2.core.users.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user logged in to the app, as the backend's user API describes it: {"id", "login", "email",
 * "displayName", "description", "location", "urlPhoto", "allowUser" (others may contact them),
 * "hasPassword", "attributes" {profile field id: value}, "socialAccounts" {service: account url},
 * "groups" [group name]}, with the session token the API gave. Kept in the preferences, so the
 * session survives the app.
 */
public class GBAppApiUser {

    private static final String TAG = GBAppApiUser.class.getSimpleName();
    private static final String PREFERENCES = "GB_APP_API_USER";

    private static GBAppApiUser sInstance;

    /**
     * Never null: every write assigns a JSON object, and an empty one stands for no user.
     */
    private JSONObject mUser;
    private String mToken;
    /**
     * The time the backend last confirmed the session, in milliseconds. doGetuserSynchronously
     * compares it with the session time when offline.
     */
    private long mRefreshTime;

    private GBAppApiUser() {
        SharedPreferences prefs = getPreferences();
        mToken = prefs.getString("token", null);
        mRefreshTime = prefs.getLong("refreshTime", 0);
        try {
            // An unreadable stored user becomes empty, which makes isValid() false even when a
            // token is stored.
            mUser = new JSONObject(prefs.getString("user", "{}"));
        } catch (Exception e) {
            GBLog.e(TAG, "Stored user unreadable", e);
            mUser = new JSONObject();
        }
    }

    /**
     * Lazily created. The lock keeps the preferences load from running twice.
     */
    public static synchronized GBAppApiUser instance() {
        if (sInstance == null) {
            sInstance = new GBAppApiUser();
        }
        return sInstance;
    }

    private static SharedPreferences getPreferences() {
        return GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Opens a session: the token and the user the API answered. */
    synchronized void setSession(String token, JSONObject user) {
        // The token is set first because setUser writes the token, the user and the time together.
        mToken = token;
        setUser(user);
    }

    /** Replaces the user's data (the session stays) and marks the session as confirmed now. */
    synchronized void setUser(JSONObject user) {
        // A null user is stored as an empty one, which makes isValid() false.
        mUser = user == null ? new JSONObject() : user;
        mRefreshTime = System.currentTimeMillis();
        getPreferences().edit().putString("token", mToken).putString("user", mUser.toString())
                .putLong("refreshTime", mRefreshTime).apply();
    }

    /** Forgets the session and the user. */
    synchronized void clear() {
        mToken = null;
        mUser = new JSONObject();
        mRefreshTime = 0;
        // Removes every key in this preferences file, not only the three written here.
        getPreferences().edit().clear().apply();
    }

    String getToken() {
        return mToken;
    }

    /** When the backend last confirmed the session (ms), 0 if never. */
    long getRefreshTime() {
        return mRefreshTime;
    }

    public synchronized boolean isValid() {
        // Both are needed: a stored token with a user of {} is not valid.
        return Utils.isStringValid(mToken) && Utils.isStringValid(getGBUserId());
    }

    private String get(String key) {
        // Gives null for a missing key or a JSON null. Any other value, such as a number, comes
        // back as its text.
        return mUser.isNull(key) ? null : mUser.optString(key);
    }

    /** A copy of the user's data, in the API's form. */
    public synchronized JSONObject getUserJson() {
        try {
            // A copy made through a string round trip, so callers cannot change the stored user.
            return new JSONObject(mUser.toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The user's id, "" when no user is logged in. */
    public String getGBUserId() {
        // With a missing id, or after clear, this is "".
        return mUser.optString("id", "");
    }

    public String getLogin() {
        return get("login");
    }

    public String getEmail() {
        return get("email");
    }

    public String getDisplayName() {
        return get("displayName");
    }

    public String getDescription() {
        return get("description");
    }

    public String getLocation() {
        return get("location");
    }

    /** The place the user lives in (the location field). */
    public String getLocalization() {
        // Gives the same value as getLocation.
        return getLocation();
    }

    public String getProfilePictureUrl() {
        return get("urlPhoto");
    }

    /** True when other members may contact the user (chat). */
    public boolean getAllowUser() {
        // A missing "allowUser" counts as true.
        return mUser.optBoolean("allowUser", true);
    }

    /** False for an account made through a social service, which has no password yet. */
    public boolean hasPassword() {
        // A missing "hasPassword" counts as false.
        return mUser.optBoolean("hasPassword", false);
    }

    /** The value of a profile field of the user, null if unset. */
    public String getInternAttribWithId(String fieldId) {
        JSONObject attributes = mUser.optJSONObject("attributes");
        // Null when there are no attributes or the field is missing or JSON null.
        return attributes == null || attributes.isNull(fieldId) ? null : attributes.optString(fieldId);
    }

    /** A copy of the user's profile field values, null if none. */
    public JSONObject getInternAttribsJson() {
        // A copy, so callers cannot change the stored attributes.
        JSONObject attributes = mUser.optJSONObject("attributes");
        try {
            return attributes == null ? null : new JSONObject(attributes.toString());
        } catch (Exception e) {
            return null;
        }
    }

    /** The url of the user's account on the service (e.g. "facebook"), null if none. */
    public String getAccountUrlWithSocialService(String socialService) {
        JSONObject accounts = mUser.optJSONObject("socialAccounts");
        // Null when there are no social accounts or the service has no entry.
        return accounts == null || accounts.isNull(socialService) ? null : accounts.optString(socialService);
    }

    /** True when the user belongs to one of the groups. */
    public boolean isInOneOfGroups(String[] groups) {
        // Without a "groups" array the user is in no group. Otherwise each wanted group is
        // compared with each of the user's groups, and the first exact match wins.
        JSONArray userGroups = mUser.optJSONArray("groups");
        if (userGroups != null) {
            for (String group : groups) {
                for (int i = 0; i < userGroups.length(); i++) {
                    if (group.equals(userGroups.optString(i))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
