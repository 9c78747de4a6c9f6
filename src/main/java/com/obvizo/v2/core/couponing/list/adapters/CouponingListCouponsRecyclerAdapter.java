/*
 * Supplies a single-column vertical list of coupons. Each coupon is wrapped in a classic or a
 * visual cell indicator, based on the list type fixed when the adapter is built. The indicators
 * are then passed to the base adapter.
 */
package com.obvizo.v2.core.couponing.list.adapters;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.couponing.list.indicators.CouponingListClassicItemIndicator;
import com.obvizo.v2.core.couponing.list.indicators.CouponingListVisualItemIndicator;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;

import java.util.ArrayList;
import java.util.List;

public class CouponingListCouponsRecyclerAdapter extends GBBaseRecyclerAdapter<GBCoupon>
{
	public enum CouponingListType
	{
		TEMPLATE_VISUAL,
		TEMPLATE_CLASSIC,
		UNKNOWN
	}

	/**
	 * Fixed for the adapter's lifetime; it decides which indicator type addListData creates.
	 */
	private CouponingListType mCouponingListType;

	//region [Constructors]

	public CouponingListCouponsRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String mSectionID,
											   CouponingListType couponingListType)
	{
		super(searchMulticatListFragment, mSectionID);
		mCouponingListType = couponingListType;
	}

	//endregion [Constructors]

	//region [Adapter Init]

	@Override
	public GBRecyclerLayoutManagerType getLayoutManagerType()
	{
		return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
	}

	@Override
	public int getGBColumnsCount()
	{
		return 1;
	}

	//endregion [Adapter Init]

	@Override
	public void addListData(List<GBCoupon> listData, boolean cleanListBefore)
	{
		//Add all the data in the generic list
		List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();
		// An empty listData still calls addGBListIndicators, with an empty indicator list.
		for (GBCoupon gbCoupon : listData)
		{
			// UNKNOWN matches no case, so with that type no coupon gets an indicator and none
			// appear.
			switch (mCouponingListType)
			{
				case TEMPLATE_CLASSIC:
					listIndicators.add(new CouponingListClassicItemIndicator(gbCoupon));
					break;
				case TEMPLATE_VISUAL:
					listIndicators.add(new CouponingListVisualItemIndicator(gbCoupon));
					break;
			}
		}

		// cleanListBefore is passed through unchanged, so the base adapter chooses whether to
		// replace or append.
		addGBListIndicators(listIndicators, cleanListBefore);
	}
}
