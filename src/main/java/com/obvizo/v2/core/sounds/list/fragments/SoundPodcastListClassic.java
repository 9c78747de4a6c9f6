/*
 * Shows podcast sound items in a ListView, fed by the list that `getmItemsList()` returns.
 * `onCreateView` inflates the list into the parent's content view, sets margins, the swipe layout,
 * the adapter and the click navigation, then asks `DataManager` for items. Results come back
 * through `itemsRetrieved` or `itemsNotRetrieved`, which end any refresh or load-more in progress,
 * replace or append items and store the next page. A media controller callback redraws rows
 * whenever playback state changes. It is registered in `onConnected` and removed in `onStop`. The
 * parent fragment must be both a `SimpleNavbarPagerFragment` and a `MediaBrowserProvider`, because
 * both casts are made on it.
 */
package com.obvizo.v2.core.sounds.list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.music.ui.MediaBrowserProvider;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.sounds.list.adapters.SoundPodcastListClassicAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class SoundPodcastListClassic extends SearchMulticatListFragment {

	private ListView mSoundsList;
    private SoundPodcastListClassicAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;

    public SoundPodcastListClassic() { }

    public SoundPodcastListClassic(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.common_listview_fragment, getContentView(), true);
        // With search enabled the configured top margin is dropped and the list padding starts at
        // 0.
        int topMargin = mSearchEnabled ? 0 : Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int bottomMargin = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
        // Reads the navbar and its effect from the parent, so a parent of another type fails here
        // with a `ClassCastException`.
        mNavbar = ((SimpleNavbarPagerFragment) getParentFragment()).mNavbar;
        // The search bar is the view referenced under the navbar when search is on; otherwise the
        // first cell is.
        mUnderNavBarRef = mSearchEnabled ? mSearchLL : mFirstCell;
        // The flag is true only when the parent's navbar effect is HIDE.
        mNavbarDisparition = ((SimpleNavbarPagerFragment) getParentFragment()).mNavBarEffect == SettingsConstants.NavbarEffect.HIDE;

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_layout);
        mSwipeLayout.initUI(mSectionId, mCategoryTemplate, Settings.getGbsettingsNavbarPulltorefresh(), Settings.getGbsettingsLoadmoreTextcolor());
        mSwipeLayout.setCallbacks(this);

        mSoundsList = (ListView) view.findViewById(R.id.list);
        UiUtils.reinitListView(mSoundsList);
        mSoundsList.setPadding(Settings.getGbsettingsSectionsMarginLeft(mSectionId, true), topMargin, Settings.getGbsettingsSectionsMarginRight(mSectionId, true), bottomMargin);
        mSoundsList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The adapter gets the list that `itemsRetrieved` later clears and fills before calling
        // `notifyDataSetChanged`.
        mAdapter = new SoundPodcastListClassicAdapter(this, mSectionId, getmItemsList());
        mSoundsList.setAdapter(mAdapter);
        
        if (mSearchEnabled) {
        	// The search bar stays hidden until the first non-load-more result makes it visible
        	// again.
        	mSearchLL.setVisibility(View.GONE);
        }
        
        mSoundsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The first position, or the first two when search is on, does not map to an item.
                // With search on, tapping position 2 opens item 0, and positions 0 and 1 give
                // negative indexes that are ignored.
                int selectedPosition = mSearchEnabled ? position - 2 : position - 1;
                if (selectedPosition >= 0) {
                    Intent i = NavigationAndDetailsFactory.createSoundDetailIntent(mSectionId, getmItemsList(), selectedPosition, getActivity(), SettingsConstants.Service.PODCAST, mSubsectionIndex);
                    startActivity(i);
                    NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
                }
            }
        });
        mSoundsList.setOnScrollListener(this);

        // Loading starts as soon as the view exists, so results may arrive before or after the
        // fragment is resumed.
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, true);
        
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        // The adapter exists only after `onCreateView`. Notifying it here redraws rows so they
        // show changes made while the fragment was paused.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {

        super.onStart();
        // The callback is registered at once only if the browser is already connected. Otherwise
        // it waits for an outside call to the public `onConnected`.
        MediaBrowserCompat mediaBrowser = ((MediaBrowserProvider) getParentFragment()).getMediaBrowser();
        if (mediaBrowser.isConnected()) {
            onConnected();
        }
    }

    @Override
    public void onStop() {

        // No controller may be attached to the activity, and then there is no callback to remove.
        MediaControllerCompat controllerCompat = MediaControllerCompat.getMediaController(getActivity());
        if (controllerCompat != null) {
            controllerCompat.unregisterCallback(mMediaControllerCallback);
        }
        super.onStop();
    }

    /**
     * Any playback state change redraws every row, so the playing indicator moves to the current
     * track.
     */
    private final MediaControllerCompat.Callback mMediaControllerCallback =
            new MediaControllerCompat.Callback() {

                @Override
                public void onPlaybackStateChanged(PlaybackStateCompat state) {

                    mAdapter.notifyDataSetChanged();
                }
            };

    @Override
    public void itemsNotRetrieved() {

        // On failure the list is left as it is, and only the active refresh or load-more indicator
        // is stopped.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);

        } else if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.setLoadingMore(false);
        }
    }

    @Override
    public void itemsRetrieved(final IDataManager.ItemsContainer itemsContainer) {

        // A pull-to-refresh replaces the list and a load-more appends to it. With neither active,
        // the container's `isLoadMore` flag decides: false replaces the list and true appends.
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            getmItemsList().clear();
        } else if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.setLoadingMore(false);
        } else {
            if (! itemsContainer.isLoadMore) {
                getmItemsList().clear();
            }
        }

        // A null next page turns load-more off, so the current page is treated as the last.
        mNextPage = itemsContainer.nextPage;
        mSwipeLayout.setLoadMoreEnabled(mNextPage != null);

        getmItemsList().addAll(itemsContainer.items);
        ((BaseAdapter) mSoundsList.getAdapter()).notifyDataSetChanged();

        // This runs only for results that replaced the list. If the section's search bar is not
        // set to be visible, the list scrolls so that position 1 sits `getCategoryOffset()` from
        // the top, which leaves position 0 above the view.
        if (!itemsContainer.isLoadMore) {
            if (mSearchEnabled) {
                mSearchLL.setVisibility(View.VISIBLE);
                mSoundsList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                if (!Settings.getGbsettingsSectionsSearchbarVisible(mSectionId)) {
                    mSoundsList.setSelectionFromTop(1, getCategoryOffset());
                }
            }
        }
    }

    /**
     * This pairs with the unregister in `onStop`, so it is called again on each `onStart` while
     * the browser is connected.
     */
    public void onConnected() {

        MediaControllerCompat.getMediaController(getActivity()).registerCallback(mMediaControllerCallback);
    }
}
