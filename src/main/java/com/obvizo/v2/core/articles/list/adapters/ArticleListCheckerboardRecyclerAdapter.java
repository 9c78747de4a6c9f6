/*
 * Turns a batch of list items into checkerboard rows in a single-column linear list, switching the
 * image side from one article to the next. The built rows go to addGBListIndicators together with
 * cleanListBefore, which decides whether they replace or extend the list.
 */
package com.obvizo.v2.core.articles.list.adapters;

import com.obvizo.v2.core.articles.list.indicators.ArticleListCheckerboardLeftImageIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListCheckerboardRightImageIndicator;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBArticle;

import java.util.ArrayList;
import java.util.List;

public class ArticleListCheckerboardRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    public ArticleListCheckerboardRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        super(searchMulticatListFragment, sectionId);
    }

    @Override
    public void addListData(List<Object> listData, boolean cleanListBefore) {
        List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();
        // The side starts at right on every call, including appended batches, and only articles
        // flip it. For [A, ad, B, C], the ad produces no row and the rows are A right, B left, C
        // right.
        boolean isGenerateRightImage = true;

        for (Object obj : listData) {
            if (obj instanceof GBArticle) {
                if (isGenerateRightImage) {
                    listIndicators.add(new ArticleListCheckerboardRightImageIndicator((GBArticle) obj));
                } else {
                    listIndicators.add(new ArticleListCheckerboardLeftImageIndicator((GBArticle) obj));
                }
                isGenerateRightImage = (isGenerateRightImage ? false : true);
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
