/*
 * Feeds GBMaps items to a one-column linear recycler list. addListData wraps each item in a
 * MapsListClassicCellIndicator, keeps the input order, and passes the whole batch to
 * addGBListIndicators with cleanListBefore unchanged.
 */
package com.obvizo.v2.core.maps.list.adapters;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.core.maps.list.indicators.MapsListClassicCellIndicator;

import java.util.ArrayList;
import java.util.List;

public class MapsListClassicRecyclerAdapter extends GBBaseRecyclerAdapter<GBMaps>
{
	public MapsListClassicRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment, String pSectionId)
	{
		super(searchMulticatListFragment, pSectionId);
	}

	@Override
	public void addListData(List<GBMaps> listData, boolean cleanListBefore)
	{
		List<GBRecyclerViewIndicator> listIndicators = new ArrayList<GBRecyclerViewIndicator>();
		for (GBMaps maps : listData)
		{
			listIndicators.add(new MapsListClassicCellIndicator(maps));
		}
		// An empty listData still reaches this call, with an empty batch.
		addGBListIndicators(listIndicators, cleanListBefore);
	}

	@Override
	public GBRecyclerLayoutManagerType getLayoutManagerType()
	{
		return GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
	}
	@Override
	public int getGBColumnsCount()
	{
		// One column, to match the linear layout manager returned above.
		return 1;
	}
}
