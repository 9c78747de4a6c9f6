/*
 * Shows a section's HTML in the inherited web view and picks its source in this order: an explicit
 * url, which CustomUrl loads as a normal page; the html given to the constructor; the HTML
 * DataManager holds for controllerUrl; and, for plugins, the file of that name in the plugin
 * folder. Constructor values go into the fragment's arguments, and loadContent reads them back
 * when the view is built. When PluginParams are given, a PluginBridge is attached before anything
 * loads. Each bridge function checks its own flag and answers null, false or 0 when refused, and
 * it hands UI work to the activity's main thread.
 */
package com.obvizo.v2.core.html.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.routes.FragmentFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.geoloc.GBGeolocManager;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.live.fragments.LiveRadioClassic;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.core.users.login.activities.LoginOrSignupActivity;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.ModuleType;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

/**
 * Custom and plugin sections: the section's page, the HTML file of the settings named by its
 * "controllerUrl" (a plugin's files are in its plugin folder), or the page or HTML given to the
 * constructor. A plugin page gets the bridge "GBPlugin", whose functions each work only with their
 * access in PluginParams.
 */
public class CustomClassic extends CustomUrl {

    private static final String TAG = CustomClassic.class.getSimpleName();

    /** What a plugin's page may do through the bridge. */
    public static class PluginParams implements Serializable {
        /**
         * All flags start false, so a new PluginParams grants nothing until fields are set. Each
         * flag is read only by the bridge function of the matching name; preferences have separate
         * flags for reading and for writing.
         */
        public boolean LOCATION_ACCESS;
        public boolean MEDIA_ACCESS;
        public boolean ALERT_ACCESS;
        public boolean SHARE_ACCESS;
        public boolean AUTHENTICATE_ACCESS;
        public boolean HTTPREQUEST_ACCESS;
        public boolean NAVIGATION_PUSH_ACCESS;
        public boolean NAVIGATION_MODAL_ACCESS;
        public boolean NAVIGATION_BACK_ACCESS;
        public boolean GET_REACHABILITY_ACCESS;
        public boolean GET_PREFERENCES_ACCESS;
        public boolean SET_PREFERENCES_ACCESS;
        public boolean CREATE_SECTION_ACCESS;
        public boolean GET_PLAYING_LIVE_SECTION_ACCESS;
        public boolean GET_TIMEZONE_OFFSET;
        public boolean GET_USER_INFO;
    }

    /**
     * Used when the platform re-creates the fragment; the section, bridge rights, url and html
     * then come back from the saved arguments.
     */
    public CustomClassic() {
        super();
    }

    /**
     * A section with no bridge, no url and no html, so loadContent falls back to the HTML of the
     * section's controllerUrl.
     */
    public CustomClassic(String sectionId, int subsectionIndex, ModuleType type) {
        this(sectionId, subsectionIndex, type, null, null, null);
    }

    /** url or html, when given, is shown instead of the section's HTML file. */
    public CustomClassic(String sectionId, int subsectionIndex, ModuleType type, PluginParams params, String url, String html) {
        super(sectionId, subsectionIndex);
        // Kept in the arguments, not in fields, so they are still there after re-creation;
        // PluginParams is Serializable for this reason.
        getArguments().putBoolean("isPlugin", type == ModuleType.PLUGIN);
        getArguments().putSerializable("pluginParams", params);
        getArguments().putString("url", url);
        getArguments().putString("html", html);
    }

    @Override
    protected String getPageUrl() {
        return getArguments().getString("url");
    }

    @Override
    protected void loadContent(WebView webView) {
        // Attached before the load so the page's scripts see GBPlugin on their first run. Without
        // params the page gets no bridge at all, not even a refusing one.
        PluginParams params = (PluginParams) getArguments().getSerializable("pluginParams");
        if (params != null) {
            webView.addJavascriptInterface(new PluginBridge(params), "GBPlugin");
        }
        // A url wins over everything else. It is loaded as a page by CustomUrl, and the bridge
        // stays attached to it.
        if (Utils.isStringValid(getPageUrl())) {
            super.loadContent(webView);
            return;
        }
        boolean isPlugin = getArguments().getBoolean("isPlugin");
        String controllerUrl = Settings.getGbsettingsSectionsControllerurl(mSectionId);
        String html = getArguments().getString("html");
        // The constructor's html comes first. Only when it is null is DataManager asked for the
        // HTML of controllerUrl.
        if (html == null) {
            html = DataManager.instance().getHTML(controllerUrl);
        }
        // Plugins only: the last path part of controllerUrl is looked up in the section's plugin
        // folder; for example, "a/b/index.html" reads index.html from that folder.
        if (html == null && isPlugin && controllerUrl != null) {
            File file = new File(DataManager.instance().getPluginsBasePathWithSectionId(mSectionId), new File(controllerUrl).getName());
            html = getFileText(file);
        }
        // When every source fails, empty HTML is loaded instead of nothing, and a warning names
        // the section and address.
        if (html == null) {
            GBLog.w(TAG, "No HTML for section " + mSectionId + " at " + controllerUrl);
            html = "";
        }
        // The base URL makes relative links resolve. For plugins it is the plugin folder's URL
        // plus a slash, so "img.png" resolves inside that folder; otherwise it is the app's base
        // URL.
        webView.loadDataWithBaseURL(isPlugin ? DataManager.instance().getPluginsBaseUrl(mSectionId) + "/" : GBLinksManager.getAppBaseURL(),
                html, "text/html", "UTF-8", null);
    }

    /**
     * Gives null when the file is missing or can't be read, since a missing file is an IOException
     * too, and loadContent then falls to its empty-HTML case. The stream is closed on both paths.
     */
    private static String getFileText(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            return Utils.getTextFromStream(in);
        } catch (IOException e) {
            GBLog.w(TAG, "Plugin file unreadable: " + file);
            return null;
        }
    }

    /** The functions of the plugin pages; they run on the web view's thread. */
    private class PluginBridge {

        /**
         * Read on every call, so the rights given at construction hold for every page this web
         * view loads afterwards.
         */
        private final PluginParams mParams;

        PluginBridge(PluginParams params) {
            mParams = params;
        }

        /**
         * Bridge calls arrive off the main thread, so UI work is posted to it here. When the
         * fragment has no activity, the work is dropped, not queued.
         */
        private void onUiThread(Runnable runnable) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
        }

        /** {"latitude", "longitude"} of the last known place of the device, null if none. */
        @JavascriptInterface
        public String getLocation() {
            // Without LOCATION_ACCESS this answers null, just as when no place is known, so the
            // page can't tell a refusal from a missing fix.
            Location location = mParams.LOCATION_ACCESS ? GBGeolocManager.getInstance().getLastLocation() : null;
            // The JSON is built by hand from the two doubles; for example, 48.5 and 2.25 give
            // {"latitude":48.5,"longitude":2.25}.
            return location == null ? null : "{\"latitude\":" + location.getLatitude() + ",\"longitude\":" + location.getLongitude() + "}";
        }

        /** Downloads the media at url into the plugin cache and gives its local address. */
        @JavascriptInterface
        public String downloadMedia(String url) {
            if (!mParams.MEDIA_ACCESS) {
                return null;
            }
            // The name depends only on the section and the url's hash; for example, section "12"
            // gives "12_" followed by the hex of url.hashCode(). The same url therefore always
            // maps to the same cached name.
            String name = mSectionId + "_" + Integer.toHexString(url.hashCode());
            HttpResult result = GBNetworkManager.instance().get(url, null);
            if (result.is2XX()) {
                DataManager.instance().savePluginDataMedia(result.getDownloadStream(), name);
            }
            // The file is checked even when the download failed, so a copy saved earlier for the
            // same url is still given. The answer is null only when no copy exists.
            File file = new File(DataManager.instance().getPluginAbsoluteMediaPath(name));
            return file.exists() ? "file://" + file.getAbsolutePath() : null;
        }

        @JavascriptInterface
        public void alert(final String title, final String message) {
            // A refused alert does nothing, and the page gets no sign of it.
            if (mParams.ALERT_ACCESS) {
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message)
                                .setPositiveButton(android.R.string.ok, null).show();
                    }
                });
            }
        }

        @JavascriptInterface
        public void share(final String text, final String url) {
            if (mParams.SHARE_ACCESS) {
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        IntentUtils.share(getActivity(), text, url, "", mSectionId);
                    }
                });
            }
        }

        /** True if the user is logged in; else opens the login and answers false. */
        @JavascriptInterface
        public boolean authenticate() {
            // Without access this answers false, and when someone is logged in it answers true.
            // Only when access is given and nobody is logged in does the login screen open; the
            // answer is then false at once, so the page must ask again after the login.
            if (!mParams.AUTHENTICATE_ACCESS || GBApiUserManager.instance().isLoggedIn()) {
                return mParams.AUTHENTICATE_ACCESS;
            }
            onUiThread(new Runnable() {
                @Override
                public void run() {
                    LoginOrSignupActivity.startActivity(getActivity(), false);
                }
            });
            return false;
        }

        /**
         * Sends a GET or POST request (params: a JSON object of strings) and gives the answer; the
         * last answer of the same request is kept and given when the server can't be reached.
         */
        @JavascriptInterface
        public String request(String method, String url, String params) {
            if (!mParams.HTTPREQUEST_ACCESS) {
                return null;
            }
            Map<String, String> values = new HashMap<>();
            try {
                // A missing or invalid params string is read as {}. Values become strings through
                // optString, so {"n":3} sends "3". JSON that can't be parsed leaves the map empty,
                // and the request is still sent.
                JSONObject json = new JSONObject(Utils.isStringValid(params) ? params : "{}");
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    values.put(key, json.optString(key));
                }
            } catch (Exception e) {
                GBLog.w(TAG, "Request parameters unreadable: " + params);
            }
            // The cache key covers the method, the url and the parsed values, so the same call
            // with other params gets its own cached answer.
            String cacheName = mSectionId + "_" + Integer.toHexString((method + url + values).hashCode());
            // Only "POST", in any letter case, is sent as a POST, with a 20000 timeout. Every
            // other method, "PUT" included, is sent as a GET.
            HttpResult result = "POST".equalsIgnoreCase(method) ? GBNetworkManager.instance().post(url, values, 20000)
                    : GBNetworkManager.instance().get(url, values);
            // Only a 2XX answer is saved and returned. On any other result the last answer saved
            // under the same key is given, which is null if that call never succeeded.
            if (result.is2XX()) {
                String answer = Utils.getTextFromStream(result.getDownloadStream());
                DataManager.instance().savePluginDataRequest(answer, cacheName);
                return answer;
            }
            return DataManager.instance().getPluginDataRequest(cacheName);
        }

        /** Opens an app link, or else the page at this address. */
        @JavascriptInterface
        public void navigatePush(final String link) {
            if (mParams.NAVIGATION_PUSH_ACCESS) {
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An app link is handled inside the app; anything else opens as a web page
                        // with a sideways animation.
                        if (!GBLinksManager.instance().processInternalLink(link, GBLinkContextBundle.createWebviewContext(getActivity(), link, mSectionId))) {
                            GBLinksManager.instance().goToCustomOrExternalWeb(getActivity(), link, mSectionId, NavigationAnimationUtils.NavigationAnimationType.LATERAL);
                        }
                    }
                });
            }
        }

        @JavascriptInterface
        public void navigateModal(final String url) {
            if (mParams.NAVIGATION_MODAL_ACCESS) {
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Unlike navigatePush, this never tries app links and opens the address in
                        // the custom browser with a vertical animation.
                        IntentUtils.startCustomBrowser(getActivity(), url, mSectionId, NavigationAnimationUtils.NavigationAnimationType.VERTICAL);
                    }
                });
            }
        }

        @JavascriptInterface
        public void navigateBack() {
            if (mParams.NAVIGATION_BACK_ACCESS) {
                onUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().onBackPressed();
                    }
                });
            }
        }

        @JavascriptInterface
        public boolean isReachable() {
            if (!mParams.GET_REACHABILITY_ACCESS) {
                return false;
            }
            // Tells only whether some network is connected, not whether a server answers. Without
            // access this reads as offline.
            ConnectivityManager cm = (ConnectivityManager) GBApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm != null ? cm.getActiveNetworkInfo() : null;
            return network != null && network.isConnected();
        }

        @JavascriptInterface
        public String getPreference(String key) {
            // Answers null both for a refusal and for a key that was never set.
            return mParams.GET_PREFERENCES_ACCESS ? getPreferences().getString(key, null) : null;
        }

        @JavascriptInterface
        public void setPreference(String key, String value) {
            if (mParams.SET_PREFERENCES_ACCESS) {
                // apply writes to disk in the background, but a getPreference right after already
                // sees the new value.
                getPreferences().edit().putString(key, value).apply();
            }
        }

        private SharedPreferences getPreferences() {
            // One preferences file per section, named "plugin_" plus the id after the sandbox
            // prefix, so plugins in different sections never share keys.
            return GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + "plugin_" + mSectionId, Context.MODE_PRIVATE);
        }

        /** Opens over this section a section made from these values (a JSON object of strings). */
        @JavascriptInterface
        public void createSection(final String type, final String template, String params) {
            if (!mParams.CREATE_SECTION_ACCESS) {
                return;
            }
            // Parsed like the request params: JSON that can't be read leaves the properties empty,
            // and the section is still made.
            final Properties properties = new Properties();
            try {
                JSONObject json = new JSONObject(Utils.isStringValid(params) ? params : "{}");
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    properties.setProperty(key, json.optString(key));
                }
            } catch (Exception e) {
                GBLog.w(TAG, "Section parameters unreadable: " + params);
            }
            onUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only a RootActivity can push the fragment; in any other activity, or with no
                    // activity, the call does nothing.
                    if (getActivity() instanceof RootActivity) {
                        // The new section keeps this section's id and shows a back button. The
                        // four animations give the forward and back lateral moves.
                        SimpleNavbarFragment fragment = FragmentFactory.createSimpleNavbarFragmentWithParams(mSectionId, type, template, properties);
                        fragment.showBackButton(true);
                        ((RootActivity) getActivity()).pushFragment(mSectionId, fragment,
                                R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation,
                                R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
                    }
                }
            });
        }

        @JavascriptInterface
        public String getPlayingLiveSection() {
            // Null both when refused and when no live plays, so the page can't tell these cases
            // apart.
            return mParams.GET_PLAYING_LIVE_SECTION_ACCESS ? LiveRadioClassic.getPlayingSectionId() : null;
        }

        /** Minutes to add to UTC to get the device's local time. */
        @JavascriptInterface
        public int getTimezoneOffset() {
            // getOffset gives milliseconds, daylight time included, for this moment; dividing by
            // 60000 gives minutes, so 7200000 at UTC+2 gives 120. A refusal answers 0, the same as
            // UTC.
            return mParams.GET_TIMEZONE_OFFSET ? TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000 : 0;
        }

        /** The logged-in user's profile (JSON), null when nobody is logged in. */
        @JavascriptInterface
        public String getUserInfo() {
            // A refusal and a logged-out user both give null.
            if (!mParams.GET_USER_INFO || !GBApiUserManager.instance().isLoggedIn()) {
                return null;
            }
            JSONObject user = GBAppApiUser.instance().getUserJson();
            return user != null ? user.toString() : null;
        }
    }
}
