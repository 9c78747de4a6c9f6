package com.obvizo.v2.core.community;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.gms.maps.MapView;
import com.obvizo.empb.R;

import java.util.List;

import org.junit.Test;

public class MembersTest extends CommunityTestBase {

    @Test
    public void aVisitorBrowsesTheMembersOnTheListAndTheMapAndOpensAProfile() throws Exception {
        startAtRoot();
        Activity members = openSection("10");
        assertTrue(waitForText(members, "Chloe Dubois"));
        List<String> newestFirst = visibleTexts(members.findViewById(R.id.list));
        assertTrue(newestFirst.indexOf("Ben Moreau") < newestFirst.indexOf("Anna Keller"));
        clickRow(members, "Ben Moreau");
        Activity profile = launchNextStarted();
        assertTrue(waitForText(profile, "Fisherman on the north quay"));
        assertTrue(visibleTexts(profile.getWindow().getDecorView()).contains("Fisherman"));

        members.findViewById(R.id.map_button).performClick();
        MapView map = find(members.findViewById(R.id.map_container), MapView.class);
        assertTrue(waitFor(() -> visibleTexts(map).contains("Anna Keller"), 5000));
    }
}
