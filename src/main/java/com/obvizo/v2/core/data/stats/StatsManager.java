/*
 * Turns page views, events and item actions into ordered form maps and posts each one to the stats
 * endpoint on a single background thread, so hits go out one at a time in the order they were
 * made. initStats must run first: it loads or creates the install's random device id and opens the
 * gate that send checks, and hits made before it are dropped, not queued. startTracking and
 * stopTracking bound a session, clearing the set of viewed item ids and recording the background
 * time. The activity hooks set the screen name added to later hits.
 */
package com.obvizo.v2.core.data.stats;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's audience stats: page views, events and item actions (view, favorite, share, comment),
 * each posted off the main thread to the backend's "/apiv3/stats" (form fields type, category,
 * action, label, sectionId, itemId, image, screen, device). Nothing is sent before initStats (an
 * inactive app has none). A session runs from startTracking to stopTracking (the app goes to the
 * background); an item is counted viewed once per session.
 */
public class StatsManager {

    private static final String TAG = StatsManager.class.getSimpleName();
    /** Stat preference telling, at the next start, whether the app was stopped while in front. */
    private static final String PREF_APP_WAS_KILLED = "AppWasKilled";
    /**
     * Key of the random id kept across launches, so every hit from one install carries the same
     * device value.
     */
    private static final String PREF_DEVICE_ID = "statsDeviceId";

    private static StatsManager sInstance;

    /**
     * One worker thread: posts run strictly one after another, and a slow request delays all the
     * following ones.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Item ids already counted as viewed in this session; startTracking clears it.
     */
    private final Set<String> mViewedItems = new HashSet<String>();
    /**
     * Volatile so that a thread calling send sees the flag once initStats has set it.
     */
    private volatile boolean mInitialized;
    private boolean mTracking;
    private long mTimeInBackground;
    private String mDeviceId;
    private String mScreen;

    public static synchronized StatsManager getInstance() {
        if (sInstance == null) {
            sInstance = new StatsManager();
        }
        return sInstance;
    }

    private static SharedPreferences getPreferences() {
        return GBApplication.getAppContext().getSharedPreferences(
                GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Starts the stats of an active app, with the id this install keeps for them. */
    public void initStats(Context context) {
        SharedPreferences prefs = getPreferences();
        mDeviceId = prefs.getString(PREF_DEVICE_ID, null);
        if (mDeviceId == null) {
            // On first launch, or after the preferences were cleared, a new UUID is stored with
            // apply, which writes in the background; the in-memory value is used at once.
            mDeviceId = UUID.randomUUID().toString();
            prefs.edit().putString(PREF_DEVICE_ID, mDeviceId).apply();
        }
        // Set before the launch event is sent so that event is not dropped by send's check.
        mInitialized = true;
        trackEvent("App", "Launched", GBApplication.getAppName());
    }

    public boolean getIfStatManagerIsTracking() {
        return mTracking;
    }

    /** The app comes to the front: a new session. */
    public void startTracking() {
        mTracking = true;
        // A new session lets every item be counted as viewed again.
        mViewedItems.clear();
        // Stays true while the app is in front; if the process ends before stopTracking writes
        // false, the next start finds true.
        getPreferences().edit().putBoolean(PREF_APP_WAS_KILLED, true).apply();
    }

    /** The app went to the background. */
    public void stopTracking() {
        mTracking = false;
        mTimeInBackground = System.currentTimeMillis();
        getPreferences().edit().putBoolean(PREF_APP_WAS_KILLED, false).apply();
    }

    /** When the app last went to the background (ms since the epoch), 0 if it never did. */
    public long getTimeInBackground() {
        return mTimeInBackground;
    }

    /** The activity in front, named in the following hits. */
    public void startTrackingExternStats(Activity activity) {
        mScreen = activity.getClass().getSimpleName();
    }

    public void stopTrackingExternStats(Activity activity) {
        // Clears only when the activity leaving is the one recorded, so a new activity that
        // started before the old one stopped keeps its name.
        if (activity.getClass().getSimpleName().equals(mScreen)) {
            mScreen = null;
        }
    }

    public void trackPageView(String page) {
        send("pageview", page, null, null, null, null, null);
    }

    public void trackEvent(String category, String action, String label) {
        send("event", category, action, label, null, null, null);
    }

    public void trackItemFavorite(GBItem item, String sectionId, String imageUrl) {
        send("item", "Item", "Favorite", item.getTitle(), sectionId, item.getId(), imageUrl);
    }

    public void trackItemShared(String itemId, String sectionId, String itemTitle) {
        send("item", "Item", "Shared", itemTitle, sectionId, itemId, null);
    }

    public void trackItemCommented(String itemId, String sectionId, String itemTitle) {
        send("item", "Item", "Commented", itemTitle, sectionId, itemId, null);
    }

    /** Counts a view of the item, once per session. */
    public void checkListAndAddItemForStats(GBItem item, String thumbnail, String sectionId) {
        // Set.add returns false for an id already present, so a second view of an item in the same
        // session sends nothing; a null item is skipped entirely.
        if (item != null && mViewedItems.add(item.getId())) {
            send("item", "Item", "Viewed", item.getTitle(), sectionId, item.getId(), thumbnail);
        }
    }

    private void send(String type, String category, String action, String label, String sectionId, String itemId, String image) {
        if (!mInitialized) {
            return;
        }
        // LinkedHashMap keeps the fields in the order they are put, so the form body always lists
        // type and category first.
        final Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("type", type);
        params.put("category", category);
        putIfSet(params, "action", action);
        putIfSet(params, "label", label);
        putIfSet(params, "sectionId", sectionId);
        putIfSet(params, "itemId", itemId);
        putIfSet(params, "image", image);
        // The screen is read now on the caller's thread, so the hit names the activity that was in
        // front when it was made, not when it is posted.
        putIfSet(params, "screen", mScreen);
        params.put("device", mDeviceId);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResult r = GBNetworkManager.instance().post(GBApplication.getAppBaseUrl() + "/apiv3/stats", params, -1);
                // A failed post is only logged; the hit is not retried or kept.
                if (!r.is2XX()) {
                    GBLog.w(TAG, "Stat not sent, HTTP code " + r.getHTTPCode());
                }
            }
        });
    }

    private static void putIfSet(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }
}
