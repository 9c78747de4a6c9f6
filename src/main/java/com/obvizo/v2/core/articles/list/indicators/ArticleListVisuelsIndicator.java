/*
 * Binds one article to a visuals list cell. refreshCell fills the title, at most one of the
 * subtitle and summary views, the large thumbnail and an optional author block, then sets padding
 * and borders from the section's margins. getUIParameters builds those parameters from a section
 * id, and initCell passes them to the cell's initUI. The article is held in this class's own field
 * and returned by getObjectData.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListVisuelsCell;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListVisuelsIndicator extends GBRecyclerViewIndicator<ArticleListVisuelsCell, GBArticle, ArticleListVisuelsCell.ArticleListVisuelsCellUIParams>
{
    private GBArticle gbArticle;

    public ArticleListVisuelsIndicator(GBArticle gbArticle) {
        this.gbArticle = gbArticle;
    }

    @Override
    public GBArticle getObjectData() {
        return gbArticle;
    }

    @Override
    public ArticleListVisuelsCell getViewCell(Context context, ViewGroup viewGroup){
        return new ArticleListVisuelsCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListVisuelsCell> gbRecyclerViewHolder, ArticleListVisuelsCell.ArticleListVisuelsCellUIParams uiParameters){
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListVisuelsCell> gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, ArticleListVisuelsCell.ArticleListVisuelsCellUIParams uiParameters, int position, int columnPosition){
        final ArticleListVisuelsCell view = gbRecyclerViewHolder.getView();
        final GBArticle article = getObjectData();

        view.getTitleView().setText(article.getTitle());

        // Subtitle and summary are separate views, and each branch sets the visibility of both. As
        // a result at most one of them is visible, and mShowInfos wins when both flags are set.
        if(uiParameters.mShowInfos)
        {
            view.getSubtitleView().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
            view.getSubtitleView().setVisibility(View.VISIBLE);
            view.getSummaryView().setVisibility(View.GONE);
        }
        else if (uiParameters.mShowSummary)
        {
            view.getSummaryView().setText(getObjectData().getSummary());
            view.getSummaryView().setVisibility(View.VISIBLE);
            view.getSubtitleView().setVisibility(View.GONE);
        }
        else
        {
            view.getSummaryView().setVisibility(View.GONE);
            view.getSubtitleView().setVisibility(View.GONE);
        }

        view.getCtaView().setVisibility(View.GONE);

        // Loaded on every refresh with no thumbnail flag checked, using mDefaultBitmap as the
        // fallback.
        DataManager.instance().loadItemImage(article.getLargeThumbnail(), view.getIconView(), uiParameters.mDefaultBitmap);

        // The avatar and the text both take the author name. The whole author container is hidden
        // when mShowAuthor is false.
        if (uiParameters.mShowAuthor)
        {
            view.getAuthorContainer().setVisibility(View.VISIBLE);
            view.getAuthorAvatar().setAvatarUI(getObjectData().getAuthorAvatarUrl(), getObjectData().getAuthor());
            view.getAuthorText().setText(getObjectData().getAuthor());
        }
        else
        {
            view.getAuthorContainer().setVisibility(View.GONE);
        }

        // Only the top padding is set, and only from the second row on. With mMarginTop 12,
        // position 0 gets 0 and position 3 gets 12.
        gbRecyclerViewHolder.getView().setPadding(0, position>0?uiParameters.mMarginTop:0, 0, 0);
        // Each border follows its own margin being positive, but the bottom border also shows when
        // only the top margin is positive. For example, margins left 0, top 8, right 0, bottom 0
        // give top and bottom borders only.
        gbRecyclerViewHolder.getView().showBorders(uiParameters.mMarginLeft>0, uiParameters.mMarginTop>0, uiParameters.mMarginRight>0, uiParameters.mMarginBottom>0||uiParameters.mMarginTop>0);
    }

    @Override
    public ArticleListVisuelsCell.ArticleListVisuelsCellUIParams getUIParameters(String sectionId){
        return new ArticleListVisuelsCell.ArticleListVisuelsCellUIParams().generateParameters(sectionId);
    }
}
