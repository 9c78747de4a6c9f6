/*
 * Lays out a section's videos as a grid whose cells come from VideosListGridRecyclerAdapter, which
 * generateAdapter returns to the base list fragment. onCreateView takes the view built by the base
 * class and applies margins configured for the section. A tap on a cell opens the video detail
 * screen with a lateral transition.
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
import com.obvizo.v2.core.videos.list.adapters.VideosListGridRecyclerAdapter;
import com.obvizo.v2.data.Settings;

public class VideosListGridFragment extends AbsBaseListFragment {

    //--------------------------------------------------------
    // Life cycle
    //--------------------------------------------------------

    public VideosListGridFragment() {
    }

    public VideosListGridFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // Enabling search sets the top margin to 0 instead of the configured value; the remaining
        // three sides are always read from settings.
        int marginTop = mSearchEnabled ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);

        // The parameters run left, top, right, bottom, which is a different order from the reads
        // above.
        setTemplateMargins(marginLeft, marginTop, marginRight, marginBottom);

        return rootContainer;
    }

    //--------------------------------------------------------
    // Adapter & OnClick
    //--------------------------------------------------------

    @Override
    protected void processOnCellClick(View cell, GBRecyclerViewIndicator viewIndicator, final int listPosition) {
        // Both the entire current items list and the tapped index go into the intent, so the
        // detail screen can start at that item while holding all the others.
        Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mSectionId, getmItemsList(), listPosition, getActivity());
        startActivity(intent);
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        // The base fragment builds its adapter through this hook, and the two arguments are passed
        // on untouched.
        return new VideosListGridRecyclerAdapter(searchMulticatListFragment, sectionId);
    }

}
