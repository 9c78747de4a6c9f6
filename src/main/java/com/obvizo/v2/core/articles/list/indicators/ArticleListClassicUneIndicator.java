/*
 * Binds one article to a classic list cell in a recycler list. The base indicator receives the
 * article in its constructor and returns it through getObjectData. getViewCell creates the cell,
 * and initCell applies the section's UI parameters to it. refreshCell then fills the text,
 * thumbnail, borders and divider each time the holder is bound. Those parameters come from
 * getUIParameters for a section id, so the subtitle mode, the thumbnail and the margins all depend
 * on the section.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListClassicCell;
import com.obvizo.v2.core.articles.list.views.ArticleListClassicCell.ArticleListClassicCellUIParams;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListClassicUneIndicator extends GBRecyclerViewIndicator<ArticleListClassicCell, GBArticle, ArticleListClassicCellUIParams> {

    public ArticleListClassicUneIndicator(GBArticle gbArticle) {
        super(gbArticle);
    }

    @Override
    public ArticleListClassicCell getViewCell(Context context, ViewGroup parent) {
        return new ArticleListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListClassicCell> gbRecyclerViewHolder, ArticleListClassicCellUIParams uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListClassicCell> viewHolder, GBBaseRecyclerAdapter adapter, ArticleListClassicCellUIParams uiParameters, int position, int columnPosition) {
        ArticleListClassicCell cellView = viewHolder.getView();

        //Set content
        cellView.getTitleView().setText(getObjectData().getTitle());
        // Infos take priority over the summary. With neither flag set the subtitle is GONE, which
        // also keeps it out of the line limiter below.
        if (uiParameters.mShowInfos) {
            cellView.getSubtitleView().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
            cellView.getSubtitleView().setVisibility(View.VISIBLE);
        } else if (uiParameters.mShowSummary) {
            cellView.getSubtitleView().setText(getObjectData().getSummary());
            cellView.getSubtitleView().setVisibility(View.VISIBLE);
        } else {
            cellView.getSubtitleView().setVisibility(View.GONE);
        }

        // The limiter observes the whole cell and always registers the title with arguments 0 and
        // 3, under a max-lines value of 4.
        TextLinesLimiterHandler.TextLinesLimiterBuilder limiterBuilder =
                new TextLinesLimiterHandler.TextLinesLimiterBuilder()
                        .setObservedView(cellView)
                .addRule(cellView.getTitleView(), 0,3)
                        .setMaxLines(4);

        // The subtitle rule is added only when the subtitle is visible, so the visibility chosen
        // above must be settled before this check.
        if(cellView.getSubtitleView().getVisibility() != View.GONE) limiterBuilder.addRule(cellView.getSubtitleView(), 1,2);

        limiterBuilder.build();
        cellView.getCtaView().setVisibility(View.GONE);

        if (uiParameters.mShowThumb)  {
            cellView.getIconView().setVisibility(View.VISIBLE);
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(),
                    cellView.getIconView(), uiParameters.mDefaultBitmap);
        }

        // The top border appears only on the first row and the bottom border only on the last,
        // each also needing a positive margin. With 5 items, position 0 can get the top border and
        // position 4 the bottom one.
        viewHolder.getView().showBorders(uiParameters.mMarginLeft > 0, uiParameters.mMarginTop > 0 && position == 0, uiParameters.mMarginRight > 0, uiParameters.mMarginBottom > 0 && position == adapter.getGBItemsCount() - 1);
        // Every row except the last gets a divider.
        viewHolder.getView().showDivider(position == adapter.getGBItemsCount() - 1 ? false : true);
    }

    @Override
    public ArticleListClassicCellUIParams getUIParameters(String sectionId) {
        return new ArticleListClassicCellUIParams().generateParameters(sectionId);
    }
}
