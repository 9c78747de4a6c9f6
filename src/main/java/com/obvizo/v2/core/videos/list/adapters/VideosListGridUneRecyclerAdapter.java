/*
 * Builds grid indicators for a two-column grid in which a freshly cleaned page opens with a head:
 * the first video becomes a Cell1, the next two become Cell2, and the rest become Cell3. Pages
 * appended without cleaning are all Cell3, because every branch except the last also requires
 * pCleanListBefore.
 */
package com.obvizo.v2.core.videos.list.adapters;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.videos.list.indicators.VideoListGridUneCell1Indicator;
import com.obvizo.v2.core.videos.list.indicators.VideoListGridUneCell2Indicator;
import com.obvizo.v2.core.videos.list.indicators.VideoListGridUneCell3Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Adapteur pour le mode grid de la liste videos avex Une
 *
 */
public class VideosListGridUneRecyclerAdapter extends GBBaseRecyclerAdapter<GBVideo> {

	public VideosListGridUneRecyclerAdapter(SearchMulticatListFragment pFragment, String pSectionId) {
		super(pFragment, pSectionId);
	}
	
	@Override
	public int getGBColumnsCount() {
		return 2;
	}
	
	@Override
	public GBRecyclerLayoutManagerType getLayoutManagerType() {
		return GBRecyclerLayoutManagerType.GRID_LAYOUT;
	}

	@Override
	public void addListData(List<GBVideo> pListData, boolean pCleanListBefore) {
		List<GBRecyclerViewIndicator> vListIndicators = new ArrayList<GBRecyclerViewIndicator>();
		for(int i = 0 ; i < pListData.size() ; i++) {
			// The i == 0 test must come first, or index 0 would match i < 3 and get Cell2. For
			// example, five videos with a clean give Cell1, Cell2, Cell2, Cell3, Cell3.
			if(i == 0 && pCleanListBefore)
				vListIndicators.add(new VideoListGridUneCell1Indicator(pListData.get(i)));
			else if(i < 3 && pCleanListBefore)
				vListIndicators.add(new VideoListGridUneCell2Indicator(pListData.get(i)));
			else
				vListIndicators.add(new VideoListGridUneCell3Indicator(pListData.get(i)));
		}
		
		// The layout rule applies to a cleaned list only, so an appended page gets Cell3 cells.
		addGBListIndicators(vListIndicators, pCleanListBefore);
	}

}
