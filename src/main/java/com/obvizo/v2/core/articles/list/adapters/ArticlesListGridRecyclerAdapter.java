/*
 * Shows a batch in a two-column grid with one cell per item, in input order: an article cell for
 * each GBArticle and an ad cell for everything else. Because every non-article is cast to
 * GBNativeAd, a batch must contain only articles and native ads. The cells go to
 * addGBListIndicators, which replaces or extends the list depending on cleanListBefore.
 */
package com.obvizo.v2.core.articles.list.adapters;

import com.obvizo.v2.core.articles.list.indicators.ArticleListGridIndicator;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListGridAdsIndicator;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

public class ArticlesListGridRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    public ArticlesListGridRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        super(searchMulticatListFragment, sectionId);
    }

    @Override
    public void addListData(List<Object> listData, boolean cleanListBefore) {
        List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();
        for (Object item : listData) {
            if (item instanceof GBArticle) {
                listIndicators.add(new ArticleListGridIndicator((GBArticle) item));
            } else {
                listIndicators.add(new ArticleListGridAdsIndicator((GBNativeAd) item));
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
