/*
 * Binds a native ad to the classic headline cell. refreshCell writes the title, a fixed sponsored
 * label, a call-to-action styled from the title font, and the ad image into the thumbnail view,
 * then registers clicks and sets borders and a divider by row. getUIParameters builds the
 * parameters that initCell hands to the cell's initUI. The ad is stored by the superclass.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListClassicUneCell;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.ads.GBNativeAd;

public class ArticleListClassicUneHeadlineAdsIndicator extends GBRecyclerViewIndicator<ArticleListClassicUneCell, GBNativeAd, ArticleListClassicUneCell.ArticleListClassicUneCellUIParams>
{
    public ArticleListClassicUneHeadlineAdsIndicator(GBNativeAd dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListClassicUneCell getViewCell(Context context, ViewGroup viewGroup){
        return new ArticleListClassicUneCell(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListClassicUneCell> gbRecyclerViewHolder, ArticleListClassicUneCell.ArticleListClassicUneCellUIParams uiParameters){
        gbRecyclerViewHolder.getView().initUI(uiParameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListClassicUneCell> gbRecyclerViewHolder, GBBaseRecyclerAdapter gbBaseRecyclerAdapter, ArticleListClassicUneCell.ArticleListClassicUneCellUIParams uiParameters, int position, int columnPosition){
        final ArticleListClassicUneCell view = gbRecyclerViewHolder.getView();

        view.getTitleView().setText(getObjectData().getTitle());

// TODO : Missing localization ?
        view.getSubtitleView().setText("Sponsored");

        // Unlike the classic ad cells, the image goes to the thumbnail view and the CTA's layout
        // params are left untouched.
        view.getThumbnailImage().setImageBitmap(uiParameters.mDefaultBitmap);
        view.getCtaView().setText(getObjectData().getCallToAction());
        // The CTA text colour and, on the next line, its 2-pixel stroke both use the title font
        // colour. The stroke call requires a GradientDrawable background.
        view.getCtaView().setTextColor(uiParameters.mTitleFont.getColor());
        ((GradientDrawable)view.getCtaView().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());
        view.getCtaView().setVisibility(View.VISIBLE);

        DataManager.instance().loadItemImage(getObjectData().getImageUrl(), view.getThumbnailImage(), uiParameters.mDefaultBitmap);
        // The whole cell view is registered for the ad's click handling.
        getObjectData().registerViewForClick(view);

        // Top border only at position 0, bottom border only at the last position, and a divider on
        // every row but the last. With a single item, position 0 gets both borders and no divider.
        view.showBorders(true, position==0, true, position==gbBaseRecyclerAdapter.getGBItemsCount() - 1);
        view.showDivider(position!=gbBaseRecyclerAdapter.getGBItemsCount() - 1);
    }

    @Override
    public ArticleListClassicUneCell.ArticleListClassicUneCellUIParams getUIParameters(String sectionId){
        return new ArticleListClassicUneCell.ArticleListClassicUneCellUIParams().generateParameters(sectionId);
    }
}
