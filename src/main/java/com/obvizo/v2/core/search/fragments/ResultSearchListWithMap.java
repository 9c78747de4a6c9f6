/*
 * Shows the results of a search feed as a list under a map. onCreateView builds the views and
 * starts the first load. onRefresh asks DataManager for the feed at the URL held in the arguments,
 * and DataManager answers through itemsRetrieved or itemsNotRetrieved. The adapter, the click
 * handler and the map child fragment all read the item list inherited through getmItemsList, so
 * each retrieval updates all three from that one list. setSearchUrl must run before the view is
 * created, because onCreateView loads at once.
 */
package com.obvizo.v2.core.search.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.maps.list.fragments.MapListFragment;
import com.obvizo.v2.core.search.views.ResultSearchCell;
import com.obvizo.v2.data.Settings;

/**
 * The results of a places search (the feed at the search URL): on a map, and listed under it.
 * A result opens the detail of the place.
 */
public class ResultSearchListWithMap extends SimpleNavbarListFragment {

    /**
     * Child fragment placed in result_search_map_container. After every retrieval its points are
     * redrawn from the whole item list.
     */
    private MapListFragment mMapFragment;
    private SwipeRefreshLayout mSwipeLayout;
    private BaseAdapter mAdapter;

    public ResultSearchListWithMap() {
        super();
    }

    public ResultSearchListWithMap(String sectionId, int subsectionIndex) {
        super(sectionId, subsectionIndex);
    }

    /** The URL of the search feed; to be set before the fragment is shown. */
    public void setSearchUrl(String url) {
        // Kept in the fragment arguments under "searchUrl", where getSearchUrl reads it back on
        // every refresh.
        createOrGetBundle().putString("searchUrl", url);
    }

    private String getSearchUrl() {
        // Relies on an arguments bundle having been set, normally through setSearchUrl. A bundle
        // without the key yields null.
        return getArguments().getString("searchUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The search layout is attached into the content area of the navbar fragment, so the swipe
        // layout and the list are found through v below.
        inflater.inflate(R.layout.result_search_list_with_map, getContentView(), true);

        mMapFragment = new MapListFragment(mSectionId);
        // Uses the child fragment manager, so the map is tied to this fragment's lifecycle.
        getChildFragmentManager().beginTransaction().replace(R.id.result_search_map_container, mMapFragment).commit();

        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        mSwipeLayout.initUI(mSectionId, mCategoryTemplate, Settings.getGbsettingsNavbarPulltorefresh(), Settings.getGbsettingsLoadmoreTextcolor());
        // This fragment receives the swipe layout's callbacks.
        mSwipeLayout.setCallbacks(this);

        // Loaded once per view and captured by the adapter, so every cell's refresh gets the same
        // fallback bitmap.
        final Bitmap defaultThumb = DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId));
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                // Reads the live inherited list on every call. The adapter keeps no copy and only
                // needs notifyDataSetChanged after the list changes.
                return getmItemsList().size();
            }

            @Override
            public Object getItem(int position) {
                return getmItemsList().get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids change when the list is replaced.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled views are always ResultSearchCell, because this adapter never creates
                // any other view type.
                ResultSearchCell cell = (ResultSearchCell) convertView;
                if (cell == null) {
                    // The section's styling is applied only when a cell is created. Recycled cells
                    // keep it and only receive new content through refresh.
                    cell = new ResultSearchCell(getActivity());
                    cell.initUI(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId)),
                            Settings.getGbsettingsSectionsTitlefontSize(mSectionId), Settings.getGbsettingsSectionsTitlefontColor(mSectionId),
                            DataManager.instance().getTypeface(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId)),
                            Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId), Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId),
                            Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId), Settings.getGbsettingsSectionsBordercolor(mSectionId),
                            Settings.getGbsettingsSectionsSeparatortype(mSectionId), Settings.getGbsettingsSectionsSeparatorcolor(mSectionId),
                            Settings.getGbsettingsSectionsShowinfos(mSectionId), Settings.getGbsettingsSectionsShowsummary(mSectionId),
                            Settings.getGbsettingsSectionsCesuresummary(mSectionId), Settings.getGbsettingsSectionsIsrtl(mSectionId));
                }
                cell.refresh(getmItemsList().get(position), defaultThumb, mSectionId);
                return cell;
            }
        };
        ListView list = (ListView) v.findViewById(R.id.list);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent is built from the whole current list plus the tapped position, not
                // from the tapped item alone.
                startActivity(NavigationAndDetailsFactory.createMapDetailIntent(mSectionId, getmItemsList(), position, getActivity()));
                NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
            }
        });

        // The spinner is turned on here because onRefresh never turns it on. itemsRetrieved and
        // itemsNotRetrieved both turn it off.
        mSwipeLayout.setRefreshing(true);
        onRefresh();
        return v;
    }

    @Override
    public void onRefresh() {
        // Asynchronous: this fragment is passed as the listener, and the answer comes back through
        // itemsRetrieved or itemsNotRetrieved.
        DataManager.instance().getItems(this, getSearchUrl(), mSectionId, mSubsectionIndex, null, false, false, false, false, false);
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        mSwipeLayout.setRefreshing(false);
        mSwipeLayout.setLoadingMore(false);
        // A load-more page is appended, and any other result replaces the list. For example, a
        // refresh returning 10 items after 30 were shown leaves 10.
        if (!container.isLoadMore) {
            getmItemsList().clear();
        }
        getmItemsList().addAll(container.items);
        // nextPage is inherited state. Null means there is no further page, which disables
        // load-more.
        nextPage = container.nextPage;
        mSwipeLayout.setLoadMoreEnabled(nextPage != null);
        mAdapter.notifyDataSetChanged();
        // The map gets the full list, not just the new page, so after a load-more it shows every
        // loaded point.
        mMapFragment.refreshMapPoints(getmItemsList(), mSubsectionIndex);
    }

    @Override
    public void itemsNotRetrieved() {
        // The list, the map and nextPage stay as they were; only the spinners stop.
        mSwipeLayout.setRefreshing(false);
        mSwipeLayout.setLoadingMore(false);
    }
}
