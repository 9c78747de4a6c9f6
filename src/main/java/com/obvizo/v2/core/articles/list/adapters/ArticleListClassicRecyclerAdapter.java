/*
 * Maps each article to a classic row and each native ad to a classic ad row, keeping the batch
 * order, and shows them in a single-column linear list. Any other object in the batch is skipped,
 * so there can be fewer rows than input items. The rows go to addGBListIndicators with the
 * caller's cleanListBefore flag, which decides whether they replace or extend what is shown.
 */
package com.obvizo.v2.core.articles.list.adapters;

import com.obvizo.v2.core.articles.list.indicators.ArticleListClassicIndicator;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListClassicAdsIndicator;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

public class ArticleListClassicRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    public ArticleListClassicRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        super(searchMulticatListFragment, sectionId);
    }

    @Override
    public void addListData(List<Object> listData, boolean cleanListBefore) {
        List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();
        for (Object object : listData) {
            if (object instanceof GBArticle) {
                listIndicators.add(new ArticleListClassicIndicator((GBArticle) object));

            } else if (object instanceof GBNativeAd) {
                listIndicators.add(new ArticleListClassicAdsIndicator((GBNativeAd) object));
            }
        }
        addGBListIndicators(listIndicators, cleanListBefore);
    }

    @Override
    public int getGBColumnsCount() {
        return 1;
    }

    @Override
    public GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
    }
}
