/*
 * Turns a list of coupons into one CouponingFavoriteItemIndicator per coupon and hands them to the
 * shared recycler base class, laid out as a single-column linear list.
 */
package com.obvizo.v2.core.couponing.favorites.adapters;

import android.content.Context;

import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.couponing.favorites.indicators.CouponingFavoriteItemIndicator;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;

import java.util.ArrayList;
import java.util.List;

public class CouponingListFavoriteCouponsRecyclerAdapter extends GBBaseRecyclerAdapter<GBCoupon> {

    public CouponingListFavoriteCouponsRecyclerAdapter(Context activity, GBBaseAdapterConfigs adapterConfigs, String sectionId){
        super(activity, adapterConfigs, sectionId);
    }

    @Override
    public GBBaseRecyclerAdapter.GBRecyclerLayoutManagerType getLayoutManagerType() {
        return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
    }

    @Override
    public int getGBColumnsCount() {
        return 1;
    }

    @Override
    public void addListData(List<GBCoupon> couponList, boolean wipeData) {
        // Indicators keep the order of couponList, and wipeData is passed through unchanged.
        // couponList must not be null, since the for-each loop would throw a NullPointerException.
        List<GBRecyclerViewIndicator> listIndicator = new ArrayList<>();
        for (GBCoupon coupon : couponList) {
            listIndicator.add(new CouponingFavoriteItemIndicator(coupon));
        }
        addGBListIndicators(listIndicator, wipeData);
    }

}
