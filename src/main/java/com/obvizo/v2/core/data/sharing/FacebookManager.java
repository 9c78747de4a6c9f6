/*
 * Lazily creates one shared manager that initialises the Facebook SDK with the app id from
 * resources, but only when that id is non-empty and the SDK is not already initialised. Every
 * entry point checks hasValidCredentialsAndAuthEnabled first, so with no app id nothing reaches
 * the SDK. doLogin takes the SDK's current access token, asks the Graph API for the user's own
 * profile, and reports the outcome asynchronously through OnFacebookLoginCallback. The callback
 * manager is created on first use and shared.
 */
package com.obvizo.v2.core.data.sharing;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;

import org.json.JSONObject;

/**
 * Facebook through its core SDK: the install/activation tracking, the callback manager of the
 * activities, and the profile of the user signed in to Facebook. The app id comes from the build
 * (R.string.facebook_app_id); without one, all of it is off. The Facebook login screen belongs to
 * a part of the SDK that the app doesn't have, so doLogin works with the access token the SDK
 * already holds.
 */
public class FacebookManager {

    private static final String TAG = FacebookManager.class.getSimpleName();

    /** Told once of the end of a login. */
    public interface OnFacebookLoginCallback {
        void onSuccessLogin(GBUserFacebookProfile gbUserFacebookProfile);

        void onFailed(String errorMessage);

        void onCancelled();
    }

    /** The Facebook profile of the signed-in user, with the access token that proves it. */
    public static class GBUserFacebookProfile {
        private final String mAccessToken;
        private final JSONObject mProfile;

        /**
         * Package-private, so only this package builds profiles, from a token and the Graph
         * response it was read with.
         */
        GBUserFacebookProfile(String accessToken, JSONObject profile) {
            mAccessToken = accessToken;
            mProfile = profile;
        }

        public String getAccessToken() {
            return mAccessToken;
        }

        public String getUserId() {
            return mProfile.optString("id", null);
        }

        public String getEmail() {
            return mProfile.optString("email", null);
        }

        public String getFirstName() {
            return mProfile.optString("first_name", null);
        }

        public String getLastName() {
            return mProfile.optString("last_name", null);
        }

        public String getPictureUrl() {
            // Graph returns the picture nested as {"picture": {"data": {"url"}}}, and any missing
            // level gives null.
            JSONObject data = mProfile.optJSONObject("picture") == null ? null : mProfile.optJSONObject("picture").optJSONObject("data");
            return data == null ? null : data.optString("url", null);
        }
    }

    private static FacebookManager sInstance;

    private CallbackManager mCallbackManager;

    private FacebookManager() {
        // The singleton constructor runs once per process, and isInitialized keeps it from setting
        // the id and initialising again when the SDK was already set up.
        if (hasValidCredentialsAndAuthEnabled() && !FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(getAppId());
            FacebookSdk.sdkInitialize(GBApplication.getAppContext());
        }
    }

    /**
     * Synchronized, so two threads can't create two managers and reach the SDK initialisation
     * twice.
     */
    public static synchronized FacebookManager getInstance() {
        if (sInstance == null) {
            sInstance = new FacebookManager();
        }
        return sInstance;
    }

    private static String getAppId() {
        return GBApplication.getAppResources().getString(R.string.facebook_app_id);
    }

    /** True when the build has a Facebook app id. */
    public static boolean hasValidCredentialsAndAuthEnabled() {
        // The resource is read on every call, and an empty string is the only value that turns
        // Facebook off.
        return !getAppId().isEmpty();
    }

    /** Logs the app's activation for Facebook's install tracking. */
    public void activateInstallTracker(Activity activity) {
        if (hasValidCredentialsAndAuthEnabled()) {
            AppEventsLogger.activateApp(activity.getApplication());
        }
    }

    public synchronized CallbackManager getCallbackManager() {
        if (mCallbackManager == null) {
            // Created on first use and then returned to every caller, so all of them share the
            // same instance.
            mCallbackManager = CallbackManager.Factory.create();
        }
        return mCallbackManager;
    }

    /** Reads the profile of the user signed in to Facebook. */
    public void doLogin(Activity activity, final OnFacebookLoginCallback callback) {
        // Without an app id, the SDK's token is never read and the call fails as if there were no
        // session.
        final AccessToken token = hasValidCredentialsAndAuthEnabled() ? AccessToken.getCurrentAccessToken() : null;
        // An expired token is treated like no token: the failure is reported at once, on the
        // calling thread, before any request is made.
        if (token == null || token.isExpired()) {
            GBLog.w(TAG, "No Facebook session on " + activity.getClass().getSimpleName());
            callback.onFailed("No Facebook session");
            return;
        }
        GraphRequest request = GraphRequest.newMeRequest(token, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object means the request gave no profile; the Graph error message is
                // passed on when there is one.
                if (object == null) {
                    callback.onFailed(response.getError() != null ? response.getError().getErrorMessage() : "No Facebook profile");
                } else {
                    // The token captured before the request is returned with the profile, so the
                    // pair matches the session the profile was read with.
                    callback.onSuccessLogin(new GBUserFacebookProfile(token.getToken(), object));
                }
            }
        });
        Bundle parameters = new Bundle();
        // Only these fields are requested; picture.type(large) asks for the large picture, which
        // getPictureUrl reads from the nested data object.
        parameters.putString("fields", "id,email,first_name,last_name,picture.type(large)");
        request.setParameters(parameters);
        request.executeAsync();
    }
}
