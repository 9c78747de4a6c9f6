/*
 * Binds one article to the second slideshow cell style. refreshCell fills the title and picks the
 * subtitle from infos, the summary or nothing. It then registers the texts with a line limiter,
 * hides the call-to-action, optionally loads the thumbnail and sets borders and the divider by row
 * position. Its parameters type is the nested ArticleListClassicCellUIParams of
 * ArticleListSlideshowCell2.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell2;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListSlideshowCell2Indicator extends GBRecyclerViewIndicator<ArticleListSlideshowCell2, GBArticle, ArticleListSlideshowCell2.ArticleListClassicCellUIParams> {

    public ArticleListSlideshowCell2Indicator(GBArticle dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListSlideshowCell2 getViewCell(Context context, ViewGroup parent) {
        return new ArticleListSlideshowCell2(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListSlideshowCell2> gbRecyclerViewHolder, ArticleListSlideshowCell2.ArticleListClassicCellUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListSlideshowCell2> viewHolder, GBBaseRecyclerAdapter mAdapter, ArticleListSlideshowCell2.ArticleListClassicCellUIParams uiParameters, int position, int columnPosition) {
        ArticleListSlideshowCell2 cellView = viewHolder.getView();
        cellView.getTitleView().setText(getObjectData().getTitle());
        // Infos take priority over the summary. With neither flag set the subtitle is GONE.
        if (uiParameters.mShowInfos) {
            cellView.getSubtitleView().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
            cellView.getSubtitleView().setVisibility(View.VISIBLE);
        } else if (uiParameters.mShowSummary) {
            cellView.getSubtitleView().setText(getObjectData().getSummary());
            cellView.getSubtitleView().setVisibility(View.VISIBLE);
        } else {
            cellView.getSubtitleView().setVisibility(View.GONE);
        }

        // The limiter observes the whole cell, and the title rule uses arguments 0 and 3 under a
        // max-lines value of 4.
        TextLinesLimiterHandler.TextLinesLimiterBuilder limiterBuilder =
                new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                        .setObservedView(viewHolder.getView())
                        .addRule(cellView.getTitleView(), 0,3)
                        .setMaxLines(4);

        if(cellView.getTitleView().getVisibility() != View.GONE) limiterBuilder.addRule(cellView.getSubtitleView(), 1,3);

        limiterBuilder.build();
        cellView.getCtaView().setVisibility(View.GONE);
        // The thumbnail comes from getThumbnail, with mDefaultBitmap passed as the default image.
        if (uiParameters.mShowThumb)  {
            cellView.getIconView().setVisibility(View.VISIBLE);
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(),
                    cellView.getIconView(), uiParameters.mDefaultBitmap);
        }

        // The top border is never shown for this cell, and left and right follow their margins.
        // The bottom border appears only on the last row with a positive bottom margin, for
        // example position 9 of 10 items.
        viewHolder.getView().showBorders(uiParameters.mMarginLeft > 0, false, uiParameters.mMarginRight > 0, uiParameters.mMarginBottom > 0 && position == mAdapter.getGBItemsCount() - 1);
        // Every row except the last gets a divider.
        viewHolder.getView().showDivider(position == mAdapter.getGBItemsCount() - 1 ? false : true);
    }

    @Override
    public ArticleListSlideshowCell2.ArticleListClassicCellUIParams getUIParameters(String sectionId) {
        // Parameters are rebuilt for the given section on each call.
        return new ArticleListSlideshowCell2.ArticleListClassicCellUIParams().generateParameters(sectionId);
    }
}
