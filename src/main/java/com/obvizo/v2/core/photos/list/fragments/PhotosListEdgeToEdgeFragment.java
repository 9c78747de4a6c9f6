/*
 * Shows a section's photos as edge-to-edge cells from PhotoListEdgeToEdgeRecyclerAdapter.
 * onCreateView lets the base class build the view and then applies the section's configured
 * margins. A tap with a non-negative position builds a photo detail intent from the current items
 * and that position, starts it, and sets a lateral forward animation on the hosting activity.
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
import com.obvizo.v2.core.photos.list.adapters.PhotoListEdgeToEdgeRecyclerAdapter;
import com.obvizo.v2.data.Settings;

public class PhotosListEdgeToEdgeFragment extends AbsBaseListFragment {

    public PhotosListEdgeToEdgeFragment() {
    }

    public PhotosListEdgeToEdgeFragment(String sectionId, int subsectionIndex) {
        super(sectionId, subsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // With search enabled the top margin is 0 and the configured top value is not read; the
        // other sides always come from the section settings.
        final int marginTop = (mSearchEnabled) ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        final int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        final int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        final int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        setTemplateMargins(marginLeft, marginTop, marginRight, marginBottom);

        return root;
    }

    @Override
    protected void processOnCellClick(View pView, GBRecyclerViewIndicator viewIndicator, int position) {

        // Negative positions are ignored, so no detail screen opens for them.
        if (position >= 0) {
            Intent intent = NavigationAndDetailsFactory.createPhotoDetailIntent(mSectionId, getmItemsList(), position, getActivity());
            // Launched through the fragment's own startActivity, while the animation override
            // still targets the hosting activity.
            startActivity(intent);
            NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
        }
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment parentFragment, String sectionId) {
        // The adapter is created with the section id the base class passes in.
        return new PhotoListEdgeToEdgeRecyclerAdapter(parentFragment, sectionId);
    }
}
