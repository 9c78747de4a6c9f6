/*
 * Keeps the newest known device position and fetches single fixes through the platform
 * LocationManager, which it reaches via the application context. getLastLocation scans the cached
 * fixes of the enabled providers and keeps the newest one in mLastLocation. updateSinglePosition
 * registers one SingleFix with every enabled provider and posts a timeout on the main looper;
 * whichever reaches SingleFix.finish first decides the listener's single callback. Provider
 * callbacks and the timeout both run on the main thread, while mLastLocation is shared across
 * threads under the manager's monitor.
 */
package com.obvizo.v2.core.data.geoloc;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;

/**
 * The device's position, from android.location.LocationManager: the last one known, and one fresh
 * fix on demand within a time limit.
 */
public class GBGeolocManager {

    private static final String TAG = GBGeolocManager.class.getSimpleName();

    /** Told once: the fix obtained, or a failure (no provider, no permission, time limit). */
    public interface GBGeolocationUpdateListener {
        void onGeolocSuccess(Location location);

        void onGeolocFailed();
    }

    /**
     * Created on the first getInstance call; the method is synchronized so two threads cannot each
     * build one.
     */
    private static GBGeolocManager sInstance;

    /**
     * Timeouts are posted here so they run on the same thread as the location callbacks, which
     * keeps SingleFix.mDone free of races.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Location mLastLocation;

    public static synchronized GBGeolocManager getInstance() {
        if (sInstance == null) {
            sInstance = new GBGeolocManager();
        }
        return sInstance;
    }

    private LocationManager getLocationManager() {
        return (LocationManager) GBApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The latest position: the last fix obtained here, or the newest one the providers know; null if none. */
    public synchronized Location getLastLocation() {
        try {
            LocationManager lm = getLocationManager();
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                // Only a newer fix replaces the kept one. With a kept fix at time 1000 and a
                // provider fix at 900, the kept one stays.
                if (l != null && (mLastLocation == null || l.getTime() > mLastLocation.getTime())) {
                    mLastLocation = l;
                }
            }
        } catch (SecurityException e) {
            // Without permission the scan stops, and the fix kept so far is still returned, which
            // may be null.
            GBLog.w(TAG, "No location permission");
        }
        return mLastLocation;
    }

    /**
     * Asks the enabled providers for one fix; the listener is told on the main thread of the first
     * fix, or of the failure when none came within timeoutMs.
     */
    public void updateSinglePosition(long timeoutMs, GBGeolocationUpdateListener listener) {
        final SingleFix fix = new SingleFix(getLocationManager(), listener);
        try {
            for (String provider : fix.mLocationManager.getProviders(true)) {
                fix.mLocationManager.requestSingleUpdate(provider, fix, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            GBLog.w(TAG, "No location permission");
            // With a zero delay, the timeout reports the failure on the next turn of the main
            // loop, and finish removes any requests that were registered before the exception.
            timeoutMs = 0;
        }
        // Posted every time, even when no provider is enabled, in which case it is the only way
        // the listener hears back. Example with 10000 ms: a network fix at 2 s wins, and at 10 s
        // finish(null) returns at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fix.finish(null);
            }
        }, timeoutMs);
    }

    /** One request: ends at the first fix or at the time limit, whichever comes first. */
    private class SingleFix implements LocationListener {

        private final LocationManager mLocationManager;
        private final GBGeolocationUpdateListener mListener;
        /**
         * Read and written only on the main thread, so a fix or a timeout that arrives after the
         * first result is ignored.
         */
        private boolean mDone;

        SingleFix(LocationManager locationManager, GBGeolocationUpdateListener listener) {
            mLocationManager = locationManager;
            mListener = listener;
        }

        void finish(Location location) {
            if (mDone) {
                return;
            }
            mDone = true;
            // Cancels the requests still pending on the other providers, so a second provider's
            // fix never reaches the listener.
            mLocationManager.removeUpdates(this);
            if (location == null) {
                mListener.onGeolocFailed();
            } else {
                // Same monitor as getLastLocation, which may run on another thread.
                synchronized (GBGeolocManager.this) {
                    mLastLocation = location;
                }
                mListener.onGeolocSuccess(location);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            finish(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
