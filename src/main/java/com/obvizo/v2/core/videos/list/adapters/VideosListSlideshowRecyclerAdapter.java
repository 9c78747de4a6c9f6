package com.obvizo.v2.core.videos.list.adapters;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.videos.list.indicators.VideoListSlideshowCell1Indicator;
import com.obvizo.v2.core.videos.list.indicators.VideoListSlideshowCell2Indicator;
import com.obvizo.v2.core.videos.list.views.VideoListSlideshowCell1;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Adapteur pour la liste des videos en mode slideshow
 *
 */
public class VideosListSlideshowRecyclerAdapter extends GBBaseRecyclerAdapter<GBVideo> {

	// Le nombre d'items de la slideshow
	private static int SLIDESHOW_NUMBER_ITEMS = 3;
	
	private VideoListSlideshowCell1.SlideshowListener mSlideshowListener;
	
	public VideosListSlideshowRecyclerAdapter(SearchMulticatListFragment pFragment, String pSectionId, VideoListSlideshowCell1.SlideshowListener pListener) {
		super(pFragment, pSectionId);
		
		mSlideshowListener = pListener;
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
		List<GBItem> listSlideshowItems = new ArrayList<GBItem>();
		for(int i = 0 ; i < pListData.size() ; i++) {
			if(pCleanListBefore && i < SLIDESHOW_NUMBER_ITEMS)
				listSlideshowItems.add(pListData.get(i));
			else
				vListIndicators.add(new VideoListSlideshowCell2Indicator(pListData.get(i)));
		}
		// The slideshow cell is inserted at index 0 whenever the list is cleaned, even when the list
		// is empty and it holds no items.
		if(pCleanListBefore)
			vListIndicators.add(0, new VideoListSlideshowCell1Indicator(listSlideshowItems, mSlideshowListener));
		
		// Only a cleaned list gets a slideshow cell, so appending a page without cleaning adds no
		// other one.
		addGBListIndicators(vListIndicators, pCleanListBefore);
	}

}
