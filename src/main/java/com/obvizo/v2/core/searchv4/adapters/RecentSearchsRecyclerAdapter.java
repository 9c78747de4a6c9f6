/*
 * Feeds a list of recent search keywords into the shared recycler base as a single-column linear
 * list. Each non-empty keyword is wrapped in its own indicator object, and the base adapter
 * receives the resulting list.
 */
package com.obvizo.v2.core.searchv4.adapters;

import android.content.Context;

import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.searchv4.indicators.RecentSearchRecyclerIndicator;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchsRecyclerAdapter extends GBBaseRecyclerAdapter<String>
{

	public RecentSearchsRecyclerAdapter(Context activity, GBBaseAdapterConfigs adapterConfigs, String sectionId) {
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

	/**
	 * listData must not be null. Null and empty keywords are dropped, so ["shoes", "", null]
	 * yields one row. This filtering also drops the single empty entry that an empty stored
	 * history loads as.
	 */
	@Override
	public void addListData(List<String> listData, boolean cleanListBefore) {
		List<GBRecyclerViewIndicator> listIndicators = new ArrayList<GBRecyclerViewIndicator>();
		for (String str : listData)
		{
			if (str != null && !str.isEmpty()) listIndicators.add(new RecentSearchRecyclerIndicator(str));
		}
		addGBListIndicators(listIndicators, cleanListBefore);
	}

}
