package com.obvizo.v2.core.videos.list.adapters;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.videos.list.indicators.VideoListClassicIndicator;
import com.obvizo.v2.core.videos.list.indicators.VideoListClassicUneIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Adapteur pour la liste de videos du mode classic avec Une
 *
 */
public class VideosListClassicUneRecyclerAdapter extends GBBaseRecyclerAdapter<GBVideo> {

	public VideosListClassicUneRecyclerAdapter(SearchMulticatListFragment pFragment, String pSectionId) {
		super(pFragment, pSectionId);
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
	public void addListData(List<GBVideo> pListData, boolean pCleanListBefore) {
		List<GBRecyclerViewIndicator> vListIndicators = new ArrayList<GBRecyclerViewIndicator>();
		// Only index 0 gets the Une indicator, and only when the list is cleaned first, so an
		// appended page shows its videos as classic.
		for(int i = 0 ; i < pListData.size() ; i++) {
			// For a list of 4 videos this gives Une, classic, classic, classic. An empty list adds
			// no indicators.
			if(i == 0 && pCleanListBefore)
				vListIndicators.add(new VideoListClassicUneIndicator(pListData.get(i)));
			else
				vListIndicators.add(new VideoListClassicIndicator(pListData.get(i)));
		}
		
		// Whether earlier rows are dropped first is decided by pCleanListBefore.
		addGBListIndicators(vListIndicators, pCleanListBefore);
	}

}
