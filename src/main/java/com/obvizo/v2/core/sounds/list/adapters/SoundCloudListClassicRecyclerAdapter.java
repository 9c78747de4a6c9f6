/*
 * Turns a mixed list of SoundCloud page-info and track objects into recycler cell indicators for a
 * single-column linear list. A page-info object becomes a header cell placed at the front, and
 * each track becomes a track cell that shares one media controller taken from the hosting
 * activity. Objects of any other type, including null, are dropped.
 */
package com.obvizo.v2.core.sounds.list.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.media.session.MediaControllerCompat;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.data.models.content.GBSoundCloud;
import com.obvizo.v2.core.data.models.content.GBSoundCloudPageinfo;
import com.obvizo.v2.core.sounds.list.indicators.SoundCloudListClassicCell1Indicator;
import com.obvizo.v2.core.sounds.list.indicators.SoundCloudListClassicCell2Indicator;

import java.util.ArrayList;
import java.util.List;

public class SoundCloudListClassicRecyclerAdapter extends GBBaseRecyclerAdapter<Object> {

	private MediaControllerCompat mediaControllerCompat;
	private Fragment mFragment;

	public SoundCloudListClassicRecyclerAdapter(SearchMulticatListFragment searchMulticatListFragment,
	                                            String sectionId) {
		super(searchMulticatListFragment, sectionId);
		mFragment = searchMulticatListFragment;
	}

	@Override
	public int getGBColumnsCount() {
		return 1;
	}

	@Override
	public GBBaseRecyclerAdapter.GBRecyclerLayoutManagerType getLayoutManagerType() {
		return GBBaseRecyclerAdapter.GBRecyclerLayoutManagerType.LINEAR_LAYOUT;
	}

	@Override
	public void addListData(List<Object> listData, boolean cleanListBefore) {
		List<GBRecyclerViewIndicator> listIndicators = new ArrayList<>();
		// The controller is looked up lazily and looked up again on later calls while it is still
		// null, so tracks added before the activity has a controller get a null one.
		if (mediaControllerCompat == null) {
			mediaControllerCompat = MediaControllerCompat.getMediaController(mFragment.getActivity());
		}
        for(Object obj : listData) {
            if (obj instanceof GBSoundCloudPageinfo) {
	            // Inserting at index 0 moves page info ahead of every track wherever it sits in
	            // the input, so [track A, info, track B] yields [info, A, B]. If two page-info
	            // objects arrive, the later one ends up first.
	            listIndicators.add(0, new SoundCloudListClassicCell1Indicator((GBSoundCloudPageinfo) obj));
            } else if (obj instanceof GBSoundCloud) {
	            listIndicators.add(new SoundCloudListClassicCell2Indicator((GBSoundCloud)obj, mediaControllerCompat));
            }
        }
        // The built indicators either replace the current list or are appended to it, depending on
        // cleanListBefore.
        addGBListIndicators(listIndicators, cleanListBefore);
	}
}
