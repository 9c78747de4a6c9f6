/*
 * Turns a mixed list of articles and native ads into cells for a single-column linear recycler
 * list. Each object is wrapped in the indicator for its type, and the batch goes to the base
 * adapter in one call that either appends it or replaces what is already shown. The adapter is
 * built from the search/multicat fragment and the section id that supplies its data.
 */
package com.obvizo.v2.core.articles.list.adapters;

import com.obvizo.v2.core.articles.list.indicators.ArticleListVisuelsIndicator;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListVisuelsAdsIndicator;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Multicat/categories and search adapter
 */
public class ArticlesListVisuelsRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    public ArticlesListVisuelsRecyclerAdapter(SearchMulticatListFragment pFragment, String pDataSectionId) {
        super(pFragment, pDataSectionId);
    }

    /**
     * Generate the item indicators from a list of Article items and native ads
     * @param pObjects Items/oid from source
     * @param pCleanListBefore Clean current list before adding the items
     */
    @Override
    public void addListData(List<Object> pObjects, boolean pCleanListBefore) {
        List<GBRecyclerViewIndicator> indicatorsList = new ArrayList<>();
        for(Object gbObject : pObjects) {
            // Objects that are neither GBArticle nor GBNativeAd are skipped silently, so the cell
            // count can be lower than pObjects.size(). For example, three objects with one of an
            // unknown type yield two cells.
            if (gbObject instanceof GBArticle)
                indicatorsList.add(new ArticleListVisuelsIndicator((GBArticle) gbObject));
            else if (gbObject instanceof GBNativeAd)
                indicatorsList.add(new ArticleListVisuelsAdsIndicator((GBNativeAd) gbObject));
        }

        addGBListIndicators(indicatorsList, pCleanListBefore);
    }

    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
    }

    @Override
    public int getGBColumnsCount() {
        return 1;
    }
}
