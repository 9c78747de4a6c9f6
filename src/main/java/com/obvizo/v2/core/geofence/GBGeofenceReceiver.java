/*
 * Starts a geopush when the device enters one of the zones registered by GBGeofenceManager.
 */
package com.obvizo.v2.core.geofence;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.obvizo.v2.core.geopush.GeopushManager;

/** Receives the proximity alerts of GBGeofenceManager: entering a place triggers its geopush. */
public class GBGeofenceReceiver extends BroadcastReceiver {

    static final String EXTRA_GEOPUSH_ID = "geopushId";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Leaving a zone, or an intent without the key, gives false and is ignored.
        if (intent.getBooleanExtra(LocationManager.KEY_PROXIMITY_ENTERING, false)) {
            // The id arrives as the String that getAlertIntent put in.
            GeopushManager.getInstance().notifyGeofenceTrigerredForGeopushId(intent.getStringExtra(EXTRA_GEOPUSH_ID));
        }
    }
}
