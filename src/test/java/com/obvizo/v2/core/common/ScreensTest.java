/*
 * Checks three screens reached from the started app: the detail pager opened from a list cell, the
 * in-app browser opened for a url link, and the not-found page shown for an internal link to an
 * item the backend lacks. The tests reuse the list titles and the drag helper from ListsTest.
 * Results are read from Robolectric shadows: started intents, WebView loads and package manager
 * entries. The predicate form of find picks one view among several of the same class.
 */
package com.obvizo.v2.core.common;

import static com.obvizo.v2.core.common.ListsTest.HARBOUR;
import static com.obvizo.v2.core.common.ListsTest.LIBRARY;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.AppTestBase;
import com.obvizo.v2.core.common.activities.CustomBrowserActivity;
import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.common.activities.NotFoundActivity;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.GBLinkNavigation;

import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The shared screens: the detail pager, the in-app browser, the not-found page. */
public class ScreensTest extends AppTestBase {

    /**
     * The tests read the intents the screens fire from this application's started-activity queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Searches depth-first, but a view of the class counts only when test accepts it. Returns null
     * if none does.
     */
    private static <V extends View> V find(View view, Class<V> cls, Predicate<V> test) {
        if (cls.isInstance(view) && test.test(cls.cast(view))) {
            return cls.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), cls, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void detailScreenSwipesToTheNextItemWhoseToolbarSharesIt() throws Exception {
        Activity root = startAtRoot();
        assertTrue(waitForText(root, HARBOUR));
        clickText(root, HARBOUR);
        Activity detail = launchNextStarted();
        assertTrue(detail instanceof DetailSwipeActivity);
        ViewPager pager = find(detail.getWindow().getDecorView(), ViewPager.class);
        // The detail opens on the tapped item, the pager's first.
        assertEquals(0, pager.getCurrentItem());

        // A leftward swipe from 90% to 10% of the width, e.g. 720 to 80 on an 800-pixel pager,
        // turns to the next item.
        ListsTest.drag(pager, pager.getWidth() * 0.9f, 200, pager.getWidth() * 0.1f, 200);
        assertEquals(1, pager.getCurrentItem());
        WebView page = find(((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView(), WebView.class);
        // The page's HTML is loaded as data, so the shadow's last loadDataWithBaseURL call holds
        // the second article's body.
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Twenty thousand books"), 5000));

        // Of the toolbar items only the share one is clicked, through its image button.
        find(detail.getWindow().getDecorView(), CommonToolbarItem.class, b -> b.getType() == CommonToolbarItem.ItemType.SHARE).mImageButton.performClick();
        // The started intent carries the share intent in EXTRA_INTENT, the way a chooser intent
        // does.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the second article's title, a spaced colon, and its backend URL.
        assertEquals(LIBRARY + " : " + backend.baseUrl() + "/articles/102", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void webLinkOpensInTheAppsBrowserWithThePagesTitleWhoseOtherLinksGoToTheirApps() throws Exception {
        Activity root = startAtRoot();
        GBLinkNavigationController.openLinkNavigation(root, new GBLinkNavigation(
                new ObjectMapper().readTree("{\"type\": \"url\", \"url\": \"https://elsewhere.example/page\"}")));
        Activity browser = launchNextStarted();
        assertTrue(browser instanceof CustomBrowserActivity);
        View screen = browser.getWindow().getDecorView();
        WebView web = find(screen, WebView.class);
        // The browser loads the link's URL as given.
        assertEquals("https://elsewhere.example/page", shadowOf(web).getLastLoadedUrl());
        // The shadow WebView fetches nothing, so the title callback is fired by hand.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Elsewhere");
        assertTrue(visibleTexts(screen).contains("Elsewhere"));

        // The page's web links stay in the browser, a mail link goes to the mail app
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_VIEW);
        mailto.addDataScheme("mailto");
        // Registers a mail activity with a mailto filter so a mailto intent can resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the web link itself.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://elsewhere.example/next"));
        // true means the app took the mailto link and started an activity with it.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:desk@example.org"));
        assertEquals("mailto:desk@example.org", shadowOf(app).getNextStartedActivity().getDataString());

        // The navbar's button closes the browser.
        find(screen, CommonNavbarButton.class).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void linkToAnItemTheBackendDoesNotHoldShowsTheNotFoundPageThatClosesOnBack() throws Exception {
        Activity root = startAtRoot();
        String link = "empb://#!section=1&item=999";
        assertTrue(GBLinksManager.instance().processInternalLink(link, GBLinkContextBundle.createSectionContext(root, link, "1")));
        Intent[] next = new Intent[1];
        // The not-found screen is started asynchronously, so the next started intent is polled.
        // The one-element array lets the lambda hand that intent out.
        assertTrue(waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
        Activity notFound = launch(next[0]);
        assertTrue(notFound instanceof NotFoundActivity);
        assertTrue(visibleTexts(notFound.getWindow().getDecorView()).containsAll(Arrays.asList("404", "Page not found")));
        // Picks the navbar button that is shown, skipping any hidden one.
        find(notFound.getWindow().getDecorView(), CommonNavbarButton.class, View::isShown).performClick();
        assertTrue(notFound.isFinishing());
    }
}
