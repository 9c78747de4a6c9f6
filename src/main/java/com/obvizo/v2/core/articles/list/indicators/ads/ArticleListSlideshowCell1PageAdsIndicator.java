/*
 * Binds a native ad to a single-page slideshow cell. It sets the ad title, a fixed "Sponsored"
 * subtitle and a call-to-action button drawn in the section's title color, registers the cell for
 * clicks, and loads the ad image into the slideshow image view. Unlike the grid variants, it sets
 * no padding, no borders and no width.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell1Page;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.ads.GBNativeAd;

/**
 *  Ad unit indicator for Features type
 */
public class ArticleListSlideshowCell1PageAdsIndicator  extends GBRecyclerViewIndicator<ArticleListSlideshowCell1Page, GBNativeAd, ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters> {

    public ArticleListSlideshowCell1PageAdsIndicator(GBNativeAd dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListSlideshowCell1Page getViewCell(Context context, ViewGroup parent) {
        return new ArticleListSlideshowCell1Page(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListSlideshowCell1Page> GBRecyclerViewHolder, ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters parameters) {
        GBRecyclerViewHolder.getView().initUI(parameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListSlideshowCell1Page> GBRecyclerViewHolder, GBBaseRecyclerAdapter adapter, ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters uiParameters, int position, int positionInLine) {
        // The title and subtitle are plain text here; no spans are built.
        GBRecyclerViewHolder.getView().getTitleTextView().setText(getObjectData().getTitle());
        GBRecyclerViewHolder.getView().getSubtitleTextView().setText("Sponsored");
        GBRecyclerViewHolder.getView().getCtaView().setText(getObjectData().getCallToAction());
        // The text color and the 2-pixel stroke share the title font color. The stroke cast needs
        // a GradientDrawable background.
        GBRecyclerViewHolder.getView().getCtaView().setTextColor(uiParameters.mTitleFont.getColor());
        ((GradientDrawable)GBRecyclerViewHolder.getView().getCtaView().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());
        GBRecyclerViewHolder.getView().getCtaView().setVisibility(View.VISIBLE);

        // The whole cell view, not only the button, is passed to the ad object for click handling.
        getObjectData().registerViewForClick(GBRecyclerViewHolder.getView());
        //Load thumb
        DataManager.instance().loadItemImage(getObjectData().getImageUrl(), GBRecyclerViewHolder.getView().getSlideshowImage(), uiParameters.mDefaultBitmap);
    }


    @Override
    public ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters getUIParameters(String sectionId) {
        // Each call builds a fresh parameter object for the given section.
        return new ArticleListSlideshowCell1Page.ArticleListSlideshowCell1PageUIParameters().generateParameters(sectionId);
    }
}
