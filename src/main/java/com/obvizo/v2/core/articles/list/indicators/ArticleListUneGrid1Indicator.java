/*
 * Binds one article to a grid cell: getViewCell creates the cell, initCell passes the section's UI
 * parameters to the cell's initUI, and refreshCell writes the article's title, optional subtitle,
 * line limits, thumbnail and borders into it. getUIParameters builds those parameters from a
 * section id. The article is handed to the superclass constructor and read back through
 * getObjectData.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell1;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListUneGrid1Indicator extends GBRecyclerViewIndicator<ArticleListGridUneCell1, GBArticle, ArticleListGridUneCell1.ArticleListGridUneCell1UIParams>
{
    public ArticleListUneGrid1Indicator(GBArticle dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListGridUneCell1 getViewCell(Context context, ViewGroup viewGroup){
        return new ArticleListGridUneCell1(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListGridUneCell1> gbRecyclerViewHolder, ArticleListGridUneCell1.ArticleListGridUneCell1UIParams uiParameters){
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListGridUneCell1> gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, ArticleListGridUneCell1.ArticleListGridUneCell1UIParams uiParameters, int position, int columnPosition){
        gbRecyclerViewHolder.getView().getTitle().setText(getObjectData().getTitle());
        gbRecyclerViewHolder.getView().getCtaView().setVisibility(View.GONE);

        // mShowInfos takes precedence over mShowSummary. With both set, the subtitle shows the
        // section-formatted infos and never the summary. With neither set, the subtitle is hidden.
        if (uiParameters.mShowInfos)
        {
            gbRecyclerViewHolder.getView().getSubtitle().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
            gbRecyclerViewHolder.getView().getSubtitle().setVisibility(View.VISIBLE);
        }
        else if (uiParameters.mShowSummary)
        {
            gbRecyclerViewHolder.getView().getSubtitle().setText(getObjectData().getSummary());
            gbRecyclerViewHolder.getView().getSubtitle().setVisibility(View.VISIBLE);
        }
        else
        {
            gbRecyclerViewHolder.getView().getSubtitle().setVisibility(View.GONE);
        }

        // The title rule and the 4-line cap are always registered on the cell view. The subtitle
        // rule is added only when the subtitle is visible, and that check reads the visibility set
        // just above, so this block must stay after the subtitle branch.
        final TextLinesLimiterHandler.TextLinesLimiterBuilder builder = new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                .setObservedView(gbRecyclerViewHolder.getView())
                .addRule(gbRecyclerViewHolder.getView().getTitle(), 0, 3)
                .setMaxLines(4);
        if (gbRecyclerViewHolder.getView().getSubtitle().getVisibility() != View.GONE)
        {
            builder.addRule(gbRecyclerViewHolder.getView().getSubtitle(), 1, 1);
        }
        builder.build();

        if (uiParameters.mShowThumb)
        {
            // Loads the large thumbnail into the icon view, with mDefaultBitmap given as the
            // fallback image. Nothing is loaded when mShowThumb is false.
            DataManager.instance().loadItemImage(getObjectData().getLargeThumbnail(), gbRecyclerViewHolder.getView().getIconView(), uiParameters.mDefaultBitmap);
        }

        // Padding here takes neither the position nor the column, and all four borders are shown
        // for every cell.
        gbRecyclerViewHolder.getView().setPadding();
        gbRecyclerViewHolder.getView().showBorders(true, true, true, true);
    }

    @Override
    public ArticleListGridUneCell1.ArticleListGridUneCell1UIParams getUIParameters(String sectionId){
        return new ArticleListGridUneCell1.ArticleListGridUneCell1UIParams().generateParameters(sectionId);
    }
}
