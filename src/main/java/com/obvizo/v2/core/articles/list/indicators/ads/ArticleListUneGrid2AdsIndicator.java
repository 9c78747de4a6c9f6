/*
 * Binds a native ad to the same half-width grid cell that ArticleListGridAdsIndicator uses, and
 * also handles a missing ad. With no ad object the cell stays in the grid but is hidden. With an
 * ad, it fills the title, the "Sponsored" subtitle, the icon, the call-to-action and click
 * registration. Padding and borders are applied in both cases.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListGridCell;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.ads.GBNativeAd;

/**
 * Ad unit indicator for grid uné 2 type
 */
public class ArticleListUneGrid2AdsIndicator extends GBRecyclerViewIndicator<ArticleListGridCell, GBNativeAd, ArticleListGridCell.ArticleListGridCellUIParams> {

    public ArticleListUneGrid2AdsIndicator(GBNativeAd dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListGridCell getViewCell(Context context, ViewGroup parent) {
        return new ArticleListGridCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListGridCell> GBRecyclerViewHolder, ArticleListGridCell.ArticleListGridCellUIParams parameters) {
        GBRecyclerViewHolder.getView().initUI(parameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListGridCell> GBRecyclerViewHolder, GBBaseRecyclerAdapter adapter, ArticleListGridCell.ArticleListGridCellUIParams uiParameters, int position, int positionInLine) {

        // A null ad makes the cell INVISIBLE rather than GONE, so it keeps its size and the
        // neighbouring cell's layout stays unchanged.
        if (getObjectData() == null) {
            GBRecyclerViewHolder.getView().setVisibility(View.INVISIBLE);
        } else {
            // The cell is made visible again because a reused cell may have been hidden by the
            // null branch.
            GBRecyclerViewHolder.getView().setVisibility(View.VISIBLE);
            GBRecyclerViewHolder.getView().getTitle().setText(getObjectData().getTitle());
            GBRecyclerViewHolder.getView().getSubtitle().setText("Sponsored");

            // The icon shows the default bitmap until the ad image below loads over it.
            GBRecyclerViewHolder.getView().getIconView().setImageBitmap(uiParameters.mDefaultBitmap);

            GBRecyclerViewHolder.getView().getCtaView().setVisibility(View.VISIBLE);
            GBRecyclerViewHolder.getView().getCtaView().setText(getObjectData().getCallToAction());
            // The button text and its 2-pixel outline use the title color. The cast needs a
            // GradientDrawable background.
            GBRecyclerViewHolder.getView().getCtaView().setTextColor(uiParameters.mTitleFont.getColor());
            ((GradientDrawable)GBRecyclerViewHolder.getView().getCtaView().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());


            //Load thumb
            DataManager.instance().loadItemImage(getObjectData().getImageUrl(), GBRecyclerViewHolder.getView().getIconView(), uiParameters.mDefaultBitmap);

            getObjectData().registerViewForClick(GBRecyclerViewHolder.getView());
        }
        // Padding and borders run outside the if, so an empty slot still keeps the grid's spacing.
        GBRecyclerViewHolder.getView().setPaddingByPosition(position, positionInLine, adapter.getGBItemsCount());
        GBRecyclerViewHolder.getView().showBorders(true, true, true, true);
    }

    @Override
    public ArticleListGridCell.ArticleListGridCellUIParams getUIParameters(String sectionId) {
        return new ArticleListGridCell.ArticleListGridCellUIParams().generateParameters(sectionId);
    }

    @Override
    public float getViewWidth() {
        // A width fraction of 0.5, matching ArticleListGridAdsIndicator.
        return 0.5f;
    }
}
