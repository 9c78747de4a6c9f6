/*
 * Shows a section's photos as a grid of cells produced by PhotoListGridRecyclerAdapter, on top of
 * the shared list behaviour of AbsBaseListFragment. onCreateView lets the base class build the
 * view and then applies the section's configured margins. A tap on a cell builds a photo detail
 * intent from the current items and the tapped position, starts it, and sets a lateral forward
 * animation. The section id held by the base class drives both the margin lookups and the detail
 * intent.
 */
package com.obvizo.v2.core.photos.list.fragments;

import android.app.Activity;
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
import com.obvizo.v2.core.photos.list.adapters.PhotoListGridRecyclerAdapter;
import com.obvizo.v2.data.Settings;

public class PhotoListGridFragment extends AbsBaseListFragment {

    static final String TAG = PhotoListGridFragment.class.getSimpleName();

    public PhotoListGridFragment(String pSectionId, int subsectionIndex) {
        super(pSectionId, subsectionIndex);
    }

    /**
     * No-argument form, the one the platform uses when it recreates a fragment; it passes no
     * section id or subsection index to the base class.
     */
    public PhotoListGridFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // With search enabled the top margin is 0 and the configured top value is not read; the
        // other three sides always come from the section settings.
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

            Activity currentActivity = getActivity();

            // The intent is built from the whole current item list plus the tapped index.
            Intent i = NavigationAndDetailsFactory.createPhotoDetailIntent(mSectionId, getmItemsList(), position, currentActivity);
            currentActivity.startActivity(i);
            // Called right after startActivity, the point at which a transition for that launch
            // can still be set on the activity.
            NavigationAnimationUtils.overrideForwardAnimation(currentActivity, NavigationAnimationUtils.NavigationAnimationType.LATERAL);
        }
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment parentFragment, String sectionId) {
        return new PhotoListGridRecyclerAdapter(parentFragment, sectionId);
    }
}
