/*
 * Checks how links are routed. The app's own scheme, the backend's web addresses and bare paths go
 * through GBLinksManager with a section context whose origin is section "1". The tests read the
 * started intents to see which screen each link chose. Unknown sections and foreign hosts are
 * refused. An item the backend lacks leads to the not-found screen, or back to the root when the
 * link came from outside. An outside link runs from the splash through DeepLinkActivity to the
 * root and then to the item.
 */
package com.obvizo.v2.core.links;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.common.activities.DeepLinkActivity;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.activities.NotFoundActivity;
import com.obvizo.v2.core.common.activities.SplashscreenActivity;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.roots.RootTestBase;
import com.obvizo.v2.core.roots.activities.SwipeRootBrowsingActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LinksTest extends RootTestBase {

    private boolean open(Activity from, String link) {
        // Returns whether the manager accepted the link; the context records the given activity
        // and section "1" as where the link was followed from.
        return GBLinksManager.instance().processInternalLink(link, GBLinkContextBundle.createSectionContext(from, link, "1"));
    }

    private void assertOpensArticle(String id) {
        Intent article = awaitStarted(ArticleDetailClassicActivity.class);
        assertNotNull(article);
        // The ids extra must be a list holding only "article" plus the id, so the detail screen
        // opens on that one item.
        assertEquals(Collections.singletonList("article" + id), article.getStringArrayListExtra("items_ids"));
    }

    /** App links and web addresses of the app's site open a section, or an item fetched from the backend. */
    @Test
    public void appAndWebLinksOpenTheirSectionOrItem() throws Exception {
        Activity root = startApp();
        assertTrue(open(root, "empb://#!section=3"));
        // The started root intent is launched, so the section loads and its first video title can
        // be awaited.
        Activity videos = launch(awaitStarted(HomeRootActivity.class));
        assertTrue(waitForText(videos, "Sailing past the lighthouse"));

        assertTrue(open(root, "empb://#!section=1&item=102"));
        assertOpensArticle("102");
        assertTrue(open(root, backend.baseUrl() + "/section/1/101"));
        assertOpensArticle("101");
        // A bare path with no host is routed like an address of the app's own site; the root
        // starts on section "4".
        assertTrue(open(root, "/section/4"));
        assertEquals("4", awaitStarted(HomeRootActivity.class).getStringExtra("sectionId"));

        // A navigation built from JSON takes the same route to the article as a link.
        GBLinkNavigationController.openLinkNavigation(root,
                new GBLinkNavigation(new ObjectMapper().readTree("{\"type\": \"item\", \"sectionId\": \"1\", \"itemId\": \"102\"}")));
        assertOpensArticle("102");
    }

    /**
     * Links to what the app doesn't hold: refused, or the not-found screen once the backend has no such item;
     * the screen stays when the device turns.
     */
    @Test
    public void linksToWhatTheAppDoesNotHoldAreRefusedOrShowNotFound() throws Exception {
        Activity root = startAtRoot();
        // An unknown section and a foreign host both return false, and no activity is started for
        // either.
        assertFalse(open(root, "empb://#!section=99"));
        assertFalse(open(root, "https://elsewhere.example/section/1"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A missing item is still accepted, and the not-found screen opens once the backend
        // answers, carrying the section id.
        assertTrue(open(root, "empb://#!section=1&item=999"));
        Intent notFound = awaitStarted(NotFoundActivity.class);
        assertEquals("1", notFound.getStringExtra("sectionId"));
        ActivityController<NotFoundActivity> page = Robolectric.buildActivity(NotFoundActivity.class, notFound).setup();
        List<String> shown = visibleTexts(page.get().getWindow().getDecorView());
        // Recreating the activity stands in for a rotation. The texts taken before must be
        // non-empty, so the equality check compares real content and not two empty lists.
        page.recreate();
        assertFalse(shown.isEmpty());
        assertEquals(shown, visibleTexts(page.get().getWindow().getDecorView()));
    }

    /**
     * A link from another app goes through the splash: the root opens, then the link's item; an item
     * the backend doesn't have brings the root back instead of the not-found screen.
     */
    @Test
    public void anOutsideLinkOpensTheRootThenItsItem() throws Exception {
        // The splash gets a VIEW intent, as it would from another app.
        Robolectric.buildActivity(SplashscreenActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("empb://#!section=1&item=102"))).setup();
        // The DeepLinkActivity the splash started is launched so it can carry on with the link.
        launch(awaitStarted(DeepLinkActivity.class));
        assertNotNull(awaitStarted(SwipeRootBrowsingActivity.class));
        Intent article = awaitStarted(ArticleDetailClassicActivity.class);
        assertTrue(article.getBooleanExtra("isExternalDeepLink", false));

        // With a missing item from outside, the root is started twice. One of the two starts
        // carries FLAG_ACTIVITY_CLEAR_TOP, so the stack comes back to the root rather than to the
        // not-found screen.
        launch(new Intent(RuntimeEnvironment.getApplication(), DeepLinkActivity.class).setData(Uri.parse("empb://#!section=1&item=999")));
        Intent first = awaitStarted(SwipeRootBrowsingActivity.class);
        Intent second = awaitStarted(SwipeRootBrowsingActivity.class);
        assertTrue(((first.getFlags() | second.getFlags()) & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
