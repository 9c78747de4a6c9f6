/*
 * Robolectric tests of two map sections. Section "8" lists places, pins them on a MapView and
 * opens one. Section "9" shows points and starts a directions intent for one of them. A third test
 * moves the points far east and checks that the camera follows them. Pins are read through their
 * visible texts, and the camera position is read in getMapAsync callbacks that run when the main
 * looper is idled.
 */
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
        // The activity returned by turn must show the place's description again, so the content
        // has to survive the activity being rebuilt.
        assertTrue(waitForText(turn(place), "Twenty thousand books."));
    }

    @Test
    public void mapSectionShowsItsPointsAndGivesDirectionsToOne() throws Exception {
        startApp();
        Activity section = openSection("9");
        View map = find(section.getWindow().getDecorView(), MapView.class);
        assertTrue(waitFor(() -> visibleTexts(map).containsAll(Arrays.asList("Tower gate", "Museum entrance")), 5000));

        // The first click on the pin's name opens its info window, whose text joins the title and
        // the address with a newline. The second click, on that window, asks for directions.
        clickText(section, "Tower gate");
        clickText(section, "Tower gate\nQuay of the harbour");
        Intent directions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, directions.getAction());
        // The maps URL starts its route at saddr=48.858, a latitude that the assertion matches
        // only by prefix.
        assertTrue(directions.getDataString(), directions.getDataString().startsWith("http://maps.google.com/maps?saddr=48.858"));
    }

    @Test
    public void mapSectionFramesItsPointsFarEast() throws Exception {
        // Both point longitudes in settings.json are changed, 2.2945 to 151.2093 and 2.3376 to
        // 151.2153, so a camera that frames them must sit near 151.21.
        restartBackendWithEditedData("settings.json", s -> s.replace("\"longitude\": 2.2945", "\"longitude\": 151.2093")
                .replace("\"longitude\": 2.3376", "\"longitude\": 151.2153"));
        startApp();
        Activity section = openSection("9");
        MapView map = find(section.getWindow().getDecorView(), MapView.class);
        assertTrue(waitFor(() -> visibleTexts(map).contains("Tower gate"), 5000));
        // The SDK's first camera event, once the map has loaded, frames the points
        map.getMapAsync(googleMap -> googleMap.moveCamera(CameraUpdateFactory.scrollBy(0, 0)));
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array, because a lambda cannot assign to a local variable but can write
        // into an array element.
        double[] longitude = {0};
        map.getMapAsync(googleMap -> longitude[0] = googleMap.getCameraPosition().target.longitude);
        shadowOf(Looper.getMainLooper()).idle();
        // A tolerance of 0.01 accepts centres from 151.20 to 151.22, which includes the midpoint
        // of the two points, 151.2123.
        assertEquals(151.21, longitude[0], 0.01);
    }
}
