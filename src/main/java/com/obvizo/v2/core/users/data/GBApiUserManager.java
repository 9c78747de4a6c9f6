/*
 * Drives the backend's user API and keeps the local session in step with the answers. Most actions
 * build the base parameters and add their own fields, then pass through call. call posts on a
 * single background thread, parses the JSON and goes back to the main thread to dismiss the
 * progress dialog and run an ApiCall. The ApiCall either opens a session, replaces the stored
 * user, or reports failure after a toast. GBAppApiUser holds the shared session state. The
 * manager's own preferences keep the skip flag and the last login, and mPendingSocialToken carries
 * a dropped session's token into the social sign-up's second step. doLogout, doUpdateGeolocAsync
 * and doGetuserSynchronously skip call: the first two fire and forget, and the last blocks its
 * caller.
 */
package com.obvizo.v2.core.users.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Base64;
import android.widget.EditText;
import android.widget.Toast;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.geoloc.GBGeolocManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.data.Settings;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The backend's user API: login, sign-up (in-app or through Facebook), profile and settings
 * changes, password, logout and deletion, and the session check at start. Requests run off the
 * main thread and their listener is told on it; a failure is shown to the user with the API's
 * "error" text. Each answer is {"stat": "ok", ...} or {"stat": "ko", "error": "..."}; a session
 * answer holds "token" and "user" (see {@link GBAppApiUser}).
 */
public class GBApiUserManager {

    private static final String TAG = GBApiUserManager.class.getSimpleName();
    /**
     * In milliseconds (15 s), passed to each GBNetworkManager request.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Prefixed with the sandbox directory prefix in getPreferences, so each sandbox has its own
     * file.
     */
    private static final String PREFERENCES = "GB_API_USER_MANAGER";

    /**
     * For the actions that go through call, both methods run on the main thread. doLogout and the
     * Twitter methods call them directly on the caller's thread.
     */
    public interface GBApiUserListener {
        void onRequestSuccess();

        void onRequestFailed();
    }

    public interface GBSocialLoginApiUserListener {
        /** @param needUpdate true when the profile lacks required fields */
        void onSocialRequestSuccess(boolean needUpdate);

        void onSocialRequestFailed();
    }

    /** The handling of an "ok" answer; a "ko" one or no answer fails. */
    private abstract static class ApiCall {
        /**
         * A throw here is caught in call and handled like a "ko" answer, with a toast and onKo.
         */
        abstract void onOk(JSONObject json) throws Exception;

        abstract void onKo();
    }

    private static GBApiUserManager sInstance;

    /**
     * A single thread runs the requests one at a time in the order they were queued. A logout or
     * position POST therefore waits behind any earlier call.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper, so dialogs, toasts and listener callbacks run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The token of the last session dropped locally, which completes a social sign-up. */
    private String mPendingSocialToken;

    /**
     * Lazily created. The lock stops two threads from each building a manager with its own
     * executor.
     */
    public static synchronized GBApiUserManager instance() {
        if (sInstance == null) {
            sInstance = new GBApiUserManager();
        }
        return sInstance;
    }

    private static SharedPreferences getPreferences() {
        return GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + PREFERENCES, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return GBAppApiUser.instance().isValid();
    }

    /** True when the user chose to go on without logging in. */
    public boolean hasSkipped() {
        return getPreferences().getBoolean("skipped", false);
    }

    public void doSkip() {
        getPreferences().edit().putBoolean("skipped", true).apply();
    }

    public boolean showRootLoginView() {
        // The root login view shows only when there is no valid session and the user has never
        // chosen to skip.
        return !isLoggedIn() && !hasSkipped();
    }

    public boolean showLoginViewForSection(String sectionId) {
        return !isLoggedIn();
    }

    /**
     * True when the logged-in user is in none of the groups the section ("root" for the app) is
     * kept for ("userGroups" of the section or of the settings).
     */
    public boolean showUnauthorizedScreen(String sectionId) {
        // With no session or with user groups turned off, nobody is shut out.
        if (!isLoggedIn() || Settings.getGbsettingsUsergroupsdisabled()) {
            return false;
        }
        // "root" reads the groups from the top-level settings and any other id reads them from
        // that section's settings.
        String[] groups = Settings.getStringArray("root".equals(sectionId) ? Settings.getGbsettings() : Settings.getGbsettingsSections(sectionId), "userGroups");
        // An empty group list leaves the section open. With groups ["editors"] and a user in
        // ["readers"] the result is true.
        return groups.length > 0 && !GBAppApiUser.instance().isInOneOfGroups(groups);
    }

    public String getLastValidLogin() {
        // "" until openSession has saved a non-null login.
        return getPreferences().getString("lastLogin", "");
    }

    private void call(final Context context, final String action, final Map<String, String> params, final ApiCall apiCall) {
        // An indeterminate dialog appears only for an Activity that is not finishing. For any
        // other context progress is null and nothing is shown or dismissed.
        final ProgressDialog progress = context instanceof Activity && !((Activity) context).isFinishing()
                ? ProgressDialog.show(context, null, null, true) : null;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // A blocking POST on the executor thread. The base parameters were taken when the
                // action was called, not now.
                HttpResult r = GBNetworkManager.instance().post(GBApiUserRequestUtils.getUserApiUrl(action), params, TIMEOUT);
                JSONObject json = null;
                // Any stream or parse failure leaves json null, which later takes the failure
                // path.
                try {
                    json = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
                } catch (Exception e) {
                    GBLog.e(TAG, "User API " + action + " answered HTTP " + r.getHTTPCode() + " without JSON");
                }
                final JSONObject answer = json;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                        try {
                            // Only "stat" equal to "ok" reaches onOk. The return skips the toast
                            // and onKo.
                            if (answer != null && "ok".equals(answer.optString("stat"))) {
                                apiCall.onOk(answer);
                                return;
                            }
                        } catch (Exception e) {
                            GBLog.e(TAG, "User API " + action + " answer unreadable", e);
                        }
                        // optString with a null fallback gives null when "error" is missing. The
                        // toast then shows the generic text instead.
                        String error = answer == null ? null : answer.optString("error", null);
                        Toast.makeText(GBApplication.getAppContext(), Utils.isStringValid(error) ? error : Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
                        // onKo runs after the toast, so failure callbacks need not tell the user
                        // again.
                        apiCall.onKo();
                    }
                });
            }
        });
    }

    /** A call whose "ok" answer opens a session. */
    private ApiCall sessionCall(final GBApiUserListener listener, final String login) {
        // The listener may be null here, unlike in the other ApiCall implementations.
        return new ApiCall() {
            @Override
            void onOk(JSONObject json) throws Exception {
                // The session is opened before the listener runs, so the listener already sees
                // isLoggedIn() as true.
                openSession(json, login);
                if (listener != null) {
                    listener.onRequestSuccess();
                }
            }

            @Override
            void onKo() {
                if (listener != null) {
                    listener.onRequestFailed();
                }
            }
        };
    }

    private void openSession(JSONObject json, String login) throws Exception {
        // Both getters run before setSession, so an answer without "token" or "user" throws and
        // leaves the stored session untouched.
        GBAppApiUser.instance().setSession(json.getString("token"), json.getJSONObject("user"));
        // A new session makes any pending social token stale.
        mPendingSocialToken = null;
        // The skip flag is reset, so after a later logout showRootLoginView asks for a login
        // again.
        SharedPreferences.Editor editor = getPreferences().edit().putBoolean("skipped", false);
        // Social logins pass null, which keeps the previously saved login.
        if (login != null) {
            editor.putString("lastLogin", login);
        }
        editor.apply();
    }

    public void doInternLogin(Context context, String login, String password, GBApiUserListener listener) {
        Map<String, String> params = GBApiUserRequestUtils.getBaseParams();
        params.put("login", login);
        params.put("password", password);
        // The login is remembered through sessionCall only when the answer is "ok".
        call(context, "login", params, sessionCall(listener, login));
    }

    /** Asks for the login (email) and has the backend send a new password to it. */
    public void showAndManageForgotPasswordDialog(final Context context) {
        final EditText loginEdit = new EditText(context);
        loginEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        loginEdit.setHint(Languages.getEmail());
        // Prefilled with the last successful login, or empty.
        loginEdit.setText(getLastValidLogin());
        new AlertDialog.Builder(context)
                .setMessage(Languages.getForgotPassword())
                .setView(loginEdit)
                .setPositiveButton(Languages.getEnvoyer(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Map<String, String> params = GBApiUserRequestUtils.getBaseParams();
                        // Trimmed, so stray spaces typed around the email are not sent.
                        params.put("login", loginEdit.getText().toString().trim());
                        call(context, "forgotPassword", params, new ApiCall() {
                            @Override
                            void onOk(JSONObject json) {
                                Toast.makeText(GBApplication.getAppContext(), Languages.getSuccessTitle(), Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            void onKo() {
                                // The user has already seen the toast from call, so this only
                                // logs.
                                GBLog.w(TAG, "Password not reset");
                            }
                        });
                    }
                })
                .setNegativeButton(Languages.getCancel(), null)
                .show();
    }

    /** Succeeds when no account uses the login yet. */
    public void doIsAvailable(Context context, String login, final GBApiUserListener listener) {
        Map<String, String> params = GBApiUserRequestUtils.getBaseParams();
        params.put("login", login);
        call(context, "isAvailable", params, new ApiCall() {
            @Override
            void onOk(JSONObject json) {
                // The listener must be non-null here, since it is called without a check.
                listener.onRequestSuccess();
            }

            @Override
            void onKo() {
                listener.onRequestFailed();
            }
        });
    }

    public void doInternCreate(Context context, String displayName, String login, String password, GBApiUserListener listener) {
        // With all profile values null, putProfile adds nothing and no photo is sent.
        doInternCreateWithAttribs(context, displayName, login, password, null, null, null, null, listener);
    }

    /** Creates an account with its profile fields and photo (file path), then logs in to it. */
    public void doInternCreateWithAttribs(Context context, String displayName, String login, String password, JSONObject infosFields,
                                          String photoPath, String description, String location, GBApiUserListener listener) {
        Map<String, String> params = GBApiUserRequestUtils.getBaseParams();
        params.put("displayName", displayName);
        params.put("login", login);
        params.put("password", password);
        putProfile(params, description, location, infosFields, photoPath);
        call(context, "create", params, sessionCall(listener, login));
    }

    /**
     * Only non-null values are sent, so the backend keeps the rest. The attributes go as a JSON
     * string.
     */
    private static void putProfile(Map<String, String> params, String description, String location, JSONObject infosFields, String photoPath) {
        if (description != null) {
            params.put("description", description);
        }
        if (location != null) {
            params.put("location", location);
        }
        if (infosFields != null) {
            params.put("attributes", infosFields.toString());
        }
        // Null when no path was given or the file could not be decoded, and then "photo" is left
        // out.
        String photo = encodePhoto(photoPath);
        if (photo != null) {
            params.put("photo", photo);
        }
    }

    /** The photo file as a base64 JPEG of at most 1024 px a side, null if none. */
    private static String encodePhoto(String photoPath) {
        if (!Utils.isStringValid(photoPath)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size and loads no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);
        options.inSampleSize = 1;
        // The sample size doubles until the longest side divided by it is at most 1024. For
        // 4000x3000: 4000/1=4000, 4000/2=2000, 4000/4=1000, so the size is 4 and the decode is
        // about 1000x750. If the size could not be read, outWidth is -1 and the loop does not run.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        // A file that cannot be decoded gives null, and the request then goes without a photo.
        if (bitmap == null) {
            GBLog.w(TAG, "Photo unreadable: " + photoPath);
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        // JPEG at quality 85. NO_WRAP keeps the base64 on one line without line breaks.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    private Map<String, String> getFacebookParams(FacebookManager.GBUserFacebookProfile profile) {
        Map<String, String> params = GBApiUserRequestUtils.getBaseParams();
        params.put("service", "facebook");
        params.put("credentials", profile.getAccessToken());
        params.put("socialId", profile.getUserId());
        params.put("email", profile.getEmail());
        // First and last name are joined with a space. "Ann" and "Lee" give "Ann Lee", "Ann" alone
        // gives "Ann " with a trailing space, and neither gives "".
        params.put("displayName", (Utils.isStringValid(profile.getFirstName()) ? profile.getFirstName() + " " : "")
                + (Utils.isStringValid(profile.getLastName()) ? profile.getLastName() : ""));
        params.put("urlPhoto", profile.getPictureUrl());
        return params;
    }

    public void doFacebookSocialLogin(Activity activity, GBApiUserListener listener, FacebookManager.GBUserFacebookProfile profile) {
        // A null login keeps the last saved login unchanged.
        call(activity, "socialLogin", getFacebookParams(profile), sessionCall(listener, null));
    }

    /** Logs in through Facebook; the listener learns if required profile fields are missing. */
    public void doFacebookSocialLoginWithMandatoryFields(Activity activity, final GBSocialLoginApiUserListener listener,
                                                         FacebookManager.GBUserFacebookProfile profile) {
        call(activity, "socialLogin", getFacebookParams(profile), new ApiCall() {
            @Override
            void onOk(JSONObject json) throws Exception {
                openSession(json, null);
                // A missing "needUpdate" reads as false. The session is already open when the
                // listener is told.
                listener.onSocialRequestSuccess(json.optBoolean("needUpdate"));
            }

            @Override
            void onKo() {
                listener.onSocialRequestFailed();
            }
        });
    }

    /** No Twitter SDK is in the app, so no Twitter session can be had: the login fails. */
    public void doTwitterLogin(Activity activity, GBApiUserListener listener) {
        // No request is made, and the listener is told at once on the caller's thread.
        GBLog.w(TAG, "No Twitter session on " + activity.getClass().getSimpleName());
        Toast.makeText(GBApplication.getAppContext(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
        listener.onRequestFailed();
    }

    /** As {@link #doTwitterLogin}: without a Twitter session, the login fails. */
    public void doTwitterSocialLoginWithMandatoryFields(Activity activity, GBSocialLoginApiUserListener listener) {
        // As in doTwitterLogin, the failure is reported synchronously without any request.
        GBLog.w(TAG, "No Twitter session on " + activity.getClass().getSimpleName());
        Toast.makeText(GBApplication.getAppContext(), Languages.getSomethingWrongHappened(), Toast.LENGTH_SHORT).show();
        listener.onSocialRequestFailed();
    }

    /**
     * Completes the account made through a social service with the required profile fields; the
     * session of that sign-up (dropped locally meanwhile) proves it.
     */
    public void doSocialLoginWithMandatoryFieldsSecondStep(Context context, String socialCredentials, String description, String location,
                                                           JSONObject infosFields, String photoPath, GBApiUserListener listener) {
        Map<String, String> params = GBApiUserRequestUtils.getBaseParams();
        // The social credentials are sent as the login.
        params.put("login", socialCredentials);
        // This overrides any "token" that getBaseParams added for a valid session, so the request
        // always carries the pending token.
        params.put("token", mPendingSocialToken);
        putProfile(params, description, location, infosFields, photoPath);
        call(context, "completeSocial", params, sessionCall(listener, null));
    }

    /** Forgets the session on the device only. */
    public void doLocalLogout() {
        GBAppApiUser user = GBAppApiUser.instance();
        // The token is kept only from a valid session. Otherwise an earlier pending token stays.
        if (user.isValid()) {
            mPendingSocialToken = user.getToken();
        }
        user.clear();
    }

    /** A call whose "ok" answer holds the updated user. */
    private ApiCall userCall(final GBApiUserListener listener) {
        // Only the user data is replaced and the token stays. setUser also resets the refresh
        // time.
        return new ApiCall() {
            @Override
            void onOk(JSONObject json) throws Exception {
                GBAppApiUser.instance().setUser(json.getJSONObject("user"));
                listener.onRequestSuccess();
            }

            @Override
            void onKo() {
                listener.onRequestFailed();
            }
        };
    }

    /** Saves the profile (null values stay as they are) and the new photo (file path, may be null). */
    public void doUpdateUserAndUpdatePhoto(Context context, String displayName, String description, String location, JSONObject infosFields,
                                           JSONObject socialAccounts, String photoPath, GBApiUserListener listener) {
        Map<String, String> params = GBApiUserRequestUtils.getBaseParams();
        // A null value leaves the field out, so the backend keeps the current value.
        if (displayName != null) {
            params.put("displayName", displayName);
        }
        if (socialAccounts != null) {
            params.put("socialAccounts", socialAccounts.toString());
        }
        putProfile(params, description, location, infosFields, photoPath);
        call(context, "update", params, userCall(listener));
    }

    /** Saves the new login and/or contact rule ("1" allowed, "0" not); null ones stay. */
    public void doSaveProfileSettings(Context context, String newLogin, String newAllowUserState, GBApiUserListener listener) {
        Map<String, String> params = GBApiUserRequestUtils.getBaseParams();
        if (newLogin != null) {
            params.put("login", newLogin);
        }
        if (newAllowUserState != null) {
            params.put("allowUser", newAllowUserState);
        }
        call(context, "settings", params, userCall(listener));
    }

    /** @param oldPassword null when the account has no password yet */
    public void doUpdatePassword(Context context, String oldPassword, String newPassword, GBApiUserListener listener) {
        Map<String, String> params = GBApiUserRequestUtils.getBaseParams();
        // Left out for accounts where hasPassword() is false.
        if (oldPassword != null) {
            params.put("oldPassword", oldPassword);
        }
        params.put("newPassword", newPassword);
        call(context, "password", params, userCall(listener));
    }

    /** Ends the session on the backend and on the device (the latter even without an answer). */
    public void doLogout(Context context, final GBApiUserListener listener) {
        // The base parameters are taken before the session is cleared below, so the logout request
        // still carries user_id and token.
        final Map<String, String> params = GBApiUserRequestUtils.getBaseParams();
        // Fire and forget: the answer is only logged and never changes the outcome.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult r = GBNetworkManager.instance().post(GBApiUserRequestUtils.getUserApiUrl("logout"), params, TIMEOUT);
                GBLog.d(TAG, "Logout answered HTTP " + r.getHTTPCode());
            }
        });
        // The session is cleared at once without waiting for the backend. The listener is then
        // told synchronously on the caller's thread, and it always succeeds.
        GBAppApiUser.instance().clear();
        mPendingSocialToken = null;
        listener.onRequestSuccess();
    }

    public void doDelete(Context context, final GBApiUserListener listener) {
        call(context, "delete", GBApiUserRequestUtils.getBaseParams(), new ApiCall() {
            @Override
            void onOk(JSONObject json) {
                // The local session is dropped only once the backend confirms the deletion.
                GBAppApiUser.instance().clear();
                listener.onRequestSuccess();
            }

            @Override
            void onKo() {
                listener.onRequestFailed();
            }
        });
    }

    /**
     * Refreshes the logged-in user from the backend (blocking, for the app's start). A session the
     * backend refuses ends; without an answer, it ends once older than the login's session time,
     * unless the settings keep users logged in without connection.
     */
    public void doGetuserSynchronously() {
        // Blocks the calling thread for the whole GET.
        GBAppApiUser user = GBAppApiUser.instance();
        if (!user.isValid()) {
            return;
        }
        HttpResult r = GBNetworkManager.instance().get(GBApiUserRequestUtils.getUserApiUrl("me"), GBApiUserRequestUtils.getBaseParams(), null, TIMEOUT);
        // An HTTP code of -1 is treated as no connection. With a session time of 24 h the limit is
        // 86,400,000 ms, so a session last confirmed 25 h ago is cleared, and one confirmed 23 h
        // ago is kept.
        if (r.getHTTPCode() == -1) {
            if (!Settings.getGbsettingsLoginKeeploggedinwithoutconnection()
                    && System.currentTimeMillis() - user.getRefreshTime() > Settings.getGbsettingsLoginSessiontime() * 3600000L) {
                GBLog.i(TAG, "Session expired without connection");
                user.clear();
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
            if ("ok".equals(json.optString("stat"))) {
                // An "ok" answer refreshes the user and also resets the refresh time.
                user.setUser(json.getJSONObject("user"));
                return;
            }
        } catch (Exception e) {
            GBLog.e(TAG, "User refresh unreadable", e);
        }
        // The session ends only on 401, 403, or a 2XX whose body is not "ok". Other codes, such as
        // 500, keep the session.
        if (r.getHTTPCode() == 401 || r.getHTTPCode() == 403 || r.is2XX()) {
            GBLog.i(TAG, "Session refused by the backend");
            user.clear();
        }
    }

    /** Sends the device's last known position as the user's one, in the background. */
    public void doUpdateGeolocAsync() {
        final Location location = GBGeolocManager.getInstance().getLastLocation();
        // With no known position or no session, nothing is sent.
        if (location == null || !isLoggedIn()) {
            return;
        }
        final Map<String, String> params = GBApiUserRequestUtils.getBaseParams();
        params.put("latitude", String.valueOf(location.getLatitude()));
        params.put("longitude", String.valueOf(location.getLongitude()));
        // Queued on the same single thread, behind any pending call.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult r = GBNetworkManager.instance().post(GBApiUserRequestUtils.getUserApiUrl("geoloc"), params, TIMEOUT);
                GBLog.d(TAG, "Position sent, HTTP " + r.getHTTPCode());
            }
        });
    }
}
