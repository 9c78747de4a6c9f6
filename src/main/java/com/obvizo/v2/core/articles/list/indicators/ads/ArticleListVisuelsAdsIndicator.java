/*
 * Binds a native ad to a "visuels" cell. It sets the title, the "Sponsored" subtitle, the default
 * and loaded image, and the call-to-action, and hides the author and summary parts that article
 * cells use. It then registers the cell for clicks and adds a section top margin to every cell
 * after the first.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListVisuelsCell;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.GBNativeAd;

/**
 *  Ad unit indicator for Visuels type
 */

public class ArticleListVisuelsAdsIndicator extends GBRecyclerViewIndicator<ArticleListVisuelsCell, GBNativeAd, ArticleListVisuelsCell.ArticleListVisuelsCellUIParams> {
    public ArticleListVisuelsAdsIndicator(GBNativeAd dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListVisuelsCell getViewCell(Context context, ViewGroup parent) {
        return new ArticleListVisuelsCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListVisuelsCell> GBRecyclerViewHolder, ArticleListVisuelsCell.ArticleListVisuelsCellUIParams parameters) {
        GBRecyclerViewHolder.getView().initUI(parameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListVisuelsCell> GBRecyclerViewHolder, GBBaseRecyclerAdapter adapter, ArticleListVisuelsCell.ArticleListVisuelsCellUIParams uiParameters, int position, int positionInLine) {
        // The cell is read once and reused for the steps below. The padding and border calls at
        // the end read it through the holder again.
        final ArticleListVisuelsCell cell = GBRecyclerViewHolder.getView();
        cell.getTitleView().setText(getObjectData().getTitle());
        cell.getSubtitleView().setText("Sponsored");
        // The default bitmap is shown first, and the ad image load below uses the same default.
        cell.getIconView().setImageBitmap(uiParameters.mDefaultBitmap);

        //Load thumb
        DataManager.instance().loadItemImage(getObjectData().getImageUrl(), cell.getIconView(), uiParameters.mDefaultBitmap);

        cell.getCtaView().setText(getObjectData().getCallToAction());
        cell.getCtaView().setTextColor(uiParameters.mTitleFont.getColor());
        ((GradientDrawable)cell.getCtaView().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());
        cell.getCtaView().setVisibility(View.VISIBLE);

        // The author container and summary are hidden on each bind, so a reused cell shows
        // neither.
        cell.getAuthorContainer().setVisibility(View.GONE);
        cell.getSummaryView().setVisibility(View.GONE);

        //Set click listener
        getObjectData().registerViewForClick(cell);

        // The top padding is 0 at position 0 and the section's top margin from Settings at any
        // later position. For example, position 0 gets 0, while position 3 gets
        // getGbsettingsSectionsMarginTop(sectionId, true). The other three sides are 0.
        GBRecyclerViewHolder.getView().setPadding(0, position > 0 ? Settings.getGbsettingsSectionsMarginTop(uiParameters.mSectionId, true) : 0, 0, 0);
        GBRecyclerViewHolder.getView().showBorders(true, true, true, true);
    }

    @Override
    public ArticleListVisuelsCell.ArticleListVisuelsCellUIParams getUIParameters(String sectionId) {
        // The parameters are generated from the section id, which is also the mSectionId read when
        // padding is applied.
        return new ArticleListVisuelsCell.ArticleListVisuelsCellUIParams().generateParameters(sectionId);
    }
}
