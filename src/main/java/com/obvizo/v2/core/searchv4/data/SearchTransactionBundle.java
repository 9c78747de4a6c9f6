/*
 * Keeps item lists in a process-wide static map keyed by a string, so one screen can store a list
 * and another can fetch it by the same key.
 */
package com.obvizo.v2.core.searchv4.data;

import com.obvizo.v2.core.data.models.content.GBItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands a list of items to a detail screen without putting them in the intent: one bundle per key
 * (the search keywords, or a section's list), the latest list set under a key replacing the older.
 */
public class SearchTransactionBundle {

    /**
     * Entries are never removed here, so a bundle lasts as long as the process.
     */
    private static final Map<String, SearchTransactionBundle> BUNDLES = new HashMap<>();

    private List<GBItem> items = new ArrayList<>();

    private SearchTransactionBundle() {
    }

    public static synchronized SearchTransactionBundle instance(String key) {
        SearchTransactionBundle bundle = BUNDLES.get(key);
        if (bundle == null) {
            bundle = new SearchTransactionBundle();
            BUNDLES.put(key, bundle);
        }
        return bundle;
    }

    public void setItems(List<GBItem> items) {
        // Copies the caller's list, so the caller's later changes don't reach the bundle, and null
        // becomes an empty list. getItems hands out this stored list itself.
        this.items = items != null ? new ArrayList<>(items) : new ArrayList<GBItem>();
    }

    public List<GBItem> getItems() {
        return items;
    }
}
