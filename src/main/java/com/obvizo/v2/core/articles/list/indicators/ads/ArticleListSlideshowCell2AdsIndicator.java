/*
 * Binds a native ad to a row-style slideshow cell with a thumbnail. Besides the title, the
 * "Sponsored" subtitle and the call-to-action, it moves the button to the right edge when the
 * section places thumbnails on the left. It also shows a divider and a bottom border according to
 * whether the row is the adapter's last item.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.v2.core.articles.list.views.ArticleListSlideshowCell2;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.GBNativeAd;

/**
 *  Ad unit indicator for Highlights type
 */
public class ArticleListSlideshowCell2AdsIndicator extends GBRecyclerViewIndicator<ArticleListSlideshowCell2, GBNativeAd, ArticleListSlideshowCell2.ArticleListClassicCellUIParams> {

    public ArticleListSlideshowCell2AdsIndicator(GBNativeAd dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListSlideshowCell2 getViewCell(Context context, ViewGroup parent) {
        return new ArticleListSlideshowCell2(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListSlideshowCell2> GBRecyclerViewHolder, ArticleListSlideshowCell2.ArticleListClassicCellUIParams parameters) {
        GBRecyclerViewHolder.getView().initUI(parameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListSlideshowCell2> GBRecyclerViewHolder, GBBaseRecyclerAdapter adapter, ArticleListSlideshowCell2.ArticleListClassicCellUIParams uiParameters, int position, int positionInLine) {

        // Title and subtitle are set as plain strings in separate views.
        GBRecyclerViewHolder.getView().getTitleView().setText(getObjectData().getTitle());
        GBRecyclerViewHolder.getView().getSubtitleView().setText("Sponsored");

        //Set thumbnail image
        GBRecyclerViewHolder.getView().getIconView().setImageBitmap(uiParameters.mDefaultBitmap);

        // The cast assumes the button sits inside a RelativeLayout. Only the LEFT thumb position
        // adds the right-align rule; other positions leave the existing params as they are.
        final RelativeLayout.LayoutParams sponsoredParams = (RelativeLayout.LayoutParams) GBRecyclerViewHolder.getView().getCtaView().getLayoutParams();
        if (uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT) {
            sponsoredParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // Assigning the params back makes the view apply the changed rule on its next layout.
        GBRecyclerViewHolder.getView().getCtaView().setLayoutParams(sponsoredParams);
        GBRecyclerViewHolder.getView().getCtaView().setText(getObjectData().getCallToAction());
        GBRecyclerViewHolder.getView().getCtaView().setTextColor(uiParameters.mTitleFont.getColor());
        ((GradientDrawable)GBRecyclerViewHolder.getView().getCtaView().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());
        // Both the button and the icon are made visible on each bind, whatever state the reused
        // cell was in.
        GBRecyclerViewHolder.getView().getCtaView().setVisibility(View.VISIBLE);
        GBRecyclerViewHolder.getView().getIconView().setVisibility(View.VISIBLE);

        //Load thumb
        DataManager.instance().loadItemImage(getObjectData().getImageUrl(), GBRecyclerViewHolder.getView().getIconView(), uiParameters.mDefaultBitmap);


        //Set click listener
        getObjectData().registerViewForClick(GBRecyclerViewHolder.getView());

        //Draw Borders
        boolean isLastItem = (position == adapter.getGBItemsCount() - 1);
        // isLastItem holds only at position count-1. For example, with 5 items position 4 hides
        // the divider and passes true as the fourth border flag, while positions 0 to 3 show the
        // divider and pass false.
        GBRecyclerViewHolder.getView().showDivider(!isLastItem);
        GBRecyclerViewHolder.getView().showBorders(true, false, true, isLastItem);

    }

    @Override
    public ArticleListSlideshowCell2.ArticleListClassicCellUIParams getUIParameters(String sectionId) {
        // Parameters are rebuilt per call from the section id.
        return new ArticleListSlideshowCell2.ArticleListClassicCellUIParams().generateParameters(sectionId);
    }
}
