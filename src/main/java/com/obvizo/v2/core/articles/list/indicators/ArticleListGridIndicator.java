/*
 * Binds one article to a grid cell. Unlike the other indicators, it keeps the article in its own
 * field and overrides getObjectData to return it, instead of passing it to the base constructor.
 * refreshCell hides the call-to-action and sets the title and an optional subtitle. It then limits
 * their lines, loads the thumbnail when enabled, pads the cell by its grid position and shows all
 * borders.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListGridCell;
import com.obvizo.v2.core.articles.list.views.ArticleListGridCell.ArticleListGridCellUIParams;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler.TextLinesLimiterBuilder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListGridIndicator extends GBRecyclerViewIndicator<ArticleListGridCell, GBArticle, ArticleListGridCellUIParams> {
    /**
     * This field is the only source for getObjectData in this class and is set once by the
     * constructor.
     */
    private GBArticle gbArticle;

    public ArticleListGridIndicator(GBArticle gbArticle) {
        this.gbArticle = gbArticle;
    }

    @Override
    public float getViewWidth() {
        return 0.5f;
    }

    @Override
    public ArticleListGridCell getViewCell(Context context, ViewGroup parent) {
        return new ArticleListGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListGridCell> gbRecyclerViewHolder, ArticleListGridCellUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListGridCell> viewHolder, GBBaseRecyclerAdapter mAdapter, ArticleListGridCellUIParams uiParameters, int position, int column) {
        ArticleListGridCell cellView = viewHolder.getView();
        GBArticle article = getObjectData();

        //Set content
        cellView.getCtaContainerView().setVisibility(View.GONE);
        cellView.getTitle().setText(article.getTitle());

        // Infos take priority over the summary. With neither flag set the subtitle is GONE.
        if (uiParameters.mShowInfos) {
            cellView.getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
            cellView.getSubtitle().setVisibility(View.VISIBLE);
        } else if (uiParameters.mShowSummary) {
            cellView.getSubtitle().setText(getObjectData().getSummary());
            cellView.getSubtitle().setVisibility(View.VISIBLE);
        } else {
            cellView.getSubtitle().setVisibility(View.GONE);
        }

        TextLinesLimiterBuilder limiterBuilder = new TextLinesLimiterBuilder()
                .setObservedView(cellView)
                .addRule(cellView.getTitle(), 0, 3)
                .setMaxLines(4);
        // A visible subtitle gets the rule with arguments 1 and 1, against 1 and 2 in the classic
        // cell. A GONE subtitle is not registered at all.
        if(cellView.getSubtitle().getVisibility() != View.GONE) limiterBuilder.addRule(cellView.getSubtitle(), 1,1);

        limiterBuilder.build();

        if (uiParameters.mShowThumb) {
            DataManager.instance().loadItemImage(article.getThumbnail(), cellView.getIconView(), uiParameters.mDefaultBitmap);
        }

        // Padding depends on the row position, the column and the total item count reported by the
        // adapter.
        cellView.setPaddingByPosition(position, column, mAdapter.getGBItemsCount());
        // All four borders are shown for every grid cell, whereas the list cells tie borders to
        // margins and position.
        viewHolder.getView().showBorders(true, true, true, true);
    }

    @Override
    public ArticleListGridCellUIParams getUIParameters(String sectionId) {
        return new ArticleListGridCellUIParams().generateParameters(sectionId);
    }

    /**
     * Returns the field set in the constructor rather than anything held by the base class.
     */
    @Override
    public GBArticle getObjectData() {
        return gbArticle;
    }
}
