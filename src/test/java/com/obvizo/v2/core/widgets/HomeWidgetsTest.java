/*
 * Robolectric tests that start the app against a test backend, open section "2" and check its
 * widget column. They cover the order the widgets appear in, an item left out of the column, taps
 * and headers that open detail or section screens, and whether content widgets load one by one or
 * in one batched request. They also check a podcast card's visible fields and pull-to-refresh.
 * Most tests go through home(), which waits until the column's last text shows, so later
 * assertions see the whole column. Tests that need other backend data restart the backend with an
 * edited file before or after opening home.
 */
package com.obvizo.v2.core.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.webkit.WebView;

import com.obvizo.v2.AppTestBase;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.widgets.content.podcast.views.WPodcastListCardCell;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The home section (2): its column of widgets, from the app's start against the backend. */
@Config(qualifiers = "w400dp-h2400dp")
public class HomeWidgetsTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The app started, then its home section opened once all its widgets show. */
    private Activity home() throws Exception {
        startAtRoot();
        Activity home = openSection("2");
        assertTrue(waitForText(home, "Latest news"));
        assertTrue(waitForText(home, "Ben Moreau"));
        return home;
    }

    private static List<String> texts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * Takes the activity the click started; assertNotSame fails the test if no new screen opened
     * and home itself came back.
     */
    private Activity open(Activity home, String text) throws Exception {
        clickText(home, text);
        Activity next = launchNextStarted();
        assertNotSame(home, next);
        return next;
    }

    @Test
    public void homeShowsItsWidgetsInTheOrderOfItsSettings() throws Exception {
        List<String> texts = texts(home());
        // navigation grid, photo banner, news list with its header, videos, podcasts, events, map view, users
        List<String> column = Arrays.asList("Read the news", "Our agenda", "Fishing boats at dusk", "Latest news",
                "A new library opens downtown", "Sailing past the lighthouse", "Voices of the harbour", "Harbour festival",
                "Book fair", "Lighthouse", "Ben Moreau");
        // Each neighbouring pair must appear in increasing position; with 11 texts the loop makes
        // 10 comparisons, i from 1 to 10, each using the first occurrence that indexOf finds.
        for (int i = 1; i < column.size(); i++) {
            assertTrue(texts.toString(), texts.indexOf(column.get(i - 1)) < texts.indexOf(column.get(i)));
        }
        // the event of 2020 is left out; the live banner shows the song the radio plays now
        assertFalse(texts.contains("Old regatta"));
        // The check passes if at least one of the three songs is on screen, so any of them may be
        // the current one.
        assertFalse(Collections.disjoint(texts, Arrays.asList("Song of the Tide", "Northern Lights", "Back to the Harbour")));
    }

    @Test
    public void tappingAWidgetItemOpensItsDetailScreen() throws Exception {
        Activity home = home();
        Activity article = open(home, "A new library opens downtown");
        assertTrue(article instanceof ArticleDetailClassicActivity);
        WebView page = find(article.getWindow().getDecorView(), WebView.class);
        // The shadow returns the HTML last handed to loadDataWithBaseURL, so the article body is
        // checked without rendering the page.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Twenty thousand books on three floors"));

        assertTrue(waitForText(open(home, "Book fair"), "Two days of books."));

        // After this first tap, the text "Lighthouse\nEnd of the pier" can be found on home, and
        // tapping it opens the place's detail screen.
        clickText(home, "Lighthouse");
        assertTrue(waitForText(open(home, "Lighthouse\nEnd of the pier"), "Built in 1890, open on Sundays."));
    }

    @Test
    public void navigationElementsAndHeadersOpenTheirSections() throws Exception {
        Activity home = home();
        Activity agenda = open(home, "Our agenda");
        assertTrue(waitForText(agenda, "Harbour festival"));
        // The agenda is its own screen: the news header shows only in the home column, so its
        // absence shows that the column was not opened again.
        assertFalse(texts(agenda).contains("Latest news"));

        Activity news = open(home, "Latest news");
        assertTrue(waitForText(news, "The harbour reopens after the storm"));
        assertFalse(texts(news).contains("Read the news"));
    }

    @Test
    public void contentWidgetsLoadEachAloneWithoutTheHomesContentSourceElseInOneRequest() throws Exception {
        // Without the home's contentSource, the items below still appear while the backend logs no
        // "widgets" request, so each widget fetched its own items.
        restartBackendWithEditedData("settings.json", s -> s.replace("\"contentSource\": {\"url\": \"/apiv3/getWidgetsItems\"},", ""));
        List<String> texts = texts(home());
        assertTrue(texts.containsAll(Arrays.asList("Fishing boats at dusk", "A new library opens downtown", "Book fair", "Lighthouse")));
        assertTrue(backend.store().list("widgets").isEmpty());

        restartBackendWithEditedData("settings.json", s -> s);
        // Moves the settings file's modification time a minute ahead, so the served settings look
        // newer than the ones the first run loaded.
        assertTrue(backend.dataFile("settings.json").setLastModified(System.currentTimeMillis() + 60000));
        home();
        List<Map<String, String>> requests = backend.store().list("widgets");
        assertEquals(1, requests.size());
        // the navigation, users and live widgets are not part of it
        assertEquals("[w_banner, w_events, w_map, w_news, w_podcasts, w_videos]", new TreeSet<>(requests.get(0).keySet()).toString());
        assertTrue(requests.get(0).get("w_news").endsWith("/apiv3/getItems?section=1&perPage=20"));
    }

    @Test
    public void aPodcastCardShowsItsInfosWithoutItsText() throws Exception {
        // Only the section 6 widget changes, from a classic list to a card list that asks to show
        // infos but not text.
        restartBackendWithEditedData("settings.json", s -> s.replace(
                "\"template\": \"GBWidgetContentTemplateTypeListClassic\", \"sectionId\": \"6\",",
                "\"template\": \"GBWidgetContentTemplateTypeListCard\", \"sectionId\": \"6\", \"showInfos\": 1, \"showText\": 0,"));
        // Home is opened directly and waits only for the podcast title, not the texts that home()
        // waits for.
        startAtRoot();
        Activity home = openSection("2");
        assertTrue(waitForText(home, "Voices of the harbour"));
        WPodcastListCardCell card = find(home.getWindow().getDecorView(), WPodcastListCardCell.class);
        assertTrue(visibleTexts(card).contains("Voices of the harbour"));
        assertEquals(View.VISIBLE, card.getViewTextSubtitle().getVisibility());
        assertEquals(View.GONE, card.getViewTextInfos().getVisibility());
    }

    @Test
    public void pullToRefreshReplacesEachWidgetsItemsWithTheBackendsNewOnes() throws Exception {
        Activity home = home();
        restartBackendWithEditedData("feeds/1.json", s -> s.replace("A new library opens downtown", "The library opens on Monday"));
        // the end of the pull gesture: the layout's refresh listener
        Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(
                find(home.getWindow().getDecorView(), SwipeRefreshLayout.class))).onRefresh();

        assertTrue(waitForText(home, "The library opens on Monday"));
        List<String> texts = texts(home);
        assertFalse(texts.contains("A new library opens downtown"));
        // A count of one for the news header and the event shows that the refresh replaced the
        // widgets' items instead of adding a second copy.
        assertEquals(1, Collections.frequency(texts, "Latest news"));
        assertEquals(1, Collections.frequency(texts, "Book fair"));
    }
}
