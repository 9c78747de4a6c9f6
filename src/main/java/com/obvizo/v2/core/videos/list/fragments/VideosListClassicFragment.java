/*
 * Shows a section's videos as a list whose cells come from VideosListClassicRecyclerAdapter, which
 * generateAdapter hands to the base list fragment. onCreateView keeps the view the base class
 * builds and only applies margins read from the section's settings. A tapped cell opens the video
 * detail screen with a lateral transition.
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
import com.obvizo.v2.core.videos.list.adapters.VideosListClassicRecyclerAdapter;
import com.obvizo.v2.data.Settings;

public class VideosListClassicFragment extends AbsBaseListFragment {

    //--------------------------------------------------------
    // Life cycle
    //--------------------------------------------------------

    public VideosListClassicFragment() {
    }

    public VideosListClassicFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // With search enabled the top margin is forced to 0 instead of being read from settings;
        // the other three sides always use the configured values.
        int marginTop = mSearchEnabled ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);

        // The argument order is left, top, right, bottom, which differs from the order the values
        // were read in.
        setTemplateMargins(marginLeft, marginTop, marginRight, marginBottom);

        return rootContainer;
    }

    //--------------------------------------------------------
    // Adapter & OnClick
    //--------------------------------------------------------

    @Override
    protected void processOnCellClick(View cell, GBRecyclerViewIndicator viewIndicator, final int listPosition) {
        // The intent carries the whole current items list plus the tapped position, so the detail
        // screen receives every item and the index to start on.
        Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mSectionId, getmItemsList(), listPosition, getActivity());
        startActivity(intent);
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        // The base class calls this to build its adapter; both arguments pass straight through.
        return new VideosListClassicRecyclerAdapter(searchMulticatListFragment, sectionId);
    }

}
