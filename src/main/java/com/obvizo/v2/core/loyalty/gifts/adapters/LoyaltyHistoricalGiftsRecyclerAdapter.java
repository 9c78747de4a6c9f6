/*
 * Feeds past gift details to the shared recycler base adapter as a single-column linear list. Each
 * GBGiftDetail given to addListData is wrapped in a LoyaltyListHistoricalGifttemIndicator, and the
 * indicators are handed to the base adapter in one batch.
 */
package com.obvizo.v2.core.loyalty.gifts.adapters;

import android.content.Context;

import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.loyalty.GBGiftDetail;
import com.obvizo.v2.core.loyalty.gifts.indicators.LoyaltyListHistoricalGifttemIndicator;

import java.util.ArrayList;
import java.util.List;

public class LoyaltyHistoricalGiftsRecyclerAdapter extends GBBaseRecyclerAdapter<GBGiftDetail> {

	public LoyaltyHistoricalGiftsRecyclerAdapter(Context activity, GBBaseAdapterConfigs adapterConfigs, String sectionId) {
		super(activity, adapterConfigs, sectionId);
	}

	@Override
	public int getGBColumnsCount() {
		return 1;
	}

	@Override
	public GBRecyclerLayoutManagerType getLayoutManagerType() {
		return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
	}

	@Override
	public void addListData(List<GBGiftDetail> listData, boolean cleanListBefore) {
		
		List<GBRecyclerViewIndicator> listIndicators = new ArrayList<GBRecyclerViewIndicator>();

		// An empty listData yields an empty indicator list, and the order of the input is kept in
		// the output.
		for (GBGiftDetail gbGiftDetail : listData) {
			listIndicators.add(new LoyaltyListHistoricalGifttemIndicator(gbGiftDetail));
		}

		// Every call passes true as the second argument, whatever cleanListBefore holds.
		addGBListIndicators(listIndicators, true);

	}
	
	
}
