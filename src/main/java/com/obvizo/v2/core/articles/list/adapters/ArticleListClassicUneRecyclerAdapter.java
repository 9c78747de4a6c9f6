/*
 * Builds the front-page variant of the classic list. When a batch replaces the list, its first
 * item becomes a headline cell; every other article or native ad becomes a regular classic cell in
 * a single-column linear list. The constructor also sets, from section settings, whether the
 * shared adapter configuration uses a first cell.
 */
package com.obvizo.v2.core.articles.list.adapters;

import com.obvizo.v2.core.articles.list.indicators.ArticleListClassicUneHeadlineIndicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListClassicUneIndicator;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListClassicUneAdsIndicator;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListClassicUneHeadlineAdsIndicator;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

public class ArticleListClassicUneRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    public ArticleListClassicUneRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        super(searchMulticatListFragment, sectionId);

        final boolean isTransparentNavBar = Settings.getGbsettingsSectionsNavbarEffect(sectionId) == SettingsConstants.NavbarEffect.TRANSPARENT;
        // The first cell is used unless all three of these hold: the nav bar effect is
        // TRANSPARENT, thumbnails are shown and the section has no categories. For example, a
        // section with a transparent nav bar and thumbnails still uses it if it has categories.
        getAdapterConfigs().setUseFirstCell(!isTransparentNavBar || !Settings.getGbsettingsSectionsShowthumb(sectionId) || Settings.getGbsettingsSectionsHasCategories(sectionId));
    }

    @Override
    public void addListData(List<Object> listData, boolean cleanListBefore) {
        List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();

        for (int i = 0; i < listData.size(); i++) {
            Object item = listData.get(i);
            // Position 0 of a batch that replaces the list becomes the headline; appended
            // batches only get regular cells.
            if (i == 0 && cleanListBefore) {
                // If the first item is neither an article nor an ad, no headline is made, and the
                // following items still become ordinary cells.
                if (item instanceof GBArticle) {
                    listIndicators.add(new ArticleListClassicUneHeadlineIndicator((GBArticle) item));

                } else if (item instanceof GBNativeAd) {
                    listIndicators.add(new ArticleListClassicUneHeadlineAdsIndicator((GBNativeAd) item));
                }
            } else {
                if (item instanceof GBArticle) {
                    listIndicators.add(new ArticleListClassicUneIndicator((GBArticle) item));

                } else if (item instanceof GBNativeAd) {
                    listIndicators.add(new ArticleListClassicUneAdsIndicator((GBNativeAd) item));
                }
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
