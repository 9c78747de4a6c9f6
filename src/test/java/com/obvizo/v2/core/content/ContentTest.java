/*
 * Drives the News, Videos, Photos and Tweets sections through their screens and checks what each
 * detail screen shows and starts. Each test starts the app at its root, opens a list, taps an
 * entry and launches the activity that tap asked for, then inspects views, WebView html or started
 * intents. Helpers walk the view tree: all collects views of a class, pages and page read the html
 * last loaded into WebViews inside the pager, and tap and play imitate a toolbar button press and
 * the player block's script call. Most tests end by turning the detail screen and checking that
 * its content is rebuilt.
 */
package com.obvizo.v2.core.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import com.obvizo.empb.R;
import com.obvizo.v2.AppTestBase;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.common.activities.VideoPlayerActivity;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem;
import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem.ItemType;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.photos.list.views.PhotoListGridCell;
import com.obvizo.v2.core.twitter.detail.activities.TweetDetailActivity;
import com.obvizo.v2.core.twitter.list.views.TwitterListClassicCell;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Sections 1 News, 3 Videos, 4 Photos and 5 Tweets: their lists and the detail screens they open. */
public class ContentTest extends AppTestBase {

    /**
     * The article title listed on the root screen; it also prefixes the shared text.
     */
    private static final String HARBOUR = "The harbour reopens after the storm";

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns null when the tap started no activity.
     */
    private Activity open(Activity list, String title) throws Exception {
        assertTrue(waitForText(list, title));
        clickText(list, title);
        return launchNextStarted();
    }

    /**
     * Depth-first with a parent before its children, so the first match is the outermost one.
     */
    private static <V extends View> List<V> all(View view, Class<V> cls) {
        List<V> found = new ArrayList<>();
        if (cls.isInstance(view)) {
            found.add(cls.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) view).getChildAt(i), cls));
        }
        return found;
    }

    /**
     * Only html given through loadDataWithBaseURL is seen; a WebView that loaded nothing yields
     * "".
     */
    private static String html(WebView web) {
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The html of the pages on screen and beside it. */
    private static String pages(Activity activity) {
        // Pages kept beside the current one by the pager are included, so a neighbouring item's
        // text also matches.
        StringBuilder html = new StringBuilder();
        for (WebView web : all(activity.getWindow().getDecorView(), WebView.class)) {
            html.append(html(web));
        }
        return html.toString();
    }

    /** The page of the pager that shows the text. */
    private static View page(Activity activity, String text) {
        // A page is a direct child of the ViewPager; it matches by its visible texts or by the
        // html of its WebViews.
        for (View page : all(activity.getWindow().getDecorView(), View.class)) {
            if (page.getParent() instanceof ViewPager && (visibleTexts(page).contains(text)
                    || all(page, WebView.class).stream().anyMatch(w -> html(w).contains(text)))) {
                return page;
            }
        }
        throw new AssertionError("no page shows " + text);
    }

    private static CommonToolbarItem button(Activity activity, ItemType type) {
        for (CommonToolbarItem item : all(activity.getWindow().getDecorView(), CommonToolbarItem.class)) {
            if (item.getType() == type) {
                return item;
            }
        }
        throw new AssertionError("no button " + type);
    }

    /**
     * The click goes to the item's inner image button, where the listener sits, and the looper is
     * idled so the click's effects are done before the caller checks them.
     */
    private static CommonToolbarItem tap(Activity activity, ItemType type) {
        CommonToolbarItem item = button(activity, type);
        item.mImageButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return item;
    }

    /** Touches the player block of the video page that shows the text, as its script does. */
    private static void play(Activity detail, String text) throws Exception {
        // The first WebView of the matching page holds the player block.
        WebView web = all(page(detail, text), WebView.class).get(0);
        // Finds the call the block's script makes, e.g. Android.openVideo('u',true) gives url "u"
        // and flag true.
        Matcher call = Pattern.compile("Android\\.openVideo\\('([^']*)',(true|false)\\)").matcher(html(web));
        assertTrue(call.find());
        Object bridge = shadowOf(web).getJavascriptInterface("Android");
        Method open = bridge.getClass().getMethod("openVideo", String.class, boolean.class);
        // The bridge class is private, so its public method still needs access granted before
        // invoke.
        open.setAccessible(true);
        open.invoke(bridge, call.group(1), Boolean.parseBoolean(call.group(2)));
        // Runs the runnable the bridge posted to the UI thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Installs an app whose activity views the https links of the host (any host for null). */
    private void install(String pkg, String host) {
        // The component is only registered with the package manager; its filter decides which
        // intents resolve.
        ComponentName activity = new ComponentName(pkg, pkg + ".View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        if (host != null) {
            // Without a host, the filter accepts every https link.
            filter.addDataAuthority(host, null);
        }
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void articleShowsItsTextAndSharesFavoursAndOpensItsComments() throws Exception {
        Activity root = startAtRoot();
        Activity detail = open(root, HARBOUR);
        assertTrue(detail instanceof ArticleDetailClassicActivity);
        assertTrue(pages(detail).contains("Boats are back in the harbour after three days of closure."));

        tap(detail, ItemType.SHARE);
        // Sharing starts a chooser; the share intent itself is its EXTRA_INTENT.
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(HARBOUR + " : " + backend.baseUrl() + "/articles/101", share.getStringExtra(Intent.EXTRA_TEXT));

        // The cache key is the type string of section "1" followed by the article id "101".
        GBItem article = DataManager.instance().getItemByIdInCache(DataManager.getTypeStringOfItemFromCache("1") + "101");
        assertTrue(tap(detail, ItemType.FAVORITE).isSelected());
        assertTrue(DataManager.instance().isFavorite(article));
        detail.finish();
        // Reopening shows the favourite state was kept: the tap now removes it.
        detail = open(root, HARBOUR);
        assertFalse(tap(detail, ItemType.FAVORITE).isSelected());
        assertFalse(DataManager.instance().isFavorite(article));

        tap(detail, ItemType.COMMENT);
        assertTrue(waitForText(launchNextStarted(), "Good to see the boats back"));
        // After turning, the recreated screen loads the article's page again.
        assertTrue(pages(turn(detail)).contains("Boats are back in the harbour after three days of closure."));
    }

    @Test
    public void videoPageHandsItsVideoToThePlayerOrToYouTube() throws Exception {
        startAtRoot();
        Activity list = openSection("3");
        assertTrue(waitForText(list, "The mayor answers your questions"));
        Activity detail = open(list, "Sailing past the lighthouse");
        assertTrue(pages(detail).contains("Filmed aboard the pilot boat at dawn."));

        // The first video's block flags an mp4, so VideoPlayerActivity plays the file from the
        // backend's files path.
        play(detail, "Filmed aboard the pilot boat at dawn.");
        Activity player = launchNextStarted();
        assertTrue(player instanceof VideoPlayerActivity);
        assertEquals(backend.baseUrl() + "/files/videos/301.mp4", shadowOf(find(player.getWindow().getDecorView(), VideoView.class)).getVideoURIString());

        install("com.google.android.youtube", "www.youtube.com");
        // The bus-lines video is on the page beside the first one, reachable through pages.
        play(detail, "The new bus lines start in June.");
        Intent youtube = shadowOf(app).getNextStartedActivity();
        assertEquals("com.google.android.youtube", youtube.getPackage());
        assertEquals("https://www.youtube.com/watch?v=Qa1b2C3d4E5", youtube.getDataString());
        assertTrue(pages(turn(detail)).contains("Filmed aboard the pilot boat at dawn."));
    }

    @Test
    public void photoOpensItsGalleryPageThatGoesFullScreenOnTouch() throws Exception {
        startAtRoot();
        Activity list = openSection("4");
        // The grid fills asynchronously, so the test waits for its two cells.
        assertTrue(waitFor(() -> all(list.getWindow().getDecorView(), PhotoListGridCell.class).size() == 2, 10000));
        View cell = all(list.getWindow().getDecorView(), PhotoListGridCell.class).get(1);
        // The cell itself may not be clickable; its nearest clickable ancestor takes the tap.
        while (!cell.isClickable()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Activity detail = launchNextStarted();
        assertTrue(waitForText(detail, "The market square"));
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("Saturday morning stalls."));

        View photo = page(detail, "The market square").findViewById(R.id.photo_detail_image);
        // The first touch hides the title (full screen) and the second brings it back.
        photo.performClick();
        assertFalse(visibleTexts(detail.getWindow().getDecorView()).contains("The market square"));
        photo.performClick();
        assertTrue(visibleTexts(detail.getWindow().getDecorView()).contains("The market square"));
        assertTrue(waitForText(turn(detail), "Saturday morning stalls."));
    }

    /** A tweet opens its page, in the pager of the list's tweets, its links made from its text. */
    @Test
    public void tweetOpensItsPage() throws Exception {
        startAtRoot();
        Activity list = openSection("5");
        assertTrue(waitForText(list, "Road works on the seafront until Friday."));
        for (View row : all(list.getWindow().getDecorView(), TwitterListClassicCell.class)) {
            if (visibleTexts(row).contains("Road works on the seafront until Friday.")) {
                ListView rows = (ListView) row.getParent();
                // Rows are opened by the ListView's item click, not by clicking the row view.
                rows.performItemClick(row, rows.getPositionForView(row), 0);
            }
        }
        Activity detail = launchNextStarted();
        assertTrue(detail instanceof TweetDetailActivity);
        assertTrue(pages(detail).contains("Road works on the seafront until Friday."));
        // The page beside it: a tweet's address, hashtag and mention are links, its apostrophe stays text.
        assertTrue(pages(detail).contains("The harbour&#39;s open again. Thanks to all the crews! "
                + "<a href=\"https://twitter.com/#!/search/%23harbour\">#harbour</a> <a href=\"https://twitter.com/#!/portcrews\">@portcrews</a> "
                + "<a href=\"example.org/harbour\">example.org/harbour</a>"));
    }

    @Test
    public void articleTextSizeStaysBetween12And25AndIsKeptForTheNextArticles() throws Exception {
        Activity root = startAtRoot();
        Activity detail = open(root, HARBOUR);
        // Articles start at 15px.
        assertTrue(pages(detail).contains("font-size:15px"));
        CommonToolbarItem plus = null;
        // Four taps reach the 25px ceiling, after which the plus button is disabled.
        for (int i = 0; i < 4; i++) {
            plus = tap(detail, ItemType.FONT_PLUS);
        }
        assertTrue(pages(detail).contains("font-size:25px"));
        assertFalse(plus.isEnabled());
        CommonToolbarItem minus = null;
        // Five taps reach the 12px floor, disabling minus and enabling plus again.
        for (int i = 0; i < 5; i++) {
            minus = tap(detail, ItemType.FONT_MINUS);
        }
        assertTrue(pages(detail).contains("font-size:12px"));
        assertFalse(minus.isEnabled());
        assertTrue(plus.isEnabled());

        detail.finish();
        // A different article opens at 12px, so the chosen size is kept.
        assertTrue(pages(open(root, "A new library opens downtown")).contains("font-size:12px"));
    }

    @Test
    public void articlePageFollowsItsOwnTemplateElseTheSectionsAndShowsCommentsOnlyWhereThereAreSome() throws Exception {
        Activity detail = open(startAtRoot(), HARBOUR);
        // The section's detail template (classic) puts the article's picture in a header; article 102 asks for none
        assertEquals(View.VISIBLE, page(detail, "Boats are back").findViewById(R.id.article_detail_header).getVisibility());
        // The second page of the pager is article 102.
        assertEquals(View.GONE, page(detail, "Twenty thousand books").findViewById(R.id.article_detail_header).getVisibility());

        assertEquals(View.VISIBLE, button(detail, ItemType.COMMENT).getVisibility());
        // Moving the pager to the second article updates the toolbar for it.
        find(detail.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, button(detail, ItemType.COMMENT).getVisibility());
    }

    @Test
    public void youTubeLinkWithoutTheYouTubeAppOpensInTheBrowser() throws Exception {
        startAtRoot();
        // Only a browser viewing any https link is installed, so the YouTube player intent does
        // not resolve.
        install("org.example.browser", null);
        Activity detail = open(openSection("3"), "The mayor answers your questions");
        play(detail, "The new bus lines start in June.");
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The fallback views the block's own embed url, not a watch url.
        assertEquals("https://www.youtube.com/embed/Qa1b2C3d4E5", browser.getDataString());
    }
}
