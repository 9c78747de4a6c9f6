/*
 * Starts the app on the shared settings, whose root is the swipe root, and checks the menu's texts
 * and its separator. It then checks that a section link, the sign-in entry and a shortcut each
 * open what they point to: sections 3 and 11 in the root's content, and section 27 in a separate
 * HomeRootActivity.
 */
package com.obvizo.v2.core.roots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.roots.activities.SwipeRootBrowsingActivity;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;
import com.obvizo.v2.core.roots.views.common.CommonMenuESeparatorView;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuEShortcutChildView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class SwipeRootTest extends RootTestBase {

    /** The shared settings' swipe root, on a screen tall enough for its whole menu. */
    @Test
    @Config(qualifiers = "h2400dp")
    public void swipeMenuShowsEachKindOfElementAndOpensWhatEachLinksTo() throws Exception {
        Activity root = startApp();
        assertTrue(root instanceof SwipeRootBrowsingActivity);
        // The h2400dp qualifier makes the screen tall enough to lay out every entry, so tap never
        // skips one.
        AbsRootMenuView menu = menu(root);
        assertShows(menu, "News", "Agenda", "More sections", "Search", "Harbour Daily", "Sign in", "\u00a9 Harbour Daily");
        assertNotNull(find(menu, CommonMenuESeparatorView.class));

        assertTrue(tap(menu, "Videos"));
        assertEquals("3", shownSection(root));
        assertTrue(waitForText(root, "Sailing past the lighthouse"));

        assertTrue(tap(menu, "Sign in"));
        assertEquals("11", shownSection(root));

        // The shortcut is clicked as the first view of its class, not found by its text.
        find(menu, SwipeMenuEShortcutChildView.class).performClick();
        assertEquals("27", awaitStarted(HomeRootActivity.class).getStringExtra("sectionId"));
    }
}
