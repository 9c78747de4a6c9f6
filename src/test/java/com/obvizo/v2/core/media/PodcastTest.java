/*
 * Robolectric tests of podcast section "6". Each test goes through openFirstPodcastAndPressPlay,
 * then follows playback through the MediaControllerCompat of that page, the page's views and the
 * service's notifications. The service and the backend come from MediaTestBase. Robolectric's
 * ShadowMediaPlayer plays the streams, so a test can register an exception for a URL before the
 * player opens it. plays combines the two checks most tests wait on: a playing state and the
 * expected title in the session metadata.
 */
package com.obvizo.v2.core.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.obvizo.empb.R;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class PodcastTest extends MediaTestBase {

    /** From the app's start, the podcast section's list, then the page of its first podcast, its play button pressed. */
    private Activity openFirstPodcastAndPressPlay() throws Exception {
        startApp();
        Activity section = openSection("6");
        assertTrue(waitForText(section, "Voices of the harbour"));
        assertTrue(visibleTexts(section.getWindow().getDecorView()).contains("Morning market"));
        ListView list = find(section.getWindow().getDecorView(), ListView.class);
        // List rows are recycled, so the row is found among the children by its text. Its adapter
        // position is the first visible position plus the child index: child 1 with position 3
        // first visible gives position 4.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (visibleTexts(list.getChildAt(i)).contains("Voices of the harbour")) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
            }
        }
        Activity page = launchNextStarted();
        // The description loads after the page opens, so the test waits for a text that starts
        // with its first words.
        assertTrue(waitFor(() -> visibleTexts(page.getWindow().getDecorView()).stream().anyMatch(s -> s.startsWith("Fishermen tell")), 5000));
        page.findViewById(R.id.sound_detail_player).findViewById(R.id.miniplayer_play).performClick();
        return page;
    }

    private static boolean plays(Activity page, String title) {
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(page);
        // Both the state and the title must match, because after a skip the state can stay PLAYING
        // while the metadata moves on to the next sound.
        return controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING
                && title.equals(controller.getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
    }

    @Test
    public void podcastSectionListsSoundsAndPlaysOneWithItsNotification() throws Exception {
        Activity page = openFirstPodcastAndPressPlay();
        assertTrue(waitFor(() -> plays(page, "Voices of the harbour"), 5000));
        View player = page.findViewById(R.id.sound_detail_player);
        // A selected play button is how the page marks that playback is running.
        assertTrue(player.findViewById(R.id.miniplayer_play).isSelected());
        assertTrue(visibleTexts(player).contains("03:05"));
        // The player's grandparent is cast to the page's ScrollView. Scrolling down by the full
        // height of its content takes the large player out of view, which must make the mini
        // player visible.
        ScrollView scroll = (ScrollView) player.getParent().getParent();
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // Android's draw pass tells the window's observers of the scroll (Robolectric draws nothing).
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        View miniPlayer = page.findViewById(R.id.sound_miniplayer);
        assertTrue(waitFor(() -> miniPlayer.getVisibility() == View.VISIBLE, 2000));
        assertTrue(visibleTexts(miniPlayer).containsAll(Arrays.asList("Voices of the harbour", "03:05")));
        // The music service's foreground notification must carry the title of the sound now
        // playing.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Voices of the harbour", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // After turn, the rebuilt activity must show the description again.
        Activity turned = turn(page);
        assertTrue(waitFor(() -> visibleTexts(turned.getWindow().getDecorView()).stream().anyMatch(s -> s.startsWith("Fishermen tell")), 5000));
    }

    @Test
    public void pageAndNotificationButtonsDriveTheSectionsPlaylist() throws Exception {
        Activity page = openFirstPodcastAndPressPlay();
        assertTrue(waitFor(() -> plays(page, "Voices of the harbour"), 5000));
        // Forward skips to the next sound in the section's playlist, and the page's ViewPager must
        // follow to index 1.
        page.findViewById(R.id.sound_detail_player).findViewById(R.id.miniplayer_forward).performClick();
        assertTrue(waitFor(() -> plays(page, "Morning market"), 5000));
        assertEquals(1, find(page.getWindow().getDecorView(), ViewPager.class).getCurrentItem());

        NotificationManager manager = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Morning market", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The pause action is found by its title, the label_pause string, rather than by its
        // position among the actions.
        for (Notification.Action action : notification.actions) {
            if (page.getString(R.string.label_pause).equals(action.title.toString())) {
                // send fires the action's PendingIntent as a tap on the notification would, so the
                // pause arrives through the notification and not through the page.
                action.actionIntent.send();
            }
        }
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(page);
        assertTrue(waitFor(() -> controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED, 5000));
    }

    @Test
    public void pausePressedWhileTheStreamBuffersHoldsOnceItIsReady() throws Exception {
        Activity page = openFirstPodcastAndPressPlay();
        // idle runs the queued work without advancing the clock, so the stream is still preparing
        // and the state reads BUFFERING.
        shadowOf(Looper.getMainLooper()).idle();
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(page);
        assertEquals(PlaybackStateCompat.STATE_BUFFERING, controller.getPlaybackState().getState());
        // This second press on play, made while the stream buffers, is the pause.
        page.findViewById(R.id.sound_detail_player).findViewById(R.id.miniplayer_play).performClick();
        // One second lets the prepared stream arrive; the pause must then hold instead of turning
        // into playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PlaybackStateCompat.STATE_PAUSED, controller.getPlaybackState().getState());
        assertFalse(page.findViewById(R.id.sound_detail_player).findViewById(R.id.miniplayer_play).isSelected());
    }

    @Test
    public void aStreamThatCannotBePlayedLeavesThePlayerReadyToTryAgain() throws Exception {
        // The IOException is registered for the sound's URL before the page opens, so the player
        // fails as soon as it is given that source.
        ShadowMediaPlayer.addException(DataSource.toDataSource(backend.baseUrl() + "/files/sounds/harbour.wav"), new IOException("gone"));
        Activity page = openFirstPodcastAndPressPlay();
        MediaControllerCompat controller = MediaControllerCompat.getMediaController(page);
        assertTrue(waitFor(() -> controller.getPlaybackState().getState() == PlaybackStateCompat.STATE_ERROR, 5000));
        View play = page.findViewById(R.id.sound_detail_player).findViewById(R.id.miniplayer_play);
        // The failed play leaves the button enabled and unselected so that the user can press it
        // again, and no foreground notification remains.
        assertTrue(play.isEnabled());
        assertFalse(play.isSelected());
        assertNull(shadowOf(service).getLastForegroundNotification());
    }
}
