/*
 * Shows a section's videos through the Visuels recycler adapter, with RecyclerView margins read
 * per section from Settings, and opens the video detail screen on a cell click. The base list
 * fragment builds the view, then calls generateAdapter and sends clicks to processOnCellClick. The
 * detail intent receives the section id, the full item list and the clicked list position. The
 * lateral forward transition is applied after the activity starts.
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
import com.obvizo.v2.core.videos.list.adapters.VideosListVisuelsRecyclerAdapter;
import com.obvizo.v2.data.Settings;

public class VideosListVisuelsFragment extends AbsBaseListFragment {

    public VideosListVisuelsFragment() {
        super();
    }

    public VideosListVisuelsFragment(String pSectionId, int pSubsectionIndex){
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup)super.onCreateView(inflater, container, savedInstanceState);

        //Set the margins of the RecyclerView
        int marginTop = mSearchEnabled? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        // Only the top margin drops to 0 when search is enabled; the bottom, right and left
        // margins always come from the section's settings.
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        // setTemplateMargins takes left, top, right, bottom, which is not the order the values
        // were read in.
        setTemplateMargins(marginLeft, marginTop, marginRight, marginBottom);

        return rootView;
    }

    @Override
    protected void processOnCellClick(View cellView, GBRecyclerViewIndicator viewIndicator, int listPos)
    {
        // The clicked listPos is used directly as the index into getmItemsList(), so it picks the
        // right video only while adapter positions follow the list order.
        Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mSectionId, getmItemsList(), listPos, getActivity());
        startActivity(intent);
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment fragment, String sectionId) {
        return new VideosListVisuelsRecyclerAdapter(fragment, sectionId);
    }
}
