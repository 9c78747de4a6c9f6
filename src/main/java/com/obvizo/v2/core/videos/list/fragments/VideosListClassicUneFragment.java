/*
 * Shows a section's videos in a list whose cells come from VideosListClassicUneRecyclerAdapter,
 * which generateAdapter supplies to the base list fragment. onCreateView adds nothing to the base
 * view except margins taken from section settings. Tapping a cell opens the video detail screen
 * and applies a lateral forward transition.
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
import com.obvizo.v2.core.videos.list.adapters.VideosListClassicUneRecyclerAdapter;
import com.obvizo.v2.data.Settings;

public class VideosListClassicUneFragment extends AbsBaseListFragment {

    //--------------------------------------------------------
    // Life cycle
    //--------------------------------------------------------

    public VideosListClassicUneFragment() {
    }

    public VideosListClassicUneFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // The top margin becomes 0 whenever search is enabled; left, right and bottom always come
        // from the section's settings.
        int marginTop = mSearchEnabled ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);

        // setTemplateMargins expects left, top, right, bottom, not the order used in the reads
        // above.
        setTemplateMargins(marginLeft, marginTop, marginRight, marginBottom);

        return rootContainer;
    }

    //--------------------------------------------------------
    // Adapter & OnClick
    //--------------------------------------------------------

    @Override
    protected void processOnCellClick(View cell, GBRecyclerViewIndicator viewIndicator, final int listPosition) {
        // The full current items list and the tapped position go into the intent, so the detail
        // screen gets every item along with its starting index.
        Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mSectionId, getmItemsList(), listPosition, getActivity());
        startActivity(intent);
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        // This is the hook the base fragment calls for its adapter; the search fragment and
        // section id are forwarded unchanged.
        return new VideosListClassicUneRecyclerAdapter(searchMulticatListFragment, sectionId);
    }

}
