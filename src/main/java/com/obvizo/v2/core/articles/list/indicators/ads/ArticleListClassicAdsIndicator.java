/*
 * Binds a native ad to the classic article list cell. refreshCell writes the ad's title, a fixed
 * sponsored label, a call-to-action styled from the title font, the ad image, click registration,
 * and borders and a divider chosen by row. getUIParameters builds the section's parameters, which
 * initCell passes to the cell's initUI. The ad is stored by the superclass and read through
 * getObjectData.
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

public class ArticleListClassicAdsIndicator extends GBRecyclerViewIndicator<ArticleListClassicCell, GBNativeAd, ArticleListClassicCell.ArticleListClassicCellUIParams>
{
    public ArticleListClassicAdsIndicator(GBNativeAd dataObject) {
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

        // The icon is set to the default bitmap before loadItemImage is asked for the ad image.
        gbRecyclerViewHolder.getView().getIconView().setImageBitmap(uiParameters.mDefaultBitmap);

        // The CTA view's layout params are cast to RelativeLayout.LayoutParams, so its parent must
        // be a RelativeLayout. With the thumbnail on the left, the CTA is aligned to the parent's
        // right; otherwise the params are set back unchanged.
        final RelativeLayout.LayoutParams mSponsoredLayoutParams = (RelativeLayout.LayoutParams) gbRecyclerViewHolder.getView().getCtaView().getLayoutParams();
        if (uiParameters.mThumbPosition == SettingsConstants.ThumbPosition.LEFT) mSponsoredLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        gbRecyclerViewHolder.getView().getCtaView().setLayoutParams(mSponsoredLayoutParams);
        gbRecyclerViewHolder.getView().getCtaView().setText(getObjectData().getCallToAction());
        // The text colour and, on the next line, a 2-pixel border stroke both take the title font
        // colour. That stroke call requires the CTA background to be a GradientDrawable.
        gbRecyclerViewHolder.getView().getCtaView().setTextColor(uiParameters.mTitleFont.getColor());
        ((GradientDrawable)gbRecyclerViewHolder.getView().getCtaView().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());
        gbRecyclerViewHolder.getView().getCtaView().setVisibility(View.VISIBLE);

        DataManager.instance().loadItemImage(getObjectData().getImageUrl(), gbRecyclerViewHolder.getView().getIconView(), uiParameters.mDefaultBitmap);
        // Registers the whole cell view, not only the CTA, for the ad's click handling.
        getObjectData().registerViewForClick(gbRecyclerViewHolder.getView());

        // Left and right borders always show, the top border only at position 0, and the bottom
        // border only at the last position. With 5 items, position 4 gets a bottom border and no
        // divider, while positions 0 to 3 each get a divider.
        gbRecyclerViewHolder.getView().showBorders(true, position == 0, true, position == gbBaseRecyclerAdapter.getGBItemsCount() - 1);
        gbRecyclerViewHolder.getView().showDivider(position != gbBaseRecyclerAdapter.getGBItemsCount() - 1);
    }

    @Override
    public ArticleListClassicCell.ArticleListClassicCellUIParams getUIParameters(String sectionId){
        return new ArticleListClassicCell.ArticleListClassicCellUIParams().generateParameters(sectionId);
    }
}
