/*
 * Lists the places of a map subsection, using the section's margin settings, and opens a place's
 * detail screen when its cell is tapped. Whenever items arrive, it passes the whole item list and
 * its subsection index to the listener, which lets a map show the same places. It also shows a
 * toast when location permission is missing, without blocking the list.
 */
package com.obvizo.v2.core.maps.list.fragments;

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
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.maps.list.adapters.MapsListClassicRecyclerAdapter;
import com.obvizo.v2.core.maps.list.adapters.MapsListPagerAdapter;
import com.obvizo.v2.data.Settings;

public class MapsListClassicFragment extends AbsBaseListFragment {

    private static final String TAG = MapsListClassicFragment.class.getSimpleName();

    /**
     * Set only through the three-argument constructor, so the no-arg path leaves it null.
     * itemsRetrieved checks for that before use.
     */
    private MapsListPagerAdapter.MapsListListener mListener;

    public MapsListClassicFragment() {

    }

    public MapsListClassicFragment(String pSectionId, int pSubsectionIndex, MapsListPagerAdapter.MapsListListener l) {
        super(pSectionId,pSubsectionIndex);
        mListener = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewContainer = super.onCreateView(inflater, container, savedInstanceState);

        int marginTop, marginLeft, marginRight, marginBottom;
        // When search is enabled the top margin is dropped, and the list starts right at the top.
        marginTop = mSearchEnabled?0:Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);

        // When the section's display-list setting is on, the extra bottom padding from the
        // floating-button dimension is added.
        if(Settings.getGbsettingsSectionsDisplaylist(mSectionId))
            marginBottom+= getResources().getDimensionPixelOffset(R.dimen.list_with_floating_button_additional_bottom_padding);

        setTemplateMargins(marginLeft, marginTop,  marginRight, marginBottom);

        if(!PermissionsUtils.isLocationPermissionGranted()){
            PermissionsUtils.showToastForLocationPermission();
        }

        return viewContainer;
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {

        // The parent handles the container first, and the listener then receives the list in the
        // state the parent left it.
        super.itemsRetrieved(container);

        if(mListener!=null){
            // The subsection index is sent with the list, so the receiver knows which subsection
            // the places belong to.
            mListener.refreshMapPlaces(getmItemsList(), mSubsectionIndex);
        }
    }


    @Override
    protected GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment searchMulticatListFragment, String sectionId) {
        return new MapsListClassicRecyclerAdapter(searchMulticatListFragment, sectionId);
    }

    @Override
    protected void processOnCellClick(View cell,GBRecyclerViewIndicator viewIndicator, int listPosition) {
        // Negative positions open nothing. Any other position indexes the current item list for
        // the detail intent.
        if (listPosition >= 0) {
            Intent intent =NavigationAndDetailsFactory.createMapDetailIntent(mSectionId,getmItemsList(),listPosition,getActivity());
            startActivity(intent);
            NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
        }
    }
}
