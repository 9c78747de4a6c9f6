/*
 * Turns a page of videos into grid-cell indicators for a two-column grid layout and passes the
 * clean flag on to the base adapter unchanged. Every video gets the same cell type, so the first
 * page has no special head.
 */
package com.obvizo.v2.core.videos.list.adapters;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.videos.list.indicators.VideoListGridCellIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Adapteur pour la liste vidéos du mode grid
 *
 */
public class VideosListGridRecyclerAdapter extends GBBaseRecyclerAdapter<GBVideo> {

	public VideosListGridRecyclerAdapter(SearchMulticatListFragment pFragment, String pSectionId) {
		super(pFragment, pSectionId);
	}
	
	@Override
	public int getGBColumnsCount() {
		// Two columns, paired with the GRID_LAYOUT type below; the classic and visuel adapters
		// return 1 together with LINEAR_LAYOUT.
		return 2;
	}
	
	@Override
	public GBRecyclerLayoutManagerType getLayoutManagerType() {
		return GBRecyclerLayoutManagerType.GRID_LAYOUT;
	}

	@Override
	public void addListData(List<GBVideo> pListData, boolean pCleanListBefore) {
		List<GBRecyclerViewIndicator> vListIndicators = new ArrayList<GBRecyclerViewIndicator>();
		for(GBVideo vGBVideo : pListData) {
			vListIndicators.add(new VideoListGridCellIndicator(vGBVideo));
		}
		
		addGBListIndicators(vListIndicators, pCleanListBefore);
	}

}
