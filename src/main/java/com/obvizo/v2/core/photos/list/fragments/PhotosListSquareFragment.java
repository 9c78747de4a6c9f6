/*
 * Shows a section's photos as square cells from PhotoListSquareRecyclerAdapter. Unlike the sibling
 * photo lists it sets no template margins. Instead it gives the recycler view the section's list
 * background colour combined with the section's background opacity. A tap opens the photo detail
 * screen for the current items at the tapped position, with a lateral forward animation.
 */
package com.obvizo.v2.core.photos.list.fragments;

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
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.photos.list.adapters.PhotoListSquareRecyclerAdapter;
import com.obvizo.v2.data.Settings;

public class PhotosListSquareFragment extends AbsBaseListFragment {

    public PhotosListSquareFragment() {
    }

    public PhotosListSquareFragment(String sectionId, int subsectionIndex) {
        super(sectionId, subsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);

        int bgColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
        final float bgOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
        // The opacity setting is merged into the colour by UiUtils.addOpacity before anything is
        // applied to the view.
        bgColor = UiUtils.addOpacity(bgColor, bgOpacity);
        getRecyclerView().setBackgroundColor(bgColor);

        return root;
    }

    @Override
    protected void processOnCellClick(View pView, GBRecyclerViewIndicator viewIndicator, int position) {

        // The tap position is passed on as it arrives. The factory gets getContext(), while the
        // launch and the animation go through the activity.
        Intent intent = NavigationAndDetailsFactory.createPhotoDetailIntent(mSectionId, getmItemsList(), position, getContext());
        getActivity().startActivity(intent);
        NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment parentFragment, String sectionId) {
        // The adapter is created with the section id the base class passes in.
        return new PhotoListSquareRecyclerAdapter(parentFragment, sectionId);
    }
}
