/*
 * Binds one coupon to a classic list cell. getViewCell creates a new cell view, initCell applies
 * section-level UI parameters to it, and refreshCell fills it from the coupon. The fill sets
 * thumbnail format, title, shop name as subtitle, infos text and distance, then either loads the
 * thumbnail or hides its image view. getUIParameters builds those parameters from a section id.
 */
package com.obvizo.v2.core.couponing.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.couponing.list.views.CouponingListClassicItemView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;

public class CouponingListClassicItemIndicator
        extends GBRecyclerViewIndicator<CouponingListClassicItemView, GBCoupon, CouponingListClassicItemView.CouponingListClassicItemUIParameters> {

    public CouponingListClassicItemIndicator(GBCoupon dataObject) {
        super(dataObject);
    }

    @Override
    public CouponingListClassicItemView getViewCell(Context pContext, ViewGroup pParent) {
        return new CouponingListClassicItemView(pContext);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<CouponingListClassicItemView> pViewHolder, CouponingListClassicItemView.CouponingListClassicItemUIParameters pUiParams) {
        pViewHolder.getView().initUI(pUiParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<CouponingListClassicItemView> pViewHolder, GBBaseRecyclerAdapter pAdapter, CouponingListClassicItemView.CouponingListClassicItemUIParameters pUiParams, int pPosition, int pColumnPosition) {
        pViewHolder.getView().setupThumbFormat(
                pUiParams.mShowThumb,
                pUiParams.mThumbPosition,
                pUiParams.mThumbFormat);

        pViewHolder.getView().setTitleText(getObjectData().getTitle());

        pViewHolder.getView().setSubtitleText(getObjectData().getShopName());

        // The infos text is built for the configured content type, and the show flag is passed
        // along for the view to apply.
        pViewHolder.getView().setInfosText(
                getObjectData().getInfosText(pUiParams.mInfosContenttype, true),
                pUiParams.mShowInfos);

        // Passes the raw meter value, whereas the visual cell formats it itself with
        // Utils.getDistanceString.
        pViewHolder.getView().setDistanceText(getObjectData().getDistanceMeters());

        // thumbs
        if (pUiParams.mShowThumb) {
            // Loading is attempted when isStringNonNull accepts the thumbnail or when a default
            // bitmap is set, so the default bitmap reaches the loader even when the thumbnail is
            // rejected.
            if (Utils.isStringNonNull(getObjectData().getThumbnail()) || pUiParams.mDefaultBitmap != null) {
                DataManager.instance().loadItemImage(getObjectData().getThumbnail(), pViewHolder.getView().getViewIvThumb(), pUiParams.mDefaultBitmap);
            } else {
                // With neither an image source nor a fallback, the image view is removed from the
                // layout.
                pViewHolder.getView().getViewIvThumb().setVisibility(View.GONE);
                pViewHolder.getView().getViewIvThumb().setVisibility(View.GONE);
            }
        } else {
            // The section's parameters turn thumbnails off, and that wins over any coupon data.
            pViewHolder.getView().getViewIvThumb().setVisibility(View.GONE);
        }
    }

    @Override
    public CouponingListClassicItemView.CouponingListClassicItemUIParameters getUIParameters(String pSectionId) {
        return new CouponingListClassicItemView.CouponingListClassicItemUIParameters().generateParameters(pSectionId);
    }
}
