/*
 * Registers proximity alerts for geopushes. initGeofences first removes the alerts whose ids were
 * saved before, then adds one alert per active non-beacon geopush and saves the new ids. Each
 * alert's PendingIntent is rebuilt from the geopush id, which is how resetGeofences finds the same
 * alert to remove. Entering a zone reaches GBGeofenceReceiver.
 */
package com.obvizo.v2.core.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.geopush.Geopush;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The geofences of the geopushes: one proximity alert of android.location.LocationManager around
 * the place of each active geopush that isn't a beacon's. Entering one tells GBGeofenceReceiver.
 * The ids of the geopushes watched are kept (DataManager's geofences) so that they can be removed
 * at the next start.
 */
public class GBGeofenceManager {

    private static final String TAG = GBGeofenceManager.class.getSimpleName();

    /**
     * Created lazily. The synchronized getter makes all threads share one instance.
     */
    private static GBGeofenceManager sInstance;

    public static synchronized GBGeofenceManager getInstance() {
        if (sInstance == null) {
            sInstance = new GBGeofenceManager();
        }
        return sInstance;
    }

    private static LocationManager getLocationManager() {
        return (LocationManager) GBApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The geopush id is the request code, so each geopush gets its own PendingIntent and a later
     * call with the same id matches it for removal. FLAG_UPDATE_CURRENT replaces the extras.
     */
    private static PendingIntent getAlertIntent(int geopushId) {
        Intent intent = new Intent(GBApplication.getAppContext(), GBGeofenceReceiver.class)
                .putExtra(GBGeofenceReceiver.EXTRA_GEOPUSH_ID, String.valueOf(geopushId));
        // Mutable: the location manager adds whether the device enters or leaves.
        return PendingIntent.getBroadcast(GBApplication.getAppContext(), geopushId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    /** Watches the places of the geopush list in place of those watched before. */
    public void initGeofences() {
        // Must run before the new list is saved, since it reads the ids saved last time.
        resetGeofences();
        ArrayList<Integer> watched = new ArrayList<Integer>();
        JSONObject geopushs = DataManager.instance().getGeopushs();
        JSONArray list = geopushs == null ? null : geopushs.optJSONArray("result");
        for (int i = 0; list != null && i < list.length(); i++) {
            try {
                Geopush geopush = new Geopush(list.getJSONObject(i));
                if (geopush.isActive() && !geopush.isBeacon()) {
                    getLocationManager().addProximityAlert(geopush.getLatitude(), geopush.getLongitude(),
                            geopush.getRadius(), -1, getAlertIntent(geopush.getId()));
                    watched.add(geopush.getId());
                }
            } catch (SecurityException e) {
                // A missing permission would fail every later add too, so the loop stops. Alerts
                // added before it stay and are saved.
                GBLog.w(TAG, "No location permission for geofences");
                break;
            } catch (Exception e) {
                // Other failures, such as a bad entry or a missing "id", skip only that geopush.
                GBLog.e(TAG, "Geofence impossible to add", e);
            }
        }
        GBLog.i(TAG, watched.size() + " geofence(s) watched");
        // Always saved, even when empty, replacing the previous list that the next reset will
        // read.
        DataManager.instance().saveGeofences(watched);
    }

    public boolean hasGeofences() {
        List<?> geofences = DataManager.instance().getGeofences();
        return geofences != null && !geofences.isEmpty();
    }

    /** Stops watching the places watched now. */
    public void resetGeofences() {
        List<?> geofences = DataManager.instance().getGeofences();
        if (geofences != null) {
            for (Object geopushId : geofences) {
                // The saved elements are cast to Integer, as initGeofences saves them.
                getLocationManager().removeProximityAlert(getAlertIntent((Integer) geopushId));
            }
        }
    }

    /** Forgets the places watched. */
    public void removeGeofencesFromCache() {
        // Only the saved ids are cleared. Alerts already registered stay, and resetGeofences can
        // no longer find them.
        DataManager.instance().saveGeofences(new ArrayList<Integer>());
    }
}
