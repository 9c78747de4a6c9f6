/*
 * Binds a list of mixed items to a single slideshow cell. The list goes to the base constructor,
 * and the click listener is kept for initCell, which hands it to the cell along with the UI
 * parameters. On each refresh every item becomes a page indicator, whether ad or article, and the
 * cell receives the pages in list order. Borders and the divider are then set from the parameters
 * and the row position.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.indicators.ads.ArticleListSlideshowCell1PageAdsIndicator;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.views.CommonListSlideshowCell;
import com.obvizo.v2.core.common.views.CommonListSlideshowCell.CommonSlideshowCellUIParameters;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

public class ArticleListSlideshowCell1Indicator extends GBRecyclerViewIndicator<CommonListSlideshowCell, List<Object>, CommonSlideshowCellUIParameters> {
    /**
     * Given to the cell in initCell, before any refresh adds pages to it.
     */
    private CommonListSlideshowCell.OnSlideshowClickListener onSlideshowClickListener;

    public ArticleListSlideshowCell1Indicator(List<Object> listItems, CommonListSlideshowCell.OnSlideshowClickListener onSlideshowClickListener) {
        super(listItems);
        this.onSlideshowClickListener = onSlideshowClickListener;
    }

    @Override
    public CommonListSlideshowCell getViewCell(Context context, ViewGroup parent) {
        return new CommonListSlideshowCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<CommonListSlideshowCell> gbRecyclerViewHolder, CommonSlideshowCellUIParameters uiParameters) {
        gbRecyclerViewHolder.getView().initUI(onSlideshowClickListener, uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<CommonListSlideshowCell> viewHolder, GBBaseRecyclerAdapter mAdapter, CommonSlideshowCellUIParameters uiParameters, int position, int columnPosition) {
        // A new indicator list is built on every refresh from the current data.
        List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();
        for (Object gbArticle : getObjectData()) {
            // Native ads get the ads page indicator, and everything else gets the article page
            // indicator.
            if (gbArticle instanceof GBNativeAd) {
                listIndicators.add(new ArticleListSlideshowCell1PageAdsIndicator(
                        (GBNativeAd)gbArticle
                ));
            } else {
                // Any item that is not a GBNativeAd is cast to GBArticle, so any other type in the
                // list throws ClassCastException.
                listIndicators.add(new ArticleListSlideshowCell1PageIndicator((GBArticle)gbArticle));
            }
        }

        viewHolder.getView().addIndicators(listIndicators);

        // A border color of 0 turns all borders off. Any other color shows the left, top and right
        // borders.
        if (uiParameters.mBorderColor == 0)
            viewHolder.getView().showBorders(false, false, false, false);
        else
            viewHolder.getView().showBorders(true, true, true, false);

        viewHolder.getView().showBorders(uiParameters.mMarginLeft > 0, uiParameters.mMarginTop > 0, uiParameters.mMarginRight > 0, false);
        // The divider shows only when this row is the adapter's last item.
        viewHolder.getView().showDivider(position != mAdapter.getGBItemsCount() - 1 ? false : true);
    }

    @Override
    public CommonSlideshowCellUIParameters getUIParameters(String sectionId) {
        return new CommonSlideshowCellUIParameters().generateParameters(sectionId);
    }
}
