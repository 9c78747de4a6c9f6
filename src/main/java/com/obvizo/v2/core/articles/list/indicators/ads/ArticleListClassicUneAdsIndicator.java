/*
 * Binds a native ad to the classic article list cell in the same way as
 * ArticleListClassicAdsIndicator. refreshCell writes the ad's title, a fixed sponsored label, a
 * call-to-action styled from the title font, the ad image, click registration, and borders and a
 * divider chosen by row. getUIParameters builds the section's parameters, which initCell passes to
 * the cell's initUI. The ad is stored by the superclass.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obvizo.v2.core.articles.list.views.ArticleListClassicCell;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.GBNativeAd;

public class ArticleListClassicUneAdsIndicator extends GBRecyclerViewIndicator<ArticleListClassicCell, GBNativeAd, ArticleListClassicCell.ArticleListClassicCellUIParams>
{
    public ArticleListClassicUneAdsIndicator(GBNativeAd dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListClassicCell getViewCell(Context context, ViewGroup viewGroup){
        return new ArticleListClassicCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListClassicCell> gbRecyclerViewHolder, ArticleListClassicCell.ArticleListClassicCellUIParams uiParameters){
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListClassicCell> gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, ArticleListClassicCell.ArticleListClassicCellUIParams uiParameters, int position, int columnPosition){
        gbRecyclerViewHolder.getView().getTitleView().setText(getObjectData().getTitle());

        // TODO : Missing localization ?
        gbRecyclerViewHolder.getView().getSubtitleView().setText("Sponsored");

        // The icon shows the default bitmap before the ad image is requested from loadItemImage,
        // which is given the same bitmap as its fallback.
        gbRecyclerViewHolder.getView().getIconView().setImageBitmap(uiParameters.mDefaultBitmap);

        // The cast requires the CTA view's parent to be a RelativeLayout. Right alignment is added
        // only when the thumbnail is on the left; in every other case the params are set back as
        // they were.
        final RelativeLayout.LayoutParams mSponsoredLayoutParams = (RelativeLayout.LayoutParams) gbRecyclerViewHolder.getView().getCtaView().getLayoutParams();
        if (uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT)
        {
            mSponsoredLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        gbRecyclerViewHolder.getView().getCtaView().setLayoutParams(mSponsoredLayoutParams);
        gbRecyclerViewHolder.getView().getCtaView().setText(getObjectData().getCallToAction());
        // The CTA text colour and, on the next line, its 2-pixel stroke both use the title font
        // colour. The stroke call casts the background, so it must be a GradientDrawable.
        gbRecyclerViewHolder.getView().getCtaView().setTextColor(uiParameters.mTitleFont.getColor());
        ((GradientDrawable)gbRecyclerViewHolder.getView().getCtaView().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());
        gbRecyclerViewHolder.getView().getCtaView().setVisibility(View.VISIBLE);

        DataManager.instance().loadItemImage(getObjectData().getImageUrl(), gbRecyclerViewHolder.getView().getIconView(), uiParameters.mDefaultBitmap);
        // The whole cell view is registered for the ad's click handling.
        getObjectData().registerViewForClick(gbRecyclerViewHolder.getView());

        // Top border only at position 0, bottom border only at the last position, and a divider on
        // every row but the last. With 3 items, position 2 gets a bottom border and no divider.
        gbRecyclerViewHolder.getView().showBorders(true, position == 0, true, position == gbBaseRecyclerAdapter.getGBItemsCount() - 1);
        gbRecyclerViewHolder.getView().showDivider(position != gbBaseRecyclerAdapter.getGBItemsCount() - 1);
    }

    @Override
    public ArticleListClassicCell.ArticleListClassicCellUIParams getUIParameters(String sectionId){
        return new ArticleListClassicCell.ArticleListClassicCellUIParams().generateParameters(sectionId);
    }
}
