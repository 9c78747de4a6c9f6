/*
 * Shows a native ad as a half-width grid cell. getViewCell creates the cell, initCell styles it
 * with the section's parameters, and getUIParameters builds those parameters from a section id.
 * refreshCell then fills the cell each time it is bound: it loads the ad image, registers the cell
 * for ad clicks, and builds one styled text that holds the ad title followed by a "Sponsored"
 * line. It also colors the call-to-action button and sets padding and borders from the cell's
 * position.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListGridCell;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.ui.CustomTypefaceSpan;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.ads.GBNativeAd;

/**
 *  Ad unit indicator for grid type
 */
public class ArticleListGridAdsIndicator extends GBRecyclerViewIndicator<ArticleListGridCell, GBNativeAd, ArticleListGridCell.ArticleListGridCellUIParams> {

    public ArticleListGridAdsIndicator(GBNativeAd dataObject) {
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

        // The title spans take their size, typeface and color from the section's title font. The
        // true flag makes AbsoluteSizeSpan read the size as dp rather than pixels.
        AbsoluteSizeSpan titleSizeSpan = new AbsoluteSizeSpan(uiParameters.mTitleFont.getSize(), true);
        CustomTypefaceSpan titleFont = new CustomTypefaceSpan("", uiParameters.mTitleFont.getTypeFace());
        ForegroundColorSpan titleColor = new ForegroundColorSpan(uiParameters.mTitleFont.getColor());

        // These subtitle spans style the appended "Sponsored" line rather than a separate view.
        AbsoluteSizeSpan subtitleSizeSpan = new AbsoluteSizeSpan(uiParameters.mSubtitleFont.getSize(), true);
        CustomTypefaceSpan subtitleFont = new CustomTypefaceSpan("", uiParameters.mSubtitleFont.getTypeFace());
        ForegroundColorSpan subtitleColor = new ForegroundColorSpan(uiParameters.mSubtitleFont.getColor());

        final ArticleListGridCell cell = GBRecyclerViewHolder.getView();
        // The call-to-action container is made visible on every bind, so a reused cell shows it
        // whatever state it was left in.
        cell.getCtaContainerView().setVisibility(View.VISIBLE);


        //Load thumb
        DataManager.instance().loadItemImage(getObjectData().getImageUrl(), cell.getIconView(), uiParameters.mDefaultBitmap);

        //Set click listener
        getObjectData().registerViewForClick(cell);

        // The title and the suffix share one TextView, so the two styles have to be told apart by
        // character ranges.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(getObjectData().getTitle());
        // textSize is the title's character count before the suffix is added, so it marks where
        // title styling ends. For example, the title "Deals" gives 5, so range 0..5 gets the title
        // spans and range 5..15 (the 10 characters of "\nSponsored") gets the subtitle spans.
        int textSize = spanBuilder.length();
        spanBuilder.append("\nSponsored");
        // The spans are set after the append so that spanBuilder.length() already includes the
        // suffix. EXCLUSIVE_EXCLUSIVE keeps each span from growing over text inserted at its
        // edges.
        spanBuilder.setSpan(titleSizeSpan, 0, textSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(titleFont, 0, textSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(titleColor, 0, textSize, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(subtitleSizeSpan, textSize, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(subtitleFont, textSize, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(subtitleColor, textSize, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cell.getTitle().setText(spanBuilder);
        cell.getCtaView().setText(getObjectData().getCallToAction());
        // The button text and its 2-pixel outline both use the title color. The cast below
        // requires the button background to be a GradientDrawable, and throws ClassCastException
        // otherwise.
        cell.getCtaView().setTextColor(uiParameters.mTitleFont.getColor());
        ((GradientDrawable) cell.getCtaView().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());

        // Padding depends on the absolute position, the position within the line and the adapter's
        // total item count.
        cell.setPaddingByPosition(position, positionInLine, adapter.getGBItemsCount());
        GBRecyclerViewHolder.getView().showBorders(true, true, true, true);
    }

    @Override
    public ArticleListGridCell.ArticleListGridCellUIParams getUIParameters(String sectionId) {
        ArticleListGridCell.ArticleListGridCellUIParams params =  new ArticleListGridCell.ArticleListGridCellUIParams().generateParameters(sectionId);
        return params;
    }

    @Override
    public float getViewWidth() {
        // The 0.5 width fraction is the same value ArticleListUneGrid2AdsIndicator returns for the
        // same cell class.
        return 0.5f;
    }
}
