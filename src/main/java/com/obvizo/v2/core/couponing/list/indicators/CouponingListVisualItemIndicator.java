/*
 * Binds one coupon to a visual list cell with an image, title, subtitle, infos text and distance.
 * refreshCell shows the cell only when the coupon is non-null and isCorrectlyGenerated holds;
 * otherwise it hides the whole cell. In a shown cell, the subtitle, infos and distance rows each
 * switch between VISIBLE and GONE on their own test, so rebinding never leaves a row visible from
 * an earlier coupon. getUIParameters builds the section's parameters that initCell and refreshCell
 * use.
 */
package com.obvizo.v2.core.couponing.list.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.couponing.list.views.CouponingListVisualItemView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;

public class CouponingListVisualItemIndicator
        extends GBRecyclerViewIndicator<CouponingListVisualItemView, GBCoupon, CouponingListVisualItemView.CouponingListVisualItemUIParameters> {

    public CouponingListVisualItemIndicator(GBCoupon dataObject) {
        super(dataObject);
    }

    @Override
    public CouponingListVisualItemView getViewCell(Context pContext, ViewGroup pParent) {
        return new CouponingListVisualItemView(pContext);
    }

    @Override
    public void initCell(GBRecyclerViewHolder<CouponingListVisualItemView> gbRecyclerViewHolder, CouponingListVisualItemView.CouponingListVisualItemUIParameters pUiParams) {
        gbRecyclerViewHolder.getView().initUI(pUiParams);
    }

    @Override
    public void refreshCell(GBRecyclerViewHolder<CouponingListVisualItemView> pViewHolder, GBBaseRecyclerAdapter pAdapter, CouponingListVisualItemView.CouponingListVisualItemUIParameters pUiParams, int pPosition, int pColumnPosition) {
        if (getObjectData() != null && getObjectData().isCorrectlyGenerated()) {
            // Set explicitly because the else branch may have hidden this cell while it was bound
            // to an earlier coupon.
            pViewHolder.getView().setVisibility(View.VISIBLE);

            // Unlike in the classic cell, this image load has no guard, so the default bitmap is
            // always passed to the loader.
            DataManager.instance().loadItemImage(getObjectData().getThumbnail(), pViewHolder.getView().getViewIVCouponImage(), pUiParams.mDefaultBitmap);

            pViewHolder.getView().getViewTVCouponInfoTitle().setText(getObjectData().getTitle());

            // SUBTITLE
            if (Utils.isStringNonNull(getObjectData().getShopName())) {
                // Shown only when isStringNonNull accepts the shop name; otherwise the subtitle
                // row is removed.
                pViewHolder.getView().getViewTVCouponInfoSubtitle().setVisibility(View.VISIBLE);

                pViewHolder.getView().getViewTVCouponInfoSubtitle().setText(getObjectData().getShopName());
            } else {
                pViewHolder.getView().getViewTVCouponInfoSubtitle().setVisibility(View.GONE);
            }

            // Computed once for the configured content type. A null result hides the infos row,
            // and so does a false mShowInfos flag.
            String infosText = getObjectData().getInfosText(pUiParams.mInfosContenttype, true);

            // INFOS TEXT
            if (infosText != null && pUiParams.mShowInfos) {
                pViewHolder.getView().getViewTVCouponInfoInfosText().setVisibility(View.VISIBLE);

                pViewHolder.getView().getViewTVCouponInfoInfosText().setText(infosText);
            } else {
                pViewHolder.getView().getViewTVCouponInfoInfosText().setVisibility(View.GONE);
            }

            // DISTANCE
            if (getObjectData().getDistanceMeters() >= 0 && pUiParams.mShowDistance) {
                // Both checks must pass. A coupon at 0 m with distance enabled shows the label,
                // while a negative value such as -1 hides the whole distance container.
                pViewHolder.getView().getViewTVCouponDistanceLabel().setText(Utils.getDistanceString(getObjectData().getDistanceMeters()));
                pViewHolder.getView().getViewDistanceContainer().setVisibility(View.VISIBLE);
            } else {
                pViewHolder.getView().getViewDistanceContainer().setVisibility(View.GONE);
            }
        }
        else {
            // Hide the cell when the coupon is missing or not correctly generated
            pViewHolder.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public CouponingListVisualItemView.CouponingListVisualItemUIParameters getUIParameters(String pSectionId) {
        return new CouponingListVisualItemView.CouponingListVisualItemUIParameters().generateParameters(pSectionId);
    }
}
