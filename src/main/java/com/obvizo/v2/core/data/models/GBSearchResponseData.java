/*
 * Parses a search HTTP answer in its constructor and exposes the items, the next-page url and the
 * fresh-answer url. A non-2XX answer or an unreadable body leaves isOk false. isRequestFinished
 * becomes true once no no_cache_url is given.
 */
package com.obvizo.v2.core.data.models;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBItemFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the search API: {"stat": "ok", "items": [...], "next_page": url,
 * "no_cache_url": url}. An answer from the server's cache gives the url of the fresh one in
 * "no_cache_url"; the request is finished when there is none.
 */
public class GBSearchResponseData {

    private static final String TAG = GBSearchResponseData.class.getSimpleName();

    /**
     * Stays false unless stat is exactly "ok", so a non-2XX answer gives isOk false with no items.
     */
    private boolean ok;
    private final List<GBItem> listItems = new ArrayList<GBItem>();
    private String nextPage;
    private String noCacheUrl;
    private String searchKeywords;

    public GBSearchResponseData(HttpResult result) {
        if (result.is2XX()) {
            try {
                JSONObject json = new JSONObject(Utils.getTextFromStream(result.getDownloadStream()));
                ok = "ok".equals(json.optString("stat"));
                JSONArray items = json.optJSONArray("items");
                // ok is part of the loop condition, so items are read only from an ok answer.
                for (int i = 0; ok && items != null && i < items.length(); i++) {
                    GBItem item = GBItemFactory.createItem(items.getJSONObject(i));
                    // Entries of unknown type come back null from the factory and are skipped.
                    if (item != null) {
                        listItems.add(item);
                    }
                }
                String next = json.optString("next_page", "");
                // A next page is kept only when this page gave items and the value is not a
                // placeholder. "null", "false" or "no", in any case, leave nextPage null.
                if (!listItems.isEmpty() && Utils.isStringValid(next) && !next.equalsIgnoreCase("null")
                        && !next.equalsIgnoreCase("false") && !next.equalsIgnoreCase("no")) {
                    nextPage = next;
                }
                // isNull is true for a missing key or a JSON null, so both give null rather than
                // the text null.
                noCacheUrl = json.isNull("no_cache_url") ? null : json.optString("no_cache_url", null);
            } catch (Exception e) {
                GBLog.e(TAG, "Search answer unreadable", e);
                // Items parsed before the failure stay in the list even though ok is reset.
                ok = false;
            }
        }
    }

    public boolean isOk() {
        return ok;
    }

    public List<GBItem> getListItems() {
        return listItems;
    }

    public boolean isEmptyResult() {
        return listItems.isEmpty();
    }

    public String getNextPage() {
        return nextPage;
    }

    public String getNoCacheUrl() {
        return noCacheUrl;
    }

    public boolean isRequestFinished() {
        return !Utils.isStringNonNull(noCacheUrl);
    }

    public String getSearchKeywords() {
        return searchKeywords;
    }

    public void setSearchKeywords(String searchKeywords) {
        this.searchKeywords = searchKeywords;
    }
}
