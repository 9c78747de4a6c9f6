/*
 * Opens the detail screen of SearchDetailActivity on bookmarked items. It loads the favorites
 * named by the items_ids extra into the SearchTransactionBundle keyed by this class's name. It
 * then puts that same name in the keywords extra, so both the bundle key and the extra are in
 * place before the parent's onCreate runs.
 */
package com.obvizo.v2.core.bookmarks.activities;

import android.os.Bundle;

import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.searchv4.activities.SearchDetailActivity;
import com.obvizo.v2.core.searchv4.data.SearchTransactionBundle;

/**
 * The detail pages of the bookmarks, of any item type: the items of the "items_ids" extra (in the
 * list's order) read from the favorites, shown by the detail screen of mixed items with its
 * favorite, share, comment and font buttons and its mini player.
 */
public class BookmarkDetailActivity extends SearchDetailActivity {

    /**
     * The class's full name serves both as the bundle key and as the keywords value, so the two
     * always match.
     */
    private static final String ITEMS_KEY = BookmarkDetailActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This and the next line come before super.onCreate, so the items and the extra are ready
        // when the parent starts.
        SearchTransactionBundle.instance(ITEMS_KEY).setItems(DataManager.instance().getFavoritesFromCacheForDetails(getIntent().getStringArrayListExtra("items_ids")));
        getIntent().putExtra("keywords", ITEMS_KEY);
        super.onCreate(savedInstanceState);
    }
}
