/*
 * Shows a section's videos through a slideshow recycler adapter and opens the video detail screen
 * when an item is chosen. An item can be chosen either by a list cell click or by the slideshow
 * cell's own listener. The base list fragment calls generateAdapter to build the adapter, which
 * receives this fragment as its listener, and routes cell clicks to processOnCellClick. Both click
 * paths pass the section id, the whole item list and an index to the detail intent factory, then
 * apply the lateral forward transition after startActivity.
 */
package com.obvizo.v2.core.videos.list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.videos.list.adapters.VideosListSlideshowRecyclerAdapter;
import com.obvizo.v2.core.videos.list.views.VideoListSlideshowCell1;

public class VideosListSlideshowFragment extends AbsBaseListFragment implements VideoListSlideshowCell1.SlideshowListener{

    public VideosListSlideshowFragment() {
        super();
    }

    public VideosListSlideshowFragment(String pSectionId, int pSubsectionIndex){
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);

        // The slideshow uses zero template margins on every side, unlike the settings-driven
        // margins of the Visuels fragment.
        setTemplateMargins(0, 0, 0, 0);

        return rootView;
    }
    
    @Override
    protected void processOnCellClick(View cellView, GBRecyclerViewIndicator viewIndicator, int listPos)
    {
        // The index is looked up from the clicked indicator's data object in the item list rather
        // than taken from listPos. If that object is not in the list, indexOf gives -1 and that
        // value is passed on as is.
        int itemPos = getmItemsList().indexOf(viewIndicator.getObjectData());
    	Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mSectionId, getmItemsList(), itemPos, getActivity());
        startActivity(intent);
        // The transition override comes right after startActivity so that it applies to the
        // activity just launched.
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment fragment, String sectionId) {
        // This fragment is handed to the adapter as its SlideshowListener, which is how
        // onClickItem below gets called.
        return new VideosListSlideshowRecyclerAdapter(fragment, sectionId, this);
    }

    @Override
    public void onClickItem(int position) {
        Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mSectionId, getmItemsList(), position, getActivity());
        startActivity(intent);
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
    }
}
