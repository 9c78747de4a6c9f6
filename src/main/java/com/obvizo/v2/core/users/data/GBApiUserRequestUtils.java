/*
 * Builds the user API urls and the parameters every request starts from. Action urls are the
 * application's base url plus "/apiv3/user/" and the action. getBaseParams reads GBAppApiUser each
 * time, so the session fields reflect the moment of the call.
 */
package com.obvizo.v2.core.users.data;

import android.net.Uri;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * The urls and common parameters of the backend's user API ("/apiv3/user/ACTION"). Every request
 * names the app (webzine_id); those of a logged-in user also carry its id and session token.
 */
public class GBApiUserRequestUtils {

    public static String getUserApiUrl(String action) {
        // The action is appended as is, without encoding.
        return GBApplication.getAppBaseUrl() + "/apiv3/user/" + action;
    }

    /** The public profile of a member: answers {"stat": "ok", "user": {user item}}. */
    public static String getUserByIdUrl(String userUuid) {
        // The Uri builder encodes the query values.
        return Uri.parse(getUserApiUrl("get")).buildUpon()
                .appendQueryParameter("webzine_id", Settings.getWebzineid())
                .appendQueryParameter("id", userUuid)
                .build().toString();
    }

    /** webzine_id, and user_id and token when a user is logged in. */
    public static Map<String, String> getBaseParams() {
        // A new map on each call, so callers can add their fields without touching other requests.
        Map<String, String> params = new HashMap<String, String>();
        params.put("webzine_id", Settings.getWebzineid());
        GBAppApiUser user = GBAppApiUser.instance();
        // user_id and token are added only for a valid session. Otherwise the request names only
        // the app.
        if (user.isValid()) {
            params.put("user_id", user.getGBUserId());
            params.put("token", user.getToken());
        }
        return params;
    }
}
