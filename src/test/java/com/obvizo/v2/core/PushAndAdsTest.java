package com.obvizo.v2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;

import com.obvizo.empb.R;
import com.obvizo.v2.AppTestBase;
import com.obvizo.v2.core.common.activities.AdInterstitialActivity;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.geofence.GBGeofenceReceiver;
import com.obvizo.v2.core.notifications.utils.NotificationUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push notifications and geopushes open the app on what they carry and are pinged back; ads of the settings. */
public class PushAndAdsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Waits for the next activity the app starts (links open after a download) and starts it. */
    private Activity nextStarted() throws ClassNotFoundException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        return launch(next[0]);
    }

    /** Whether the backend received the pings of the kind that the pattern describes. */
    private boolean pinged(String kind, String pattern) {
        return waitFor(() -> backend.store().list(kind).toString().matches(pattern), 5000);
    }

    @Test
    public void aPushNotificationOpensTheItemItCarriesAndIsPingedBack() throws Exception {
        NotificationUtils.generateNotification(app, 0, "Read this", "7", "03", "obvizo://section=1&item=101", "1", "101");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(Uri.parse("android.resource://com.obvizo.empb/" + R.raw.track03), notification.sound);

        Robolectric.buildActivity(SplashscreenActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        nextStarted();
        assertTrue(CoreDataTest.pages(nextStarted()).contains("Boats are back in the harbour"));
        assertTrue(pinged("pushPings", ".*action=opened.*id=7.*"));
    }

    @Test
    public void aGeopushListedAtTheStartShowsWhenItsPlaceIsEnteredAndOpensItsItem() throws Exception {
        startApp();
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(app, GBGeofenceReceiver.class).putExtra("geopushId", "1")
                .putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
        Activity alert = nextStarted();
        assertTrue(waitForText(alert, "Welcome near the tower: read today's news"));

        clickText(alert, "OK");
        assertTrue(CoreDataTest.pages(nextStarted()).contains("Boats are back in the harbour"));
        assertTrue(pinged("geopushPings", ".*action=sent.*id=1.*action=opened.*id=1.*"));
    }

    @Test
    public void theAdNetworksOfTheSettingsServeNoAdAndTheScreensShowTheirContent() throws Exception {
        Activity root = startApp();
        assertTrue(launch(new Intent(app, AdInterstitialActivity.class)).isFinishing());
        shadowOf(app).clearNextStartedActivities();
        assertTrue(waitForText(root, "A new library opens downtown"));

        clickText(root, "A new library opens downtown");
        Activity detail = launchNextStarted();
        assertEquals(View.GONE, detail.findViewById(R.id.ad_view).getVisibility());
        assertTrue(CoreDataTest.pages(detail).contains("Twenty thousand books"));
    }
}
