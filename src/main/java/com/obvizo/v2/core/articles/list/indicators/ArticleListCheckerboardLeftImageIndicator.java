/*
 * Binds a GBArticle to an ArticleListCheckboardLeftImage cell in a recycler list. getUIParameters
 * builds section-specific params, getViewCell creates the cell, initCell applies the params, and
 * refreshCell fills title, subtitle and image, then trims the subtitle so the cell keeps its
 * height.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListCheckboardLeftImage;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListCheckerboardLeftImageIndicator extends GBRecyclerViewIndicator<ArticleListCheckboardLeftImage, GBArticle, ArticleListCheckboardLeftImage.ArticleListCheckboardLeftImageUIParams> {

    public ArticleListCheckerboardLeftImageIndicator(GBArticle dataObject) {
        super(dataObject);
    }

    /**
     * A new cell is created on each call; parent is not used.
     */
    @Override public ArticleListCheckboardLeftImage getViewCell(Context activity, ViewGroup parent) {
        return new ArticleListCheckboardLeftImage(activity);
    }

    @Override public void initCell(GBRecyclerViewHolder<ArticleListCheckboardLeftImage> holder, ArticleListCheckboardLeftImage.ArticleListCheckboardLeftImageUIParams uiParams) {
        holder.getView().initUI(uiParams);
    }

    /**
     * The subtitle shows formatted infos when mShowInfos is set, else the summary cut at
     * mCesureOffset when mShowSummary is set, else it is hidden.
     */
    @Override public void refreshCell(GBRecyclerViewHolder<ArticleListCheckboardLeftImage> holder, GBBaseRecyclerAdapter adapter, ArticleListCheckboardLeftImage.ArticleListCheckboardLeftImageUIParams uiParams, int posX, int posY) {
        /** Title **/
        holder.getView().getTitle().setText(getObjectData().getTitle());

        /** Subtitle **/
        if (uiParams.mShowInfos)  {
            holder.getView().getSubtitle().setText(getObjectData().formatSubtitle(uiParams.mSectionId));
            holder.getView().getSubtitle().setVisibility(View.VISIBLE);
        } else if (uiParams.mShowSummary) {
            holder.getView().getSubtitle().setText(getObjectData().getSummaryWithCesure(uiParams.mCesureOffset));
            holder.getView().getSubtitle().setVisibility(View.VISIBLE);
        } else {
            holder.getView().getSubtitle().setVisibility(View.GONE);
        }

        /** Eventually limit the Subtitle's lines number to keep the cell's size **/
        int maxLines = -1;
        // Requiring a positive subtitle line height avoids dividing by zero, and the limit is only
        // worked out when the subtitle is shown.
        if (holder.getView().getSubtitle().getLineHeight() > 0 && (uiParams.mShowInfos || uiParams.mShowSummary)) {
            maxLines = (holder.getView().getTitleMaxLines() - holder.getView().getTitle().getLineCount())*holder.getView().getTitle().getLineHeight()/holder.getView().getSubtitle().getLineHeight();
        }
        // A zero or negative result, as when the title uses all its lines, sets no limit.
        if (maxLines > 0) holder.getView().getSubtitle().setMaxLines(maxLines);

        /** Icon **/
        DataManager.instance().loadItemImage(getObjectData().getLargeThumbnail(), holder.getView().getIcon(), uiParams.mDefaultBitmap);

        // This template never shows borders or a divider, whatever the position.
        holder.getView().showBorders(false, false, false, false);
        holder.getView().showDivider(false);
    }

    @Override
    public ArticleListCheckboardLeftImage.ArticleListCheckboardLeftImageUIParams getUIParameters(String sectionId) {
        return new ArticleListCheckboardLeftImage.ArticleListCheckboardLeftImageUIParams().generateParameters(sectionId);
    }
}
