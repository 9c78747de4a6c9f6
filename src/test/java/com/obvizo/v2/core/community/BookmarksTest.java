package com.obvizo.v2.core.community;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.obvizo.v2.core.common.views.toolbars.CommonToolbarItem.ItemType;

import org.junit.Test;

public class BookmarksTest extends CommunityTestBase {

    @Test
    public void aReaderBookmarksAnArticleAndOpensItFromTheBookmarks() throws Exception {
        tapToolbar(openArticle("A new library opens downtown"), ItemType.FAVORITE);
        Activity bookmarks = openSection("13");
        assertTrue(waitForText(bookmarks, "A new library opens downtown"));
        clickRow(bookmarks, "A new library opens downtown");
        Activity detail = launchNextStarted();
        assertTrue(waitFor(() -> {
            WebView page = find(detail.getWindow().getDecorView(), WebView.class);
            return page != null && shadowOf(page).getLastLoadDataWithBaseURL() != null
                    && shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Twenty thousand books on three floors");
        }, 10000));
    }
}
