/*
 * Checks the four ways a start ends: the root with its menu, every root target opening without a
 * not-found fragment, an inactive app sent to the gone-fishing screen, and a first start with no
 * server, which shows a toast and starts nothing.
 */
package com.obvizo.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.GoneFishingActivity;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.roots.activities.AbsRootBrowsingActivity;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The app's start: from the launcher to the root, and the start's two other endings. */
public class StartTest extends AppTestBase {

    @Test
    public void splashOpensTheRootWithItsMenuOfSections() throws Exception {
        Activity root = startApp();
        assertTrue(root instanceof AbsRootBrowsingActivity);
        assertTrue(waitForText(root, "The harbour reopens after the storm"));

        View menu = find(root.getWindow().getDecorView(), AbsRootMenuView.class);
        List<String> texts = visibleTexts(menu);
        // containsAll allows other menu entries, and on failure the message lists what was found.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("News", "Home")));
    }

    @Test
    public void everySectionOfTheRootOpensItsScreen() throws Exception {
        startAtRoot();
        List<String> notFound = new ArrayList<>();
        // Every failing id is collected instead of stopping at the first, so one run reports them
        // all.
        for (String sectionId : Settings.getGbsettingsRootTargets()) {
            FragmentActivity screen = (FragmentActivity) openSection(sectionId);
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NotFoundFragment) {
                    notFound.add(sectionId);
                }
            }
        }
        // Pins the number of targets, so a shorter list cannot pass with fewer sections checked.
        assertEquals(27, Settings.getGbsettingsRootTargets().length);
        assertEquals(new ArrayList<String>(), notFound);
    }

    @Test
    public void anAppThatTheBackendMarksInactiveOpensTheGoneFishingScreen() throws Exception {
        startApp();
        // The edit turns every "active": true in backend.json into false, and the second splash
        // runs against that copy.
        restartBackendWithEditedData("backend.json", json -> json.replace("\"active\": true", "\"active\": false"));
        Intent next = startSplash();
        assertEquals(GoneFishingActivity.class.getName(), next.getComponent().getClassName());
        ImageView image = launch(next).findViewById(R.id.gone_fishing_imageview);
        // Checks that the gone-fishing image view ended up holding a bitmap drawable.
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aFirstStartWithoutBackendSaysSoAndFinishes() {
        // Stopped before the app has ever started, so the splash has nothing to download from.
        backend.stop();
        assertNull(startSplash());
        assertEquals("A problem occured on the first launch. Please retry.", ShadowToast.getTextOfLatestToast());
    }
}
