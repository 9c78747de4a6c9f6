/*
 * Opens sections 1 and 3 on their own, as HomeRootActivity, and taps one item in each to check the
 * detail screen for that kind of item. The article screen receives the list's ids and the tapped
 * index, then loads the article's text. The video screen receives the list through the
 * SearchTransactionBundle whose name the intent's keywords extra carries.
 */
package com.obvizo.v2.core.roots;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.obvizo.v2.core.articles.detail.activities.ArticleDetailClassicActivity;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.searchv4.activities.SearchDetailActivity;
import com.obvizo.v2.core.searchv4.data.SearchTransactionBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SectionScreensTest extends RootTestBase {

    /** A section opened alone (HomeRootActivity), whose tapped item opens the detail screen of its kind. */
    @Test
    public void aSectionAloneOpensTheDetailScreenOfTheTappedItem() throws Exception {
        startApp();
        Activity news = openSection("1");
        assertTrue(news instanceof HomeRootActivity);
        assertEquals("1", shownSection(news));
        assertTrue(waitForText(news, "A new library opens downtown"));

        // An article: the ids of the list's articles, read back from the cache by the detail screen.
        clickText(news, "A new library opens downtown");
        // Waits for the article screen's intent, leaving any other started activity in the queue.
        Intent article = awaitStarted(ArticleDetailClassicActivity.class);
        assertEquals(Arrays.asList("article101", "article102"), article.getStringArrayListExtra("items_ids"));
        // Index 1 is the tapped article, the second id, article102.
        assertEquals(1, article.getIntExtra("selectedItem", -1));
        // Launching the intent shows that the screen finds the article from these ids alone and
        // loads its text within 5000 ms.
        WebView page = find(launch(article).getWindow().getDecorView(), WebView.class);
        assertTrue(waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null
                && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Twenty thousand books"), 5000));

        // A video: the list's videos, handed to the search detail screen through a named bundle.
        Activity videos = openSection("3");
        assertTrue(waitForText(videos, "The mayor answers your questions"));
        clickText(videos, "The mayor answers your questions");
        Intent video = awaitStarted(SearchDetailActivity.class);
        List<String> titles = new ArrayList<>();
        // The bundle is looked up by the keywords string, and its items keep the list's order.
        for (GBItem item : SearchTransactionBundle.instance(video.getStringExtra("keywords")).getItems()) {
            titles.add(item.getTitle());
        }
        assertEquals(Arrays.asList("Sailing past the lighthouse", "The mayor answers your questions"), titles);
        // The tapped video is the second one in the list, index 1.
        assertEquals(1, video.getIntExtra("selectedItem", -1));
    }
}
