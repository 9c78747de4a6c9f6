/*
 * Builds a slideshow list. Up to three of the first items in each batch are grouped into one
 * slideshow cell placed at the top. Each remaining article and native ad gets a regular cell below
 * it in a single-column linear list. The slideshow listener given to the constructor is passed to
 * that slideshow cell.
 */
package com.obvizo.v2.core.articles.list.adapters;

import com.obvizo.v2.core.articles.list.indicators.ArticleListSlideshowCell1Indicator;
import com.obvizo.v2.core.articles.list.indicators.ArticleListSlideshowCell2Indicator;
import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListSlideshowCell2AdsIndicator;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.views.CommonListSlideshowCell;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

public class ArticleListSlideshowRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

    private CommonListSlideshowCell.OnSlideshowClickListener mSlideShowListener;

    public ArticleListSlideshowRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId, CommonListSlideshowCell.OnSlideshowClickListener slideShowListener) {
        super(searchMulticatListFragment, sectionId);
        this.mSlideShowListener = slideShowListener;
    }

    @Override
    public void addListData(List<Object> listData, boolean cleanListBefore) {
        List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();
        List<Object> listSlideshowItems = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            Object object = listData.get(i);
            // The limit is the same on every pass, min(size, 3), and items are taken in order with
            // no type check. For five items, items 0 to 2 go to the slideshow and items 3 and 4
            // become cells.
            if(listSlideshowItems.size() < getCountSlideShow(listData)){
                listSlideshowItems.add(object);
            }else {
                if (object instanceof GBArticle) {
                    listIndicators.add(new ArticleListSlideshowCell2Indicator((GBArticle) object));

                } else if (object instanceof GBNativeAd) {
                    listIndicators.add(new ArticleListSlideshowCell2AdsIndicator((GBNativeAd)object));
                }
            }
        }
        // A slideshow cell is inserted on every call, even for an empty batch. On an append with
        // cleanListBefore false, it holds up to three of the appended items.
        listIndicators.add(0, new ArticleListSlideshowCell1Indicator(listSlideshowItems, mSlideShowListener));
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

    public int getCountSlideShow(List<Object> listItems){
        return Math.min(listItems.size(), 3);
    }
}
