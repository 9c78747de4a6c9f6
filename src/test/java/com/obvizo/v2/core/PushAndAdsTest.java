/*
 * Drives pushes, geopushes and ads end to end. The app is handed a token, its notification
 * settings are toggled, and pushes are delivered and tapped; then the Backend's store of
 * registrations and pings is checked. The helpers wait for the next started activity, poll that
 * store, and call the opted-out endpoint directly. Opening a notification goes through the splash,
 * which starts two activities in turn, so the order of nextStarted calls matters.
 */
package com.obvizo.v2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.CheckBox;
import android.widget.Switch;

import com.obvizo.empb.R;
import com.obvizo.v2.AppTestBase;
import com.obvizo.v2.core.common.activities.AdInterstitialActivity;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.geofence.GBGeofenceReceiver;
import com.obvizo.v2.core.users.profile.activities.ProfilePushsListActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Push notifications and geopushes open the app on what they carry and are pinged back; ads of the settings. */
public class PushAndAdsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Waits for the next activity the app starts (links open after a download) and starts it. */
    private Activity nextStarted() throws ClassNotFoundException {
        // Unlike launchNextStarted it waits up to 10 s; if nothing starts, launch receives null
        // and throws.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10000);
        return launch(next[0]);
    }

    /** Whether the backend received the pings of the kind that the pattern describes. */
    private boolean pinged(String kind, String pattern) {
        // Matches the list's toString against a regex, so the pattern must cover the whole text,
        // including the order of entries.
        return waitFor(() -> backend.store().list(kind).toString().matches(pattern), 5000);
    }

    private String optedOut(String token) {
        try {
            // The token is added to the query as it is, without URL encoding.
            return IOUtils.toString(new URL(backend.baseUrl() + "/pushapi/optedOutAutoPush/?token=" + token), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Test
    public void aPushToTheDeviceTokenPostsItsNotificationOpensItsItemAndIsPingedBack() throws Exception {
        startAtRoot();
        handPushToken("device-1");

        Activity settings = openSection("25");
        // The checkbox sits beside the label in the same cell, so it is found through the label's
        // parent.
        CheckBox allow = ((View) findText(settings.getWindow().getDecorView(), "Allow notifications").getParent()).findViewById(R.id.settings_cell_checkbox);
        assertTrue(allow.isChecked());
        // Two taps: turning it off must record an unregister and turning it on a register, and the
        // store must hold exactly these two, in this order.
        clickText(settings, "Allow notifications");
        assertFalse(allow.isChecked());
        clickText(settings, "Allow notifications");
        assertTrue(allow.isChecked());
        assertTrue(waitFor(() -> backend.store().list("pushRegistrations").stream().map(r -> r.get("action") + " " + r.get("token"))
                .collect(Collectors.toList()).equals(Arrays.asList("unregister device-1", "register device-1")), 5000));

        // With true the screen lists push topics; with false, further down, it lists the pushes
        // received.
        ProfilePushsListActivity.startActivity(settings, "11", true);
        Activity pushSettings = nextStarted();
        assertTrue(waitForText(pushSettings, "Breaking news"));
        findText(pushSettings.getWindow().getDecorView(), "Agenda reminders").performClick();
        // After the topic is switched off, the opted-out answer for this token must contain the
        // text "[2]".
        assertTrue(waitFor(() -> optedOut("device-1").contains("[2]"), 5000));
        ProfilePushsListActivity.startActivity(settings, "11", true);
        Activity again = nextStarted();
        assertTrue(waitForText(again, "Agenda reminders"));
        // Reopened so the switch states are read again when the screen starts, not taken from the
        // screen that was just changed.
        assertFalse(((Switch) findText(again.getWindow().getDecorView(), "Agenda reminders")).isChecked());
        assertTrue(((Switch) findText(again.getWindow().getDecorView(), "Breaking news")).isChecked());

        // The "03" argument must come back as the track03 raw resource sound asserted below, and
        // "1" is the id the opened ping must carry.
        deliverPush(backend.push("device-1", "Read this", "03", "obvizo://section=1&item=101", "1", "101"));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Read this", shadowOf(notification).getContentText());
        // Since Android 8, a notification posted to a channel that does not exist is not shown.
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        assertEquals(Uri.parse("android.resource://com.obvizo.empb/" + R.raw.track03), notification.sound);

        // The tap is replayed by starting the splash with the saved intent of the notification's
        // PendingIntent.
        Robolectric.buildActivity(SplashscreenActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup();
        // The first activity started is set aside; the second is the item detail whose pages are
        // checked.
        nextStarted();
        assertTrue(CoreDataTest.pages(nextStarted()).contains("Boats are back in the harbour"));
        // The ping must name the action, the push id and this device's token.
        assertTrue(waitFor(() -> backend.store().list("pushPings").stream().anyMatch(ping -> "opened".equals(ping.get("action"))
                && "1".equals(ping.get("id")) && "device-1".equals(ping.get("token"))), 5000));

        ProfilePushsListActivity.startActivity(settings, "11", false);
        assertTrue(waitForText(nextStarted(), "Read this"));
    }

    @Test
    public void aGeopushListedAtTheStartShowsWhenItsPlaceIsEnteredAndOpensItsItem() throws Exception {
        startApp();
        shadowOf(app).clearNextStartedActivities();
        // The explicit intent goes straight to the receiver with geopush id 1 and the entering
        // flag, in the form of a proximity alert.
        app.sendBroadcast(new Intent(app, GBGeofenceReceiver.class).putExtra("geopushId", "1")
                .putExtra(LocationManager.KEY_PROXIMITY_ENTERING, true));
        Activity alert = nextStarted();
        assertTrue(waitForText(alert, "Welcome near the tower: read today's news"));

        clickText(alert, "OK");
        assertTrue(CoreDataTest.pages(nextStarted()).contains("Boats are back in the harbour"));
        // The pattern requires a sent ping for id 1 before an opened one.
        assertTrue(pinged("geopushPings", ".*action=sent.*id=1.*action=opened.*id=1.*"));
    }

    @Test
    public void theAdNetworksOfTheSettingsServeNoAdAndTheScreensShowTheirContent() throws Exception {
        Activity root = startApp();
        // The interstitial must finish at once, since no ad network in the settings serves an ad.
        assertTrue(launch(new Intent(app, AdInterstitialActivity.class)).isFinishing());
        // Cleared so that the detail launched below is the one started by the tap.
        shadowOf(app).clearNextStartedActivities();
        assertTrue(waitForText(root, "A new library opens downtown"));

        clickText(root, "A new library opens downtown");
        Activity detail = launchNextStarted();
        // The ad slot is gone rather than left empty.
        assertEquals(View.GONE, detail.findViewById(R.id.ad_view).getVisibility());
        assertTrue(CoreDataTest.pages(detail).contains("Twenty thousand books"));
    }
}
