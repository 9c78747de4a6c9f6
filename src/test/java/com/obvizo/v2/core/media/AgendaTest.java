/*
 * Robolectric tests of agenda section "7": its list, one event's page, and the map of its events.
 * The second test edits the feed so that no event has a location. Each test starts the app through
 * MediaTestBase and reads what the views show through visibleTexts, waiting for content that loads
 * later.
 */
package com.obvizo.v2.core.media;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.obvizo.empb.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;

public class AgendaTest extends MediaTestBase {

    @Test
    public void agendaListsComingEventsOpensOneAndShowsThemOnItsMap() throws Exception {
        startApp();
        Activity section = openSection("7");
        assertTrue(waitForText(section, "Harbour festival"));
        List<String> texts = visibleTexts(section.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Book fair"));
        // "Old regatta" is in the feed, but the list shows only coming events, so it must not
        // appear.
        assertFalse(texts.contains("Old regatta"));

        clickText(section, "Book fair");
        Activity event = launchNextStarted();
        assertTrue(waitForText(event, "Two days of books."));
        assertTrue(visibleTexts(event.getWindow().getDecorView()).contains("Old town square"));

        // Exceptions are collected through the default handler, because a crash while pins load
        // happens off the test thread and would not fail the test by itself.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        section.findViewById(R.id.map_button).performClick();
        View map = section.findViewById(R.id.map_container);
        // Pins come in after the map opens, so the test waits up to 5000 ms for both event names.
        assertTrue(waitFor(() -> visibleTexts(map).containsAll(Arrays.asList("Harbour festival", "Book fair")), 5000));
        assertFalse(visibleTexts(map).contains("Old regatta"));
        // The events' pins load in the background.
        assertFalse(waitFor(() -> !uncaught.isEmpty(), 2000));
    }

    @Test
    public void agendaMapOfEventsWithoutALocationStaysEmpty() throws Exception {
        // The regex sets every quoted latitude and longitude in the feed to "0", so "latitude":
        // "48.85" becomes "latitude": "0" and no event keeps a position.
        restartBackendWithEditedData("feeds/7.json", s -> s.replaceAll("\"(latitude|longitude)\": \"[0-9.]+\"", "\"$1\": \"0\""));
        startApp();
        Activity section = openSection("7");
        assertTrue(waitForText(section, "Harbour festival"));
        section.findViewById(R.id.map_button).performClick();
        View map = section.findViewById(R.id.map_container);
        // Nothing appears that could be waited for, so the main looper is run for a fixed two
        // seconds before the map is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(visibleTexts(map).contains("Harbour festival"));
        // The list still shows the events even though none of them reaches the map.
        assertTrue(visibleTexts(section.getWindow().getDecorView()).contains("Book fair"));
    }
}
