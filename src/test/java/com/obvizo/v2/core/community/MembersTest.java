/*
 * Covers the members section opened as "10": the order of its list, a member's profile, the same
 * members on the section's map, and a search by name. Each step goes through the views a user
 * touches.
 */
package com.obvizo.v2.core.community;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.android.gms.maps.MapView;
import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.navbar.GBToolbarActionView;

import java.util.List;

import org.junit.Test;

public class MembersTest extends CommunityTestBase {

    @Test
    public void aVisitorBrowsesTheMembersOnTheListAndTheMapAndOpensAProfile() throws Exception {
        startAtRoot();
        Activity members = openSection("10");
        // The list fills asynchronously, so a known name is awaited before the order is read.
        assertTrue(waitForText(members, "Chloe Dubois"));
        List<String> newestFirst = visibleTexts(members.findViewById(R.id.list));
        // Both names must be listed; the lower index means the first name appears above the
        // second.
        assertTrue(newestFirst.indexOf("Ben Moreau") < newestFirst.indexOf("Anna Keller"));
        clickRow(members, "Ben Moreau");
        Activity profile = launchNextStarted();
        assertTrue(waitForText(profile, "Fisherman on the north quay"));
        assertTrue(visibleTexts(profile.getWindow().getDecorView()).contains("Fisherman"));

        // The map button switches the same activity to its map container; the map's texts are
        // polled for up to 5000 ms because the markers arrive asynchronously.
        members.findViewById(R.id.map_button).performClick();
        MapView map = find(members.findViewById(R.id.map_container), MapView.class);
        assertTrue(waitFor(() -> visibleTexts(map).contains("Anna Keller"), 5000));
    }

    @Test
    public void aVisitorSearchesTheMembersByName() throws Exception {
        startAtRoot();
        Activity members = openSection("10");
        assertTrue(waitForText(members, "Chloe Dubois"));
        view(members, v -> v instanceof GBToolbarActionView).performClick();
        Activity search = launchNextStarted();
        // The filter id names a container, so find reaches the EditText inside it.
        find(search.findViewById(R.id.users_search_filter), EditText.class).setText("ben");
        search.findViewById(R.id.users_search_button).performClick();
        assertTrue(waitForText(search, "Ben Moreau"));
        List<String> found = visibleTexts(search.findViewById(R.id.users_search_results));
        // The query "ben" must keep only the one matching member; either of the other names in the
        // results fails the test.
        assertFalse(found.contains("Anna Keller") || found.contains("Chloe Dubois"));
    }
}
