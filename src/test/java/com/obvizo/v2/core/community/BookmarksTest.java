/*
 * Checks the bookmarks section, 13. Articles bookmarked from their detail screens are listed
 * there, and the list picks up a bookmark added while it is in the background. Tapping a row opens
 * the article. The bookmarks activity is built with its own controller so the test can pause and
 * resume it.
 */
package com.obvizo.v2.core.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem.ItemType;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class BookmarksTest extends CommunityTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void aReaderBookmarksArticlesAndOpensOneFromTheBookmarks() throws Exception {
        Activity root = startAtRoot();
        bookmark(root, "The harbour reopens after the storm");
        // Builds the activity class named by the section's intent and keeps its controller for the
        // pause and resume below.
        Intent section = NavigationAndDetailsFactory.createSectionIntent(RuntimeEnvironment.getApplication(), "13");
        ActivityController<Activity> shown = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(section.getComponent().getClassName()), section).setup();
        Activity bookmarks = shown.get();
        assertTrue(waitForText(bookmarks, "The harbour reopens after the storm"));

        // Another article bookmarked while the bookmarks are open underneath shows on return.
        bookmark(root, "A new library opens downtown");
        // Pausing and resuming stands for coming back to the list.
        shown.pause().resume();
        assertTrue(waitForText(bookmarks, "A new library opens downtown"));
        clickRow(bookmarks, "A new library opens downtown");
        Activity detail = launchNextStarted();
        // Waits until the detail's WebView exists and has been given the library article's body.
        assertTrue(waitFor(() -> {
            WebView page = find(detail.getWindow().getDecorView(), WebView.class);
            return page != null && shadowOf(page).getLastLoadDataWithBaseURL() != null
                    && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Twenty thousand books on three floors");
        }, 10000));
    }

    /** Opens the article of the root's list and taps its bookmark button. */
    private void bookmark(Activity root, String title) throws Exception {
        // Waits for the title in the root's list, opens its detail and taps the favourite toolbar
        // item.
        assertTrue(waitForText(root, title));
        clickText(root, title);
        tapToolbar(launchNextStarted(), ItemType.FAVORITE);
    }
}
