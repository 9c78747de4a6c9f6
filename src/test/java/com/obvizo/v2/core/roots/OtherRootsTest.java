/*
 * Checks each root type other than the one in the shared settings. Every test copies the backend's
 * data into a temporary folder. For each type, startWithRoot rewrites the root in that copy's
 * settings.json, using the type's node from roots.json, and then starts the app. The test then
 * checks the activity class, the first section shown, a view kind only that menu has, the menu's
 * texts, and a tap on Videos. The scratch root, a WebView page, is checked last together with its
 * section link. The folder is deleted after each test.
 */
package com.obvizo.v2.core.roots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.roots.BrowsingSettings.GBBrowsingModeType;
import com.obvizo.v2.core.roots.activities.LittleSwipeRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.OldGridRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.ScratchRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.SlateRootBrowsingActivity;
import com.obvizo.v2.core.roots.activities.TabBarRootBrowsingActivity;
import com.obvizo.v2.core.roots.views.little_swipe.LittleSwipeMenuELogoView;
import com.obvizo.v2.core.roots.views.oldgrid.OldGridMenuEShortcutView;
import com.obvizo.v2.core.roots.views.slate.SlateMenuESeparatorView;
import com.obvizo.v2.core.roots.views.tabbar.TabBarBottomMenuItemView;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

/**
 * The app on a copy of the backend's data whose root is, in turn, each other root type, its menu
 * taken from the data's roots.json.
 */
public class OtherRootsTest extends RootTestBase {

    /**
     * Set when dataDir runs, then read by startWithRoot and deleteData.
     */
    private File data;

    @Override
    protected String dataDir() {
        // Works on a copy of super's data, so rewriting settings.json never alters the shared
        // folder.
        try {
            data = Files.createTempDirectory("roots").toFile();
            FileUtils.copyDirectory(new File(super.dataDir()), data);
            return data.getPath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @After
    public void deleteData() {
        // deleteQuietly ignores a null or missing folder and any failure to delete.
        FileUtils.deleteQuietly(data);
    }

    /** Starts the app once the backend's settings have the root type (newer settings at each run). */
    private Activity startWithRoot(GBBrowsingModeType type, int run) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        File file = new File(data, "settings.json");
        ObjectNode settings = (ObjectNode) mapper.readTree(file);
        // path() never returns null, so a settings file without gbsettings.root fails at this cast
        // with a ClassCastException.
        ObjectNode root = (ObjectNode) settings.path("gbsettings").path("root");
        root.put("type", type.getTypeValue());
        // Copies this type's menu node from roots.json, stored under the key the type names.
        root.set(type.getNodeKey(), mapper.readTree(new File(data, "roots.json")).get(type.getNodeKey()));
        mapper.writeValue(file, settings);
        // Each run dates the file one more day ahead (run 2 gives now plus 172800000 ms), so every
        // start sees a newer settings file than the one before; if setLastModified fails, the test
        // fails.
        assertTrue(file.setLastModified(System.currentTimeMillis() + run * 86400000L));
        return startApp();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachRootTypeOpensItsActivityWhoseMenuOpensItsSections() throws Exception {
        // Each row holds the root type, the activity it must open, a view class only its menu has,
        // and the texts that menu must show.
        Object[][] roots = {
                {GBBrowsingModeType.BROWSING_MODE_LITTLE_SWIPE, LittleSwipeRootBrowsingActivity.class, LittleSwipeMenuELogoView.class, new String[]{"News", "Videos", "\u00a9 Harbour Daily"}},
                {GBBrowsingModeType.BROWSING_MODE_SLATE, SlateRootBrowsingActivity.class, SlateMenuESeparatorView.class,
                        new String[]{"Harbour Daily", "News", "Videos", "Find", "Sign in", "\u00a9 Harbour Daily"}},
                {GBBrowsingModeType.BROWSING_MODE_OLDGRID, OldGridRootBrowsingActivity.class, OldGridMenuEShortcutView.class,
                        new String[]{"Harbour Daily", "News", "Videos", "Find", "Sign in", "\u00a9 Harbour Daily"}},
                {GBBrowsingModeType.BROWSING_MODE_TABBAR, TabBarRootBrowsingActivity.class, TabBarBottomMenuItemView.class, new String[]{"News", "Videos", "More"}}};
        // Declared outside the loop so that the last run's root, the tab bar, is still at hand
        // after it.
        Activity root = null;
        for (int run = 0; run < roots.length; run++) {
            root = startWithRoot((GBBrowsingModeType) roots[run][0], run);
            assertEquals(roots[run][1], root.getClass());
            // Every root first shows section "1"; the Videos entry shows section "3".
            assertEquals("1", shownSection(root));
            assertNotNull(find(menu(root), (Class<? extends View>) roots[run][2]));
            assertShows(menu(root), (String[]) roots[run][3]);
            assertTrue(tap(menu(root), "Videos"));
            assertEquals("3", shownSection(root));
        }
        // The tab bar's "More" tab shows the links that follow it, which open their section.
        assertTrue(tap(menu(root), "More"));
        // Photos opens section 4 in a separate HomeRootActivity rather than in the root's content.
        assertTrue(tap(root.getWindow().getDecorView(), "Photos"));
        assertEquals("4", awaitStarted(HomeRootActivity.class).getStringExtra("sectionId"));

        // The scratch root shows its page, whose links open a section.
        root = startWithRoot(GBBrowsingModeType.BROWSING_MODE_SCRATCH, roots.length);
        assertEquals(ScratchRootBrowsingActivity.class, root.getClass());
        WebView page = find(root.getWindow().getDecorView(), WebView.class);
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf(page).getLastLoadDataWithBaseURL();
        assertTrue(loaded.data, loaded.data.contains("<h1>Harbour Daily</h1>") && loaded.data.contains("gbGoToSection"));
        // Hands the WebViewClient the URL a page link would load; the id in it names the section
        // to open.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "obvizo://gotosection?id=3");
        assertEquals("3", awaitStarted(HomeRootActivity.class).getStringExtra("sectionId"));
    }
}
