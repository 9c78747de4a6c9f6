/*
 * Tests the data path of a start: settings downloaded and cached with their files, a feed shown
 * with its images, a later start served from cache, newer settings picked up, and a next page
 * loaded. The static helpers all and pages are shared with PushAndAdsTest, which reads detail
 * screens through pages.
 */
package com.obvizo.v2.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obvizo.v2.AppTestBase;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;

/** The core data layer from the app's start: settings and their files, feeds with their images and pages, the cache. */
public class CoreDataTest extends AppTestBase {

    static final String HARBOUR = "The harbour reopens after the storm";

    /** The views of the class under the view that match. */
    static <V extends View> List<V> all(View view, Class<V> cls, Predicate<V> match, List<V> found) {
        // Tests the view before its children and keeps searching below a match, so nested matches
        // are all added in depth-first order to the caller's list, which is also returned.
        if (cls.isInstance(view) && match.test(cls.cast(view))) {
            found.add(cls.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all(((ViewGroup) view).getChildAt(i), cls, match, found);
        }
        return found;
    }

    /** The html the detail screen's pages show. */
    static String pages(Activity detail) {
        StringBuilder html = new StringBuilder();
        // Only web views that were given data with a base URL count; a view loaded only by URL is
        // skipped.
        for (WebView web : all(detail.getWindow().getDecorView(), WebView.class, w -> shadowOf(w).getLastLoadDataWithBaseURL() != null, new ArrayList<>())) {
            // Joined in view order with nothing between them, so a contains check can span two
            // pages.
            html.append(shadowOf(web).getLastLoadDataWithBaseURL().data);
        }
        return html.toString();
    }

    private static boolean showsImage(ImageView view, int width, int height) {
        Drawable d = view.getDrawable();
        // For a layer drawable only the top layer is checked, such as an image drawn over a
        // placeholder layer.
        d = d instanceof LayerDrawable ? ((LayerDrawable) d).getDrawable(((LayerDrawable) d).getNumberOfLayers() - 1) : d;
        // Exact pixel size, so a scaled copy of the image does not match.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
                && ((BitmapDrawable) d).getBitmap().getWidth() == width && ((BitmapDrawable) d).getBitmap().getHeight() == height;
    }

    @Test
    public void theStartCachesTheSettingsAndTheirFilesThenServesTheFeedWithItsImages() throws Exception {
        Activity root = startApp();
        assertTrue(waitForText(root, HARBOUR));
        assertEquals("News", Settings.getGbsettingsSectionsTitle("1"));
        // An icon file found in the "settings" disk cache shows that the settings' files were
        // stored on disk.
        assertTrue(new DiskCache("settings").getFile("/files/images/icon.png", false).exists());
        // Waits for an image view showing a 32 by 20 bitmap, because images keep arriving after
        // the texts are shown.
        assertTrue(waitFor(() -> !all(root.getWindow().getDecorView(), ImageView.class, v -> showsImage(v, 32, 20), new ArrayList<>()).isEmpty(), 5000));
    }

    @Test
    public void aSecondStartRunsFromTheCacheUntilTheBackendHasNewerSettings() throws Exception {
        startApp();
        // With no server running, the second start can only use what the first one cached.
        backend.stop();
        Activity offline = startApp();
        assertTrue(waitForText(offline, HARBOUR));

        restartBackendWithEditedData("settings.json", s -> s.replace("\"title\": \"News\"", "\"title\": \"Headlines\""));
        // The copied file's time is pushed a minute ahead so it reads as newer than what was
        // cached; setLastModified returns false on failure, hence the assert.
        assertTrue(backend.dataFile("settings.json").setLastModified(System.currentTimeMillis() + 60000));
        Activity updated = startApp();
        assertTrue(visibleTexts(find(updated.getWindow().getDecorView(), AbsRootMenuView.class)).contains("Headlines"));
    }

    @Test
    public void aFeedWithANextPageLoadsItAtTheEndOfTheList() throws Exception {
        // The regex keeps the section=1 feed's prefix in group 1 and replaces its perPage of 20.
        // With one group, "$11" means group 1 followed by the digit 1, so the page size becomes 1.
        restartBackendWithEditedData("settings.json", s -> s.replaceFirst("(section=1\",\\s*\"perPage\": )20", "$11"));
        Activity root = startApp();
        assertTrue(waitForText(root, HARBOUR));
        // The second item must not be on screen until more of the list is asked for.
        assertFalse(visibleTexts(root.getWindow().getDecorView()).contains("A new library opens downtown"));

        // Sends a single ACTION_UP at 0,0 with zero timestamps to the swipe refresh layout; the
        // wait that follows requires the next page to show.
        find(root.getWindow().getDecorView(), SwipeRefreshLayout.class).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(waitForText(root, "A new library opens downtown"));
    }
}
