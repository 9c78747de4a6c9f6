/*
 * Binds a GBArticle to an ArticleListCheckboardRightImage cell, the right-image variant of the
 * checkerboard layout. The view cell is created per call, initCell applies the section's UI
 * params, and refreshCell sets title, subtitle and large thumbnail, then caps subtitle lines so
 * its height stays within the space the title leaves.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListCheckboardRightImage;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListCheckerboardRightImageIndicator extends GBRecyclerViewIndicator<ArticleListCheckboardRightImage, GBArticle, ArticleListCheckboardRightImage.ArticleListCheckerboardRightImageUIParameters> {

    public ArticleListCheckerboardRightImageIndicator(GBArticle dataObject) {
        super(dataObject);
    }

    @Override public ArticleListCheckboardRightImage getViewCell(Context activity, ViewGroup parent) {
        return new ArticleListCheckboardRightImage(activity);
    }

    @Override public void initCell(GBRecyclerViewHolder<ArticleListCheckboardRightImage> holder, ArticleListCheckboardRightImage.ArticleListCheckerboardRightImageUIParameters uiParams) {
        holder.getView().initUI(uiParams);
    }

    /**
     * Infos win over the summary when both flags are set; with neither, the subtitle is GONE and
     * no line cap is computed.
     */
    @Override public void refreshCell(GBRecyclerViewHolder<ArticleListCheckboardRightImage> holder, GBBaseRecyclerAdapter adapter, ArticleListCheckboardRightImage.ArticleListCheckerboardRightImageUIParameters uiParams, int posX, int posY) {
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
        if (holder.getView().getSubtitle().getLineHeight() > 0 && (uiParams.mShowInfos || uiParams.mShowSummary)) {
            // Integer division rounds down: with title max 5, one title line of 24 px and a 16 px
            // subtitle, (5-1)*24/16 gives 6 lines.
            maxLines = (holder.getView().getTitleMaxLines() - holder.getView().getTitle().getLineCount())*holder.getView().getTitle().getLineHeight()/holder.getView().getSubtitle().getLineHeight();
        }
        // Only positive results are applied, so a title filling every allowed line leaves the
        // subtitle's max lines untouched.
        if (maxLines > 0) holder.getView().getSubtitle().setMaxLines(maxLines);

        /** Icon **/
        DataManager.instance().loadItemImage(getObjectData().getLargeThumbnail(), holder.getView().getIcon(), uiParams.mDefaultBitmap);

        holder.getView().showBorders(false, false, false, false);
        // Borders and divider are switched off for every position.
        holder.getView().showDivider(false);
    }

    @Override
    public ArticleListCheckboardRightImage.ArticleListCheckerboardRightImageUIParameters getUIParameters(String sectionId) {
        // Parameters are built fresh from the section id on each call.
        return new ArticleListCheckboardRightImage.ArticleListCheckerboardRightImageUIParameters().generateParameters(sectionId);
    }
}
