/*
 * Shows a map section's places in a ListView with pull-to-refresh and load-more, and requests the
 * first page as soon as the view is built. Results arrive in itemsRetrieved, which either replaces
 * or extends the shared item list depending on the refresh state. It then refreshes the adapter
 * and passes the list to the optional listener. A tap opens that place's detail screen. A search
 * builds a keyword and location URL and pushes a result fragment onto the root activity.
 */
package com.obvizo.v2.core.maps.list.fragments;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.geoloc.GBGeolocManager;
import com.obvizo.v2.core.maps.list.adapters.MapsListGridAdapter;
import com.obvizo.v2.core.maps.list.adapters.MapsListPagerAdapter;
import com.obvizo.v2.core.search.fragments.ResultSearchListWithMap;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class MapsListGrid extends  SearchMulticatListFragment {

    private static final String TAG =  MapsListGrid.class.getSimpleName();

    /**
     * Built over the same list that getmItemsList returns, so clearing or adding to that list and
     * notifying the adapter updates the rows.
     */
    private MapsListGridAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;

    private ListView mPlacesList;
    private MapsListPagerAdapter.MapsListListener mListener;

    public MapsListGrid() {

    }

    public MapsListGrid(String pSectionId, int pSubsectionIndex, MapsListPagerAdapter.MapsListListener l) {
        super(pSectionId,pSubsectionIndex);
        mListener = l;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.common_listview_fragment,getContentView(),true);

        int marginTop, marginLeft, marginRight, marginBottom;
        // All four margins are zero. Only the floating-button padding is added to the bottom
        // below.
        marginTop = 0;
        marginBottom = 0;
        marginRight = 0;
        marginLeft = 0;


        if(mSearchEnabled){
            // The search bar stays hidden until the first page that is not a load-more arrives in
            // itemsRetrieved.
            mSearchLL.setVisibility(View.GONE);
        }


        // The parent fragment must be a SimpleNavbarPagerFragment, or these casts throw. Both the
        // navbar and its effect are read from it.
        mNavbar = ((SimpleNavbarPagerFragment)getParentFragment()).mNavbar;
        mUnderNavBarRef = mSearchEnabled?mSearchLL:mFirstCell;
        // The navbar hides only when the parent's navbar effect is HIDE.
        mNavbarDisparition = ((SimpleNavbarPagerFragment)getParentFragment()).mNavBarEffect == SettingsConstants.NavbarEffect.HIDE?true:false;

        //SwipeRefresh
        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        mSwipeLayout.initUI(mSectionId,mCategoryTemplate, Settings.getGbsettingsNavbarPulltorefresh(),Settings.getGbsettingsLoadmoreTextcolor());
        mSwipeLayout.setCallbacks(this);

        mPlacesList = (ListView)v.findViewById(R.id.list);
        UiUtils.reinitListView(mPlacesList);

        mAdapter = new MapsListGridAdapter(this,mSectionId,getmItemsList());
        mPlacesList.setAdapter(mAdapter);

        mPlacesList.setPadding(marginLeft, marginTop,  marginRight, marginBottom + getResources().getDimensionPixelOffset(R.dimen.floatingbutton_list_bottom_padding));
        mPlacesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Maps a row position to an item index by skipping the leading rows: two with
                // search, one without. For example, position 3 with search opens item 1.
                int i = mSearchEnabled?(position - 2):(position - 1);
                Intent intent =NavigationAndDetailsFactory.createMapDetailIntent(mSectionId,getmItemsList(),i,getActivity());
                startActivity(intent);
                NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
            }
        });

        // This fragment also receives the list's scroll events.
        mPlacesList.setOnScrollListener(this);

        // Fetching starts as soon as the view exists, and the result comes back through
        // itemsRetrieved or itemsNotRetrieved.
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, true);

        return v;
    }

    @Override
    public void itemsNotRetrieved() {

        // On failure only the indicator that is running is stopped, and the items are left as they
        // were.
        if(mSwipeLayout.isRefreshing())
            mSwipeLayout.setRefreshing(false);
        else if(mSwipeLayout.isLoadingMore())
            mSwipeLayout.setLoadingMore(false);

    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {

        // A refresh or a fresh first page replaces the items, and a load-more appends to them.
        if(mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            getmItemsList().clear();
        }
        else if(mSwipeLayout.isLoadingMore())
            mSwipeLayout.setLoadingMore(false);
        else if(!container.isLoadMore)
            getmItemsList().clear();

        // A null next page turns load-more off.
        mNextPage = container.nextPage;
        mSwipeLayout.setLoadMoreEnabled(mNextPage!=null);

        getmItemsList().addAll(container.items);
        ((BaseAdapter)mPlacesList.getAdapter()).notifyDataSetChanged();

        // On a first page with search enabled, the search bar is shown. If the section hides it,
        // the list scrolls so row 1 sits at the category offset.
        if(!container.isLoadMore && mSearchEnabled){
            mSearchLL.setVisibility(View.VISIBLE);
            mPlacesList.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
            if(!Settings.getGbsettingsSectionsSearchbarVisible(mSectionId))
                mPlacesList.setSelectionFromTop(1, getCategoryOffset());
        }

        // The listener gets the whole accumulated list, not just the newly received page.
        if(mListener != null)
            mListener.refreshMapPlaces(getmItemsList(),mSubsectionIndex);

    }

    @Override
    public void search(String keywords) {

        // Only spaces are encoded, so "old town" becomes "old%20town" and other characters pass
        // through unchanged.
        keywords = keywords.replace(" ","%20");
        // The keywords fill the [KEYWORDS] placeholder, and the phone's last known location is
        // then added to the URL.
        String url =  getSearchUrlPattern().replace("[KEYWORDS]", keywords);
        Location phoneLocation = GBGeolocManager.getInstance().getLastLocation();
        String searchUrlWithLocAndKw = GBContentSource.putGeolocInUrl(url, phoneLocation);

        // The results open as a new fragment with a back button in place of the menu button. The
        // host activity must be a RootActivity for the push to work.
        ResultSearchListWithMap fragment = new ResultSearchListWithMap(mSectionId,mSubsectionIndex);
        fragment.setSearchUrl(searchUrlWithLocAndKw);
        fragment.showMenuButton(false);
        fragment.showBackButton(true);
        ((RootActivity)getActivity()).pushFragment(mSectionId,fragment, R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation, R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);

    }


}
