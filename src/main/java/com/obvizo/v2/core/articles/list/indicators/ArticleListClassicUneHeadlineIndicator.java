/*
 * Binds a GBArticle to an ArticleListClassicUneCell. It keeps the article in its own field and
 * overrides getObjectData to return it, and refreshCell fills title and subtitle, hides the CTA,
 * limits lines with TextLinesLimiterHandler, loads the large thumbnail, and sets borders and a
 * divider from the row position.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListClassicUneCell;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListClassicUneHeadlineIndicator extends GBRecyclerViewIndicator<ArticleListClassicUneCell, GBArticle, ArticleListClassicUneCell.ArticleListClassicUneCellUIParams> {
    /**
     * Holds the bound article; the constructor passes nothing to the superclass, so getObjectData
     * below returns this field instead.
     */
    private GBArticle gbArticle;

    public ArticleListClassicUneHeadlineIndicator(GBArticle gbArticle) {
        this.gbArticle = gbArticle;
    }

    @Override
    public ArticleListClassicUneCell getViewCell(Context activity, ViewGroup parent) {
        return new ArticleListClassicUneCell(activity);
    }

    @Override
    public GBArticle getObjectData() {
        return gbArticle;
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListClassicUneCell> holder, ArticleListClassicUneCell.ArticleListClassicUneCellUIParams uiParams) {
        holder.getView().initUI(uiParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListClassicUneCell> holder, GBBaseRecyclerAdapter adapter, ArticleListClassicUneCell.ArticleListClassicUneCellUIParams uiParams, int posX, int posY) {

        ArticleListClassicUneCell view = holder.getView();

        /** Title **/
        view.getTitleView().setText(getObjectData().getTitle());

        /** Subtitle **/
        if (uiParams.mShowInfos)  {
            view.getSubtitleView().setText(getObjectData().formatSubtitle(uiParams.mSectionId));
            view.getSubtitleView().setVisibility(View.VISIBLE);
        } else if (uiParams.mShowSummary) {
            // Unlike the classic indicator, the summary here is cut at uiParams.mCesureOffset.
            view.getSubtitleView().setText(getObjectData().getSummaryWithCesure(uiParams.mCesureOffset));
            view.getSubtitleView().setVisibility(View.VISIBLE);
        } else {
            view.getSubtitleView().setVisibility(View.GONE);
        }
        /** CTA**/
        view.getCtaView().setVisibility(View.GONE);

        /** Handle ellipsis with correct maxlines on title and summary **/
        TextLinesLimiterHandler.TextLinesLimiterBuilder textLinesLimiterBuilder = new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                .setObservedView(view)
                .addRule(view.getTitleView(), 0, 3);
        textLinesLimiterBuilder.setMaxLines(4);
        // Four lines in total; the subtitle rule joins only when the subtitle is visible, so a
        // hidden one claims none.
        if (view.getSubtitleView().getVisibility() != View.GONE)
            textLinesLimiterBuilder.addRule(view.getSubtitleView(), 1, 2);
        textLinesLimiterBuilder.build();

        /** Thumbnail **/
        if (uiParams.mShowThumb) {
            // The large thumbnail loads into the thumbnail image with a null default bitmap, and
            // only when mShowThumb is set.
            DataManager.instance().loadItemImage(getObjectData().getLargeThumbnail(), view.getThumbnailImage(), null);
        }

        /** Border **/
        holder.getView().showBorders(uiParams.mMarginLeft > 0,
                (uiParams.mMarginTop > 0 && posX == 0),
                uiParams.mMarginRight > 0,
                (uiParams.mMarginBottom > 0 && posX == adapter.getGBItemsCount()-1));
        // Borders above and the divider use posX as the row index: with 3 items, row 0 may get the
        // top border, row 2 the bottom border and no divider, and rows 0 and 1 a divider.
        holder.getView().showDivider(posX != adapter.getGBItemsCount()-1);
    }

    @Override
    public ArticleListClassicUneCell.ArticleListClassicUneCellUIParams getUIParameters(String sectionId) {
        // A fresh parameter object is built for the given section on each call.
        return new ArticleListClassicUneCell.ArticleListClassicUneCellUIParams().generateParameters(sectionId);
    }
}
