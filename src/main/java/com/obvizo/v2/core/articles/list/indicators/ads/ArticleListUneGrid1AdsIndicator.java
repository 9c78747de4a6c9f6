/*
 * Binds a native ad to a grid "une 1" cell. It fills the title, shows a visible "Sponsored"
 * subtitle, puts the default bitmap in the icon before the ad image loads, styles the
 * call-to-action with the title color, registers the cell for clicks, and then applies the cell's
 * own padding.
 */
package com.obvizo.v2.core.articles.list.indicators.ads;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.articles.list.views.ArticleListGridUneCell1;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.ads.GBNativeAd;

/**
 * Ad unit indicator for grid uné 1 type
 */
public class ArticleListUneGrid1AdsIndicator extends GBRecyclerViewIndicator<ArticleListGridUneCell1, GBNativeAd, ArticleListGridUneCell1.ArticleListGridUneCell1UIParams> {

    public ArticleListUneGrid1AdsIndicator(GBNativeAd dataObject) {
        super(dataObject);
    }

    @Override
    public ArticleListGridUneCell1 getViewCell(Context context, ViewGroup parent) {
        return new ArticleListGridUneCell1(context);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<ArticleListGridUneCell1> GBRecyclerViewHolder, ArticleListGridUneCell1.ArticleListGridUneCell1UIParams parameters) {
        GBRecyclerViewHolder.getView().initUI(parameters);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<ArticleListGridUneCell1> GBRecyclerViewHolder, GBBaseRecyclerAdapter adapter, ArticleListGridUneCell1.ArticleListGridUneCell1UIParams uiParameters, int position, int positionInLine) {
        GBRecyclerViewHolder.getView().getTitle().setText(getObjectData().getTitle());
        GBRecyclerViewHolder.getView().getSubtitle().setText("Sponsored");
        // The subtitle is forced visible because the ad always supplies the "Sponsored" text.
        GBRecyclerViewHolder.getView().getSubtitle().setVisibility(View.VISIBLE);

        // The default bitmap is shown right away, and the ad image load below uses the same
        // default.
        GBRecyclerViewHolder.getView().getIconView().setImageBitmap(uiParameters.mDefaultBitmap);

        // The button is made visible before its text and colors are set. The stroke cast needs a
        // GradientDrawable background.
        GBRecyclerViewHolder.getView().getCtaView().setVisibility(View.VISIBLE);
        GBRecyclerViewHolder.getView().getCtaView().setText(getObjectData().getCallToAction());
        GBRecyclerViewHolder.getView().getCtaView().setTextColor(uiParameters.mTitleFont.getColor());
        ((GradientDrawable)GBRecyclerViewHolder.getView().getCtaView().getBackground()).setStroke(2, uiParameters.mTitleFont.getColor());

        //Load thumb
        DataManager.instance().loadItemImage(getObjectData().getImageUrl(), GBRecyclerViewHolder.getView().getIconView(), uiParameters.mDefaultBitmap);

        // The whole cell is registered with the ad object for clicks.
        getObjectData().registerViewForClick(GBRecyclerViewHolder.getView());

        // Padding comes from the cell's no-argument setPadding, not from the position as in the
        // other grid variants.
        GBRecyclerViewHolder.getView().setPadding();
    }

    @Override
    public ArticleListGridUneCell1.ArticleListGridUneCell1UIParams getUIParameters(String sectionId) {
        // A new parameter object is generated for each section id.
        return new ArticleListGridUneCell1.ArticleListGridUneCell1UIParams().generateParameters(sectionId);
    }
}
