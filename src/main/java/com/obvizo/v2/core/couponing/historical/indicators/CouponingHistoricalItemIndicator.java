/*
 * Serves redeemed coupons as list cells by reusing the classic coupon cell. It creates a
 * CouponingHistoricalItemView and builds its UI parameters from the historical section settings.
 * Each refresh first runs the classic binding, then puts the coupon's getInfosRedeemedOnText value
 * in the info line and hides the distance label.
 */
package com.obvizo.v2.core.couponing.historical.indicators;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewHolder;
import com.obvizo.v2.core.couponing.historical.views.CouponingHistoricalItemView;
import com.obvizo.v2.core.couponing.list.indicators.CouponingListClassicItemIndicator;
import com.obvizo.v2.core.couponing.list.views.CouponingListClassicItemView;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;

public class CouponingHistoricalItemIndicator extends CouponingListClassicItemIndicator
{
	public CouponingHistoricalItemIndicator(GBCoupon couponObjectData)
    {
        super(couponObjectData);
    }

	@Override
    public CouponingHistoricalItemView getViewCell(Context context, ViewGroup parent)
    {
        return new CouponingHistoricalItemView(context);
    }

	@Override
	public void initCell(GBRecyclerViewHolder<CouponingListClassicItemView> gbRecyclerViewHolder, CouponingListClassicItemView.CouponingListClassicItemUIParameters mGBUiParameters)
	{
		// Unlike refreshCell, this does not call the parent's initCell; it only hands the
		// parameters to the view's initUI, which in the historical view also adds the check-icon
		// overlays.
		gbRecyclerViewHolder.getView().initUI(mGBUiParameters);
	}

	@Override
	public void refreshCell(GBRecyclerViewHolder<CouponingListClassicItemView> viewHolder, GBBaseRecyclerAdapter adapter, CouponingListClassicItemView.CouponingListClassicItemUIParameters mGBUiParameters, int position, int columnPosition)
	{
		// The parent refresh runs first, so the two lines below overwrite the info text and
		// distance visibility it may have set.
		super.refreshCell(viewHolder, adapter, mGBUiParameters, position, columnPosition);
		// mShowInfos comes from the historical settings when the parameters were built by
		// getUIParameters below.
		viewHolder.getView().setInfosText(getObjectData().getInfosRedeemedOnText(), mGBUiParameters.mShowInfos);
		viewHolder.getView().getViewTVDistanceLabel().setVisibility(View.GONE);
	}

	@Override
	public CouponingHistoricalItemView.CouponingHistoricalItemUIParams getUIParameters(String sectionID)
	{
		// A new parameter object is built on every call; generateParameters returns that same
		// object, so it can be returned directly.
		return new CouponingHistoricalItemView.CouponingHistoricalItemUIParams().generateParameters(sectionID);
	}

}
