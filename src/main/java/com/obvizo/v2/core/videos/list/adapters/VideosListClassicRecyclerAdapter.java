/*
 * Turns a page of videos into classic-row indicators and hands them to the base recycler adapter,
 * which is told to show them in a single column with a linear layout manager. Every video gets the
 * same indicator type, so a first page and an appended page look alike.
 */
package com.obvizo.v2.core.videos.list.adapters;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.videos.list.indicators.VideoListClassicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Adapteur pour le mode classic de la liste de vidéos
 *
 */
public class VideosListClassicRecyclerAdapter extends GBBaseRecyclerAdapter<GBVideo> {

	public VideosListClassicRecyclerAdapter(SearchMulticatListFragment pFragment, String pSectionId) {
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
		// One indicator per video, kept in input order; an empty list still reaches
		// addGBListIndicators along with the flag.
		for(GBVideo vGBVideo : pListData) {
			vListIndicators.add(new VideoListClassicIndicator(vGBVideo));
		}
		
		addGBListIndicators(vListIndicators, pCleanListBefore);
	}

}
