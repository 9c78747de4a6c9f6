/*
 * Checks that tapping a marker's info window opens the item behind that marker: a place on the
 * places map, then an event on the agenda's map. The test fails if a neighbour's item opens
 * instead.
 */
package com.obvizo.v2.core.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.maps.MapView;
import com.obvizo.empb.R;

import org.junit.Test;

public class MarkersTest extends MediaTestBase {

    @Test
    public void aMarkersInfoWindowOpensItsOwnPlaceOrEvent() throws Exception {
        startApp();
        Activity places = openSection("8");
        View map = find(places.getWindow().getDecorView(), MapView.class);
        assertTrue(waitFor(() -> visibleTexts(map).contains("Town library"), 5000));
        // clickIn returns whether anything was clicked. A marker tap opens its info window, whose
        // text is the title and the subtitle joined by a newline.
        assertTrue(clickIn(map, "Town library"));
        assertTrue(clickIn(map, "Town library\nOld town square"));
        Intent place = launchNextStarted().getIntent();
        // The detail intent carries all the ids plus the selected index, and the id at that index
        // must be the tapped place's.
        assertEquals("maps802", place.getStringArrayListExtra("items_ids").get(place.getIntExtra("selectedItem", -1)));

        Activity agenda = openSection("7");
        assertTrue(waitForText(agenda, "Book fair"));
        agenda.findViewById(R.id.map_button).performClick();
        View eventsMap = agenda.findViewById(R.id.map_container);
        assertTrue(waitFor(() -> visibleTexts(eventsMap).contains("Book fair"), 5000));
        assertTrue(clickIn(eventsMap, "Book fair"));
        // The event's info window is clicked through its subtitle text.
        assertTrue(clickIn(eventsMap, "Old town square"));
        Activity event = launchNextStarted();
        assertTrue(waitForText(event, "Two days of books."));
        // The opened event must be the tapped one, not the other event with its own description.
        assertFalse(visibleTexts(event.getWindow().getDecorView()).contains("Music and boats all evening."));
    }
}
