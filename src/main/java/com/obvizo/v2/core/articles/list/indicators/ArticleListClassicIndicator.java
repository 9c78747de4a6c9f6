/*
 * Binds a GBArticle to an ArticleListClassicCell. refreshCell fills title and subtitle, balances
 * their line counts through TextLinesLimiterHandler, hides the CTA, loads the thumbnail when
 * enabled, and draws borders and a divider according to the row position and the section margins.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListClassicCell;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListClassicIndicator extends GBRecyclerViewIndicator<ArticleListClassicCell, GBArticle, ArticleListClassicCell.ArticleListClassicCellUIParams> {

    public ArticleListClassicIndicator(GBArticle gbArticle) {
        super(gbArticle);
    }

    @Override
    public ArticleListClassicCell getViewCell(Context activity, ViewGroup parent) {
        return new ArticleListClassicCell(activity);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListClassicCell> holder, ArticleListClassicCell.ArticleListClassicCellUIParams uiParams) {
        holder.getView().initUI(uiParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListClassicCell> holder, GBBaseRecyclerAdapter adapter, ArticleListClassicCell.ArticleListClassicCellUIParams uiParams, int posX, int posY) {
        ArticleListClassicCell view = holder.getView();

        /** Title **/
        view.getTitleView().setText(getObjectData().getTitle());

        /** Subtitle **/
        if (uiParams.mShowInfos)  {
            view.getSubtitleView().setText(getObjectData().formatSubtitle(uiParams.mSectionId));
            view.getSubtitleView().setVisibility(View.VISIBLE);
        } else if (uiParams.mShowSummary) {
            // This template shows the full summary, unlike the checkerboard indicators, which cut
            // it at a cesure offset.
            view.getSubtitleView().setText(getObjectData().getSummary());
            view.getSubtitleView().setVisibility(View.VISIBLE);
        } else {
            view.getSubtitleView().setVisibility(View.GONE);
        }

        /** Handle ellipsis with correct maxlines on title and summary **/
        TextLinesLimiterHandler.TextLinesLimiterBuilder textLinesLimiterBuilder = new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                .setObservedView(view)
                .addRule(view.getTitleView(), 0, 3);
        textLinesLimiterBuilder.setMaxLines(4);
        // The subtitle rule is added only when it is shown, so a hidden subtitle takes no part in
        // the four-line budget.
        if (view.getSubtitleView().getVisibility() != View.GONE)
            textLinesLimiterBuilder.addRule(view.getSubtitleView(), 1, 2);
        textLinesLimiterBuilder.build();

        /** CTA**/
        view.getCtaView().setVisibility(View.GONE);

        /** Icon **/
        if (uiParams.mShowThumb) {
            view.getIconView().setVisibility(View.VISIBLE);
            // Thumbnail loading only happens when the section enables thumbnails, using the
            // normal-size thumbnail and the default bitmap.
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(), view.getIconView(), uiParams.mDefaultBitmap);
        }

        /** Border **/
        holder.getView().showBorders(uiParams.mMarginLeft > 0,
                (uiParams.mMarginTop > 0 && posX == 0),
                uiParams.mMarginRight > 0,
                (uiParams.mMarginBottom > 0 && posX == adapter.getGBItemsCount()-1));
        // Together with the borders above, posX acts as the row index: top border only on row 0
        // and bottom only on the last row when those margins are positive, and a divider on every
        // row but the last; with 5 items, rows 0 to 3 get a divider and row 4 the bottom border.
        holder.getView().showDivider(posX != adapter.getGBItemsCount()-1);
    }

    @Override
    public ArticleListClassicCell.ArticleListClassicCellUIParams getUIParameters(String sectionId) {
        // Parameters are generated from the section id each time they are requested.
        return new ArticleListClassicCell.ArticleListClassicCellUIParams().generateParameters(sectionId);
    }
}
