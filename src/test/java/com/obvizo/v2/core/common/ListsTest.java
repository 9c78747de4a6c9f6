/*
 * Drives section 1's list in a started app against a test backend whose data each test edits
 * before launch. editNews rewrites section 1 inside settings.json. The tests then wait for feed
 * titles, drag the list to its end to fetch the next page, and pull it to refresh. drag and pull
 * synthesise the touches, and textView finds one cell's title so its font can be checked. With
 * perPage set to 1, one item fills a page, so the second title only shows after a next-page load,
 * which makes paging observable.
 */
package com.obvizo.v2.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.obvizo.v2.AppTestBase;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.categories.CircleBand;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Consumer;

import org.junit.Test;

/** The list toolkit under section 1 News: cells with the section's fonts, refresh, next pages, subsections. */
public class ListsTest extends AppTestBase {

    static final String HARBOUR = "The harbour reopens after the storm";
    static final String LIBRARY = "A new library opens downtown";

    /** Restarts the backend with section 1's settings edited. */
    void editNews(Consumer<ObjectNode> edit) throws IOException {
        // The pointer /gbsettings/sections/1 selects the node to edit. The callback mutates that
        // node in place and the whole tree is written back, so every other setting is kept. If the
        // pointer finds nothing, Jackson returns a missing node and the ObjectNode cast fails.
        restartBackendWithEditedData("settings.json", text -> {
            try {
                ObjectNode settings = (ObjectNode) new ObjectMapper().readTree(text);
                edit.accept((ObjectNode) settings.at("/gbsettings/sections/1"));
                return settings.toString();
            } catch (IOException e) {
                // A parse failure is rethrown unchecked so it can leave the text callback.
                throw new UncheckedIOException(e);
            }
        });
    }

    /** A finger moving over the view from (x0, y0) to (x1, y1). */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        // All events share one down time. The ten moves follow at 20 ms steps, each i/10 of the
        // way, so dragging y 400 to 100 puts the fifth move at y 250, and the up comes 20 ms after
        // the last move.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
        // Runs the work the touches posted to the main looper before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pulls the list down from its top and lets the spinner settle. Robolectric draws no frame, so
     * the frame that ends the spinner's animation (and tells the spinner's listener) is called here.
     */
    static void pull(SwipeRefreshLayout swipe) throws Exception {
        // The finger goes down near the top and travels 350 pixels downward.
        drag(swipe, 160, 100, 160, 450);
        // Lets the spinner's timed steps run for a second before its animation is ended by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The spinner is the child that is not the list: index 1 when the list comes first, else
        // index 0.
        View spinner = swipe.getChildAt(swipe.getChildAt(0) instanceof GBRecyclerView ? 1 : 0);
        // Looked up by name through reflection, so a renamed or non-public method fails here with
        // NoSuchMethodException.
        Method end = spinner.getClass().getMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(spinner);
    }

    /**
     * Searches depth-first in child order and returns the first view whose whole text equals text,
     * or null when none does. text must not be null.
     */
    static GBTextView textView(View root, String text) {
        if (root instanceof GBTextView && text.equals(((GBTextView) root).getText().toString())) {
            return (GBTextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            GBTextView found = textView(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void listShowsItsFeedInCellsWithTheSectionsFontsLoadsTheNextPageAtItsEndAndReloadsOnPull() throws Exception {
        // One item per page, so the first page holds only the harbour story.
        editNews(news -> ((ObjectNode) news.get("contentSource")).put("perPage", 1));
        Activity root = startApp();
        View screen = root.getWindow().getDecorView();
        assertTrue(waitForText(root, HARBOUR));
        assertFalse(visibleTexts(screen).contains(LIBRARY));

        GBTextView title = textView(screen, HARBOUR);
        // The 16 sp size is converted to pixels with the screen's metrics and must match within
        // 0.01 px.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, root.getResources().getDisplayMetrics()), title.getTextSize(), 0.01);
        assertEquals(Color.parseColor("#212121"), title.getCurrentTextColor());
        // The cell begins under the navbar
        int[] cell = new int[2];
        int[] navbar = new int[2];
        title.getLocationInWindow(cell);
        CommonNavbar bar = find(screen, CommonNavbar.class);
        bar.getLocationInWindow(navbar);
        // The title's top must be at or below the navbar's bottom edge.
        assertTrue(cell[1] >= navbar[1] + bar.getHeight());

        SwipeRefreshLayout swipe = find(screen, SwipeRefreshLayout.class);
        // Drags upward 300 pixels to reach the list's end, which asks for the next page.
        drag(swipe, 160, 400, 160, 100);
        assertTrue(waitForText(root, LIBRARY));
        // The next page is appended, so the first item stays.
        assertTrue(visibleTexts(screen).contains(HARBOUR));

        // Renaming the first story on the backend shows whether the pull really reloads.
        restartBackendWithEditedData("feeds/1.json", feed -> feed.replace(HARBOUR, "The quays are open again"));
        pull(swipe);
        assertTrue(waitForText(root, "The quays are open again"));
        // A refresh goes back to the first page only, so the second page's item is gone.
        assertFalse(visibleTexts(screen).contains(LIBRARY));
    }

    @Test
    public void sectionWithSubsectionsShowsTheirBandAndATapOnOneShowsItsList() throws Exception {
        editNews(news -> {
            // The first subsection has no content source of its own, while the second filters by
            // category.
            ArrayNode subsections = news.putArray("subsections");
            subsections.addObject().put("title", "All");
            subsections.addObject().put("title", "Culture").putObject("contentSource").putObject("params").put("category", "Culture");
        });
        Activity root = startApp();
        View screen = root.getWindow().getDecorView();
        assertEquals(Arrays.asList("All", "Culture"), visibleTexts(find(screen, CircleBand.class)));

        clickText(root, "Culture");
        ViewPager pager = find(screen, ViewPager.class);
        // The tap selects the pager's second page.
        assertEquals(1, pager.getCurrentItem());
        // instantiateItem is used to reach the fragment at a position so its view can be searched.
        View culture = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertTrue(waitFor(() -> visibleTexts(culture).contains(LIBRARY), 10000));
        assertFalse(visibleTexts(culture).contains(HARBOUR));
        View all = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // The unfiltered subsection lists both stories.
        assertTrue(visibleTexts(all).containsAll(Arrays.asList(HARBOUR, LIBRARY)));
    }

    @Test
    public void failedNextPageOrRefreshKeepsTheListAndLetsTheUserTryAgain() throws Exception {
        editNews(news -> ((ObjectNode) news.get("contentSource")).put("perPage", 1));
        Activity root = startApp();
        View screen = root.getWindow().getDecorView();
        assertTrue(waitForText(root, HARBOUR));
        SwipeRefreshLayout swipe = find(screen, SwipeRefreshLayout.class);

        // An empty JSON object in place of the feed makes the following next-page and refresh
        // loads bring no items.
        restartBackendWithEditedData("feeds/1.json", feed -> "{}");
        drag(swipe, 160, 400, 160, 100);
        // Waits for the failed next-page load to end.
        assertTrue(waitFor(() -> !swipe.isLoadingMore(), 5000));
        pull(swipe);
        // Refreshing starts as soon as the pull ends.
        assertTrue(swipe.isRefreshing());
        assertTrue(waitFor(() -> !swipe.isRefreshing(), 5000));
        // The failed refresh leaves the existing item in place.
        assertTrue(visibleTexts(screen).contains(HARBOUR));

        // The identity edit restores the feed for the retry.
        restartBackendWithEditedData("feeds/1.json", feed -> feed);
        drag(swipe, 160, 400, 160, 100);
        assertTrue(waitForText(root, LIBRARY));
        assertTrue(visibleTexts(screen).contains(HARBOUR));
    }
}
