/*
 * Shows articles and native ads in a two-column grid. The first item of a batch that replaces the
 * list uses the Grid1 cell and every other item uses the Grid2 cell, so appended batches hold only
 * Grid2 cells.
 */
package com.obvizo.v2.core.articles.list.adapters;

import com.obvizo.v2.core.articles.list.indicators.ArticleListUneGrid1Indicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListUneGrid2Indicator;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListUneGrid1AdsIndicator;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListUneGrid2AdsIndicator;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

public class ArticleListGridUneRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    public ArticleListGridUneRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        super(searchMulticatListFragment, sectionId);
    }

    @Override
    public void addListData(List<Object> listData, boolean cleanListBefore) {
        List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            Object item = listData.get(i);
            // Position 0 of a batch that replaces the list becomes the headline; appended
            // batches only get regular cells.
            if (i == 0 && cleanListBefore) {
                // At position 0, an item of any other type is dropped, so no Grid1 cell is made
                // and the list starts with Grid2 cells.
                if (item instanceof GBArticle) {
                    listIndicators.add(new ArticleListUneGrid1Indicator((GBArticle) item));

                } else if (item instanceof GBNativeAd) {
                    listIndicators.add(new ArticleListUneGrid1AdsIndicator((GBNativeAd) item));
                }
            } else {
                if (item instanceof GBArticle) {
                    listIndicators.add(new ArticleListUneGrid2Indicator((GBArticle) item));

                } else {
                    // Past position 0, every item that is not an article is cast to GBNativeAd, so
                    // batches must hold only those two types.
                    listIndicators.add(new ArticleListUneGrid2AdsIndicator((GBNativeAd) item));
                }
            }
        }
        addGBListIndicators(listIndicators, cleanListBefore);
    }

    @Override
    public int getGBColumnsCount() {
        return 2;
    }

    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.GRID_LAYOUT;
    }
}
