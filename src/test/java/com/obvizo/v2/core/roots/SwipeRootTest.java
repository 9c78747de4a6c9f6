/*
 * Robolectric tests of the swipe root, the root activity that the shared settings start. The first
 * test checks that its menu shows each kind of element and that a tap shows a section in place or
 * starts HomeRootActivity. The second test checks that back within a section restores that
 * section's earlier fragment after another section was shown in between. The menu found by
 * menu(root) is kept and tapped throughout each test, while shownSection reports which section id
 * fills the content.
 */
package com.obvizo.v2.core.roots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.roots.activities.SwipeRootBrowsingActivity;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;
import com.obvizo.v2.core.roots.views.common.CommonMenuESeparatorView;
import com.obvizo.v2.core.roots.views.swipe.SwipeMenuEShortcutChildView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class SwipeRootTest extends RootTestBase {

    /** The shared settings' swipe root, on a screen tall enough for its whole menu. */
    @Test
    @Config(qualifiers = "h2400dp")
    public void swipeMenuShowsEachKindOfElementAndOpensWhatEachLinksTo() throws Exception {
        Activity root = startApp();
        assertTrue(root instanceof SwipeRootBrowsingActivity);
        AbsRootMenuView menu = menu(root);
        // One text is checked for each kind of element. The separator carries no text, so it is
        // looked up by its class instead.
        assertShows(menu, "News", "Agenda", "More sections", "Search", "Harbour Daily", "Sign in", "\u00a9 Harbour Daily");
        assertNotNull(find(menu, CommonMenuESeparatorView.class));

        assertTrue(tap(menu, "Videos"));
        // Tapping "Videos" replaces the content in place with section "3", and its first video's
        // title must load.
        assertEquals("3", shownSection(root));
        assertTrue(waitForText(root, "Sailing past the lighthouse"));

        assertTrue(tap(menu, "Sign in"));
        assertEquals("11", shownSection(root));

        // The shortcut child has no text to tap, so it is clicked through its view class. Instead
        // of swapping the content, it starts HomeRootActivity with sectionId "27".
        find(menu, SwipeMenuEShortcutChildView.class).performClick();
        assertEquals("27", awaitStarted(HomeRootActivity.class).getStringExtra("sectionId"));
    }

    /** Back in a section that pushed a screen goes to the section's former screen, after a visit to another section too. */
    @Test
    @Config(qualifiers = "h2400dp")
    public void backGoesToTheSectionsFormerScreenAfterAnotherSection() throws Exception {
        Activity root = startApp();
        AbsRootMenuView menu = menu(root);
        assertTrue(tap(menu, "Plugin"));
        Fragment plugin = ((FragmentActivity) root).getSupportFragmentManager().findFragmentById(R.id.root_activity_content);
        // the plugin's page asks for a section of its own, as its script does through the bridge
        Object bridge = shadowOf(find(plugin.getView(), WebView.class)).getJavascriptInterface("GBPlugin");
        // The bridge's class is reached only through the object registered on the WebView, so
        // createSection is looked up and called by reflection. setAccessible lets the call through
        // even if that class is not public.
        Method createSection = bridge.getClass().getMethod("createSection", String.class, String.class, String.class);
        createSection.setAccessible(true);
        // The three arguments are a module type, a template type and an empty JSON object of
        // options.
        createSection.invoke(bridge, "GBModuleTypeArticle", "GBArticleListTemplateTypeClassic", "{}");
        // Idling the main looper runs whatever the bridge call queued before the menu is tapped
        // again.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(tap(menu, "Videos"));
        assertEquals("3", shownSection(root));
        assertTrue(tap(menu, "Plugin"));
        // Back must pop the screen that the plugin pushed and leave the very same plugin fragment
        // instance in the content, visible again, even though "Videos" replaced it in between.
        root.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(plugin, ((FragmentActivity) root).getSupportFragmentManager().findFragmentById(R.id.root_activity_content));
        assertTrue(plugin.isVisible());
    }
}
