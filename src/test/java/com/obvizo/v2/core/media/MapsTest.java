package com.obvizo.v2.core.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.MapView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MapsTest extends MediaTestBase {

    @Test
    public void placesSectionListsPlacesShowsThemOnItsMapAndOpensOne() throws Exception {
        startApp();
        Activity section = openSection("8");
        assertTrue(waitForText(section, "Town library"));
        View map = find(section.getWindow().getDecorView(), MapView.class);
        assertTrue(waitFor(() -> visibleTexts(map).containsAll(Arrays.asList("Lighthouse", "Town library")), 5000));

        clickText(section, "Town library");
        Activity place = launchNextStarted();
        assertTrue(waitForText(place, "Twenty thousand books."));
        assertTrue(visibleTexts(place.getWindow().getDecorView()).contains("+33100000002"));
        assertTrue(waitForText(turn(place), "Twenty thousand books."));
    }

    @Test
    public void mapSectionShowsItsPointsAndGivesDirectionsToOne() throws Exception {
        startApp();
        Activity section = openSection("9");
        View map = find(section.getWindow().getDecorView(), MapView.class);
        assertTrue(waitFor(() -> visibleTexts(map).containsAll(Arrays.asList("Tower gate", "Museum entrance")), 5000));

        clickText(section, "Tower gate");
        clickText(section, "Tower gate\nQuay of the harbour");
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        assertTrue(directions.getDataString(), directions.getDataString().startsWith("http://maps.google.com/maps?saddr=48.858"));
    }
}
