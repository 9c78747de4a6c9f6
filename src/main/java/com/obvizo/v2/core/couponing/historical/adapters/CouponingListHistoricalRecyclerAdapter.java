/*
 * Feeds redeemed coupons to a base recycler adapter as a single-column linear list, wrapping each
 * coupon in a historical item indicator before passing the batch on.
 */
package com.obvizo.v2.core.couponing.historical.adapters;

import android.content.Context;

import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.couponing.historical.indicators.CouponingHistoricalItemIndicator;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;

import java.util.ArrayList;
import java.util.List;

public class CouponingListHistoricalRecyclerAdapter extends GBBaseRecyclerAdapter<GBCoupon> {

	public CouponingListHistoricalRecyclerAdapter(Context activity, GBBaseAdapterConfigs adapterConfigs, String sectionId) {
		super(activity, adapterConfigs, sectionId);
	}

	@Override
	public GBRecyclerLayoutManagerType getLayoutManagerType() {
		return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
	}

	@Override
	public int getGBColumnsCount() {
		return 1;
	}

    @Override
    public void addListData(List<GBCoupon> listData, final boolean cleanListBefore) {
        List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();

        for (GBCoupon coupon : listData) {
            listIndicators.add(new CouponingHistoricalItemIndicator(coupon));
        }

        // The clean flag is passed through unchanged; an empty listData still reaches the base
        // adapter as an empty batch.
        addGBListIndicators(listIndicators, cleanListBefore);
    }
}
