/*
 * Keeps the application context and a few app-wide values in static fields, so code without a
 * Context can reach resources, assets and the build's settings. onCreate stores the context and
 * the sandbox values first. Every getter that reads a resource dereferences that context, so none
 * of them may run before the platform calls onCreate. The remaining statics are shared state
 * written by activities: the active flag, a count of started activities kept by their onStart and
 * onStop, and the root's navigation depth.
 */
package com.obvizo.v2;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.GBLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * The application: gives static access to the app context and its resources, the build's values
 * (backend URL, sandbox mode) and the app-wide state (active flag, started activities, navigation
 * depth of the root).
 */
public class GBApplication extends Application {

    private static final String TAG = GBApplication.class.getSimpleName();
    /** Asset shown by the splash of the sandbox (preview) build instead of the app's own splash. */
    private static final String SANDBOX_SPLASHSCREEN_ASSET = "sandbox_splashscreen.png";

    /**
     * Null until onCreate. It holds the application context, which lives as long as the process,
     * so keeping it in a static keeps no activity alive.
     */
    private static Context sAppContext;
    private static boolean sSandboxApp;
    private static String sSandboxDirPrefix = "";
    /**
     * volatile, so a change written on one thread is seen by the others. It starts true, so the
     * app shows its content until something sets it false.
     */
    private static volatile boolean sAppActive = true;
    private static int sStartedActivitiesCounter = 0;
    private static int sNavigationDepth = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        sAppContext = getApplicationContext();
        sSandboxApp = getResources().getBoolean(R.bool.sandbox_app);
        // For example, a wm_webzine string of abc gives sandbox_abc_; outside the sandbox build
        // the prefix stays empty.
        sSandboxDirPrefix = sSandboxApp ? "sandbox_" + getString(R.string.wm_webzine) + "_" : "";
    }

    public static Context getAppContext() {
        return sAppContext;
    }

    public static Resources getAppResources() {
        return sAppContext.getResources();
    }

    public static AssetManager getAppAssetManager() {
        return sAppContext.getAssets();
    }

    public static String getAppName() {
        return sAppContext.getString(R.string.app_name);
    }

    /** The backend, without a trailing slash (e.g. http://host:port). */
    public static String getAppBaseUrl() {
        return sAppContext.getString(R.string.base_url);
    }

    /** The settings URL that replaces the default endpoint, or "" for the default one. */
    public static String getAppCustomSettingsUrl() {
        return sAppContext.getString(R.string.custom_settings_url);
    }

    public static boolean isSandboxApp() {
        return sSandboxApp;
    }

    /** Prefix of the cache folders and preference files ("" outside the sandbox build). */
    public static String getSandboxDirPrefix() {
        return sSandboxDirPrefix;
    }

    /** The splash image of the sandbox build, or null if it can't be read. */
    public static Bitmap getAppSplashscreen() {
        // try-with-resources closes the asset stream even when decoding throws. decodeStream
        // itself returns null for data it can't decode, so callers get null from either path.
        try (InputStream in = getAppAssetManager().open(SANDBOX_SPLASHSCREEN_ASSET)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            GBLog.w(TAG, "Sandbox splashscreen impossible to read: " + e.getMessage());
            return null;
        }
    }

    /** False when the settings say the app is switched off (the inactive-app screen shows). */
    public static boolean isAppActive() {
        return sAppActive;
    }

    public static void setAppActive(boolean appActive) {
        sAppActive = appActive;
    }

    /** Called by each activity's onStart. */
    public static void incrementCounter() {
        sStartedActivitiesCounter++;
    }

    /** Called by each activity's onStop. */
    public static void decrementCounter() {
        // Keeps the count from going below zero. Otherwise an extra onStop could make a later
        // onStart leave it at zero, reporting the app as in the background while an activity is
        // visible.
        if (sStartedActivitiesCounter > 0) {
            sStartedActivitiesCounter--;
        }
    }

    /** Number of started activities: 0 means the app is in the background. */
    public static int getCounterStateForBackground() {
        return sStartedActivitiesCounter;
    }

    /** Set by the root activity: the depth of navigation its sections start at. */
    public static void initNavigationDepth(int navigationDepth) {
        sNavigationDepth = navigationDepth;
    }

    public static int getNavigationDepth() {
        return sNavigationDepth;
    }
}
