/*
 * Binds one article to a grid cell that reports a fixed view width of 0.5. refreshCell fills the
 * title, optional subtitle, line limits, thumbnail, position-based padding and borders.
 * getUIParameters builds the section's parameters, and initCell hands them to the cell's initUI.
 * The article is kept in this class's own field rather than passed to the superclass.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell2;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListUneGrid2Indicator extends GBRecyclerViewIndicator<ArticleListGridUneCell2, GBArticle, ArticleListGridUneCell2.ArticleListGridUne2UIParams>
{
    /**
     * Returned by the overridden getObjectData, because the constructor does not pass the article
     * to the superclass.
     */
    private GBArticle gbArticle;

    public ArticleListUneGrid2Indicator(GBArticle gbArticle) {

        this.gbArticle = gbArticle;
    }

    @Override
    public float getViewWidth()
    {
        // A constant, the same for every article and position.
        return 0.5f;
    }

    @Override
    public GBArticle getObjectData() {
        return gbArticle;
    }

    @Override
    public ArticleListGridUneCell2 getViewCell(Context context, ViewGroup viewGroup){
        return new ArticleListGridUneCell2(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListGridUneCell2> gbRecyclerViewHolder, ArticleListGridUneCell2.ArticleListGridUne2UIParams uiParameters){
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListGridUneCell2> gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, ArticleListGridUneCell2.ArticleListGridUne2UIParams uiParameters, int position, int columnPosition){
        final ArticleListGridUneCell2 view = gbRecyclerViewHolder.getView();
        final GBArticle article = getObjectData();

        view.getCtaView().setVisibility(View.GONE);
        view.getTitle().setText(article.getTitle());

        // mShowInfos takes precedence over mShowSummary. With neither flag set, the subtitle is
        // hidden.
        if (uiParameters.mShowInfos)
        {
            view.getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
            view.getSubtitle().setVisibility(View.VISIBLE);
        }
        else if (uiParameters.mShowSummary)
        {
            view.getSubtitle().setText(getObjectData().getSummary());
            view.getSubtitle().setVisibility(View.VISIBLE);
        }
        else
        {
            view.getSubtitle().setVisibility(View.GONE);
        }

        // Same limiter set-up as ArticleListUneGrid1Indicator, except that the subtitle rule uses
        // 1, 3 instead of 1, 1. The visibility check depends on the subtitle branch above having
        // already run.
        TextLinesLimiterHandler.TextLinesLimiterBuilder builder = new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                .setObservedView(view)
                .addRule(view.getTitle(), 0, 3)
                .setMaxLines(4);
        if (view.getSubtitle().getVisibility() != View.GONE)
        {
            builder.addRule(view.getSubtitle(), 1, 3);
        }
        builder.build();

        if (uiParameters.mShowThumb)
        {
            // Uses the regular thumbnail, not the large one, with mDefaultBitmap as the fallback.
            // It is skipped when mShowThumb is false.
            DataManager.instance().loadItemImage(article.getThumbnail(), view.getIconView(), uiParameters.mDefaultBitmap);
        }

        // The row position, the column and the adapter's total item count are all handed to the
        // cell, which derives its padding from them.
        view.setPaddingByPosition(position, columnPosition, gbBaseRecyclerAdapter.getGBItemsCount());
        gbRecyclerViewHolder.getView().showBorders(true, true, true, true);
    }

    @Override
    public ArticleListGridUneCell2.ArticleListGridUne2UIParams getUIParameters(String sectionId){
        return new ArticleListGridUneCell2.ArticleListGridUne2UIParams().generateParameters(sectionId);
    }
}
