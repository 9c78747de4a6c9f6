/*
 * Binds one article to a single page inside a slideshow cell. ArticleListSlideshowCell1Indicator
 * creates one of these for each article item during its refresh. refreshCell sets the title and
 * shows the subtitle only when infos are enabled, then registers both with a line limiter. It also
 * hides the call-to-action and loads the large thumbnail into the slideshow image.
 */
package com.obvizo.v2.core.articles.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell1Page;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.TextLinesLimiterHandler.TextLinesLimiterBuilder;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBArticle;

public class ArticleListSlideshowCell1PageIndicator extends GBRecyclerViewIndicator<ArticleListSlideshowCell1Page, GBArticle, ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters> {

    public ArticleListSlideshowCell1PageIndicator(GBArticle dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListSlideshowCell1Page getViewCell(Context context, ViewGroup parent) {
        return new ArticleListSlideshowCell1Page(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListSlideshowCell1Page> gbRecyclerViewHolder, ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters uiParameters) {
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListSlideshowCell1Page> viewHolder, GBBaseRecyclerAdapter mAdapter, ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters uiParameters, int position, int columnPosition) {
        viewHolder.getView().getTitleTextView().setText(getObjectData().getTitle());
        // Only the infos flag controls the subtitle here, with no summary fallback as in the list
        // cells.
        if (uiParameters.mShowInfos) {
            viewHolder.getView().getSubtitleTextView().setText(getObjectData().formatSubtitle(uiParameters.mSectionId));
            viewHolder.getView().getSubtitleTextView().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView().getSubtitleTextView().setVisibility(View.GONE);
        }

        // The title rule uses arguments 0 and 3 under a max-lines value of 4. A visible subtitle
        // is added with 1 and 1, and a GONE subtitle is left out.
        TextLinesLimiterBuilder limiterBuilder = new TextLinesLimiterBuilder()
                .setObservedView(viewHolder.getView())
                .addRule(viewHolder.getView().getTitleTextView(), 0,3)
                .setMaxLines(4);
        if(viewHolder.getView().getSubtitleTextView().getVisibility() != View.GONE) limiterBuilder.addRule(viewHolder.getView().getSubtitleTextView(), 1,1);
        limiterBuilder.build();
        // The call-to-action view is always hidden on slideshow pages.
        viewHolder.getView().getCtaView().setVisibility(View.GONE);

        // The image loads on every refresh without any thumbnail flag check, and mDefaultBitmap is
        // passed as the default.
        DataManager.instance().loadItemImage(getObjectData().getLargeThumbnail(),
                viewHolder.getView().getSlideshowImage(), uiParameters.mDefaultBitmap);
    }

    @Override
    public ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters getUIParameters(String sectionId) {
        return new ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters().generateParameters(sectionId);
    }
}
