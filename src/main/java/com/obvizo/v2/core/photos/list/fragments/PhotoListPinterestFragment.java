/*
 * Shows a section's photos as cells from PhotoListPinterestRecyclerAdapter, with the same margin
 * handling and detail-screen navigation as the other photo list fragments. After the base view is
 * built it applies the section margins. It then pads the recycler view on all four sides by the
 * photo_cell_pinterest_space dimension and paints its background with the section's cell
 * background colour, so the padded gaps share the cells' colour. A tap with a non-negative
 * position opens the photo detail screen for the current items with a lateral forward animation.
 */
package com.obvizo.v2.core.photos.list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.fragments.AbsBaseListFragment;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.photos.list.adapters.PhotoListPinterestRecyclerAdapter;
import com.obvizo.v2.core.photos.list.views.PhotoListPinterestCell;
import com.obvizo.v2.data.Settings;

public class PhotoListPinterestFragment extends AbsBaseListFragment {

    public PhotoListPinterestFragment(String pSectionId, int subsectionIndex) {
        super(pSectionId, subsectionIndex);
    }

    public PhotoListPinterestFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup root = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        // With search enabled the top margin is 0 and the configured top value is not read.
        final int marginTop = (mSearchEnabled) ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        final int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        final int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        final int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        setTemplateMargins(marginLeft, marginTop, marginRight, marginBottom);

        // Pixel size from the dimension resource, used as one equal padding on every side of the
        // recycler view.
        int padding = getResources().getDimensionPixelSize(R.dimen.photo_cell_pinterest_space);

        // Retrieves the section parameters.
        final PhotoListPinterestCell.PhotoListPinterestCellUIParameters params = new PhotoListPinterestCell.PhotoListPinterestCellUIParameters().generateParameters(mSectionId);

        // Set a padding around the recyclerView content.
        getRecyclerView().setPadding(padding, padding, padding, padding);

        // Set the recyclerView background to the cell background color.
        getRecyclerView().setBackgroundColor(params.mCellBackgroundColor);

        return root;
    }

    @Override
    protected void processOnCellClick(View pView, GBRecyclerViewIndicator viewIndicator, int position) {

        // Negative positions are ignored.
        if (position >= 0) {
            // The intent is built from the whole current item list plus the tapped index.
            Intent i = NavigationAndDetailsFactory.createPhotoDetailIntent(mSectionId, getmItemsList(), position, getActivity());
            getActivity().startActivity(i);
            NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
        }
    }

    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment parentFragment, String sectionId) {
        return new PhotoListPinterestRecyclerAdapter(parentFragment, sectionId);
    }

}
