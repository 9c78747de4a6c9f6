/*
 * Shows a paged tweet list with no banner, padded by the section's margins from Settings.
 * onCreateView wires the swipe layout and adapter, registers the fragment itself as the scroll
 * listener and requests the first page from DataManager. itemsRetrieved replaces or appends
 * tweets, and itemsNotRetrieved only stops the refresh or load-more indicator. Tapping a row opens
 * the tweet detail screen with the whole list and the row's index.
 */
package com.obvizo.v2.core.twitter.list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleMulticatListFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBTwitter;
import com.obvizo.v2.core.twitter.list.adapters.TwitterListClassicAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.Collection;

public class TwitterListClassic extends SimpleMulticatListFragment {

    private static final String TAG = TwitterListClassic.class.getSimpleName();

    private ListView mTweetsList;
    private ArrayList<GBTwitter> mListTweets = new ArrayList<GBTwitter>(0);
    private TwitterListClassicAdapter mAdapter;
    private SwipeRefreshLayout mSwipeLayout;

    public TwitterListClassic() {

    }

    public TwitterListClassic(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        inflater.inflate(R.layout.common_listview_fragment, getContentView(), true);

        // The four section margins become list padding below.
        int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);
        int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
        int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
        int marginBottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);

        // The parent fragment must be a SimpleNavbarPagerFragment, or this cast throws
        // ClassCastException.
        mNavbar = ((SimpleNavbarPagerFragment) getParentFragment()).mNavbar;
        mUnderNavBarRef = mFirstCell;
        mNavbarDisparition = ((SimpleNavbarPagerFragment) getParentFragment()).mNavBarEffect == SettingsConstants.NavbarEffect.HIDE;

        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        mSwipeLayout.initUI(mSectionId, mCategoryTemplate, Settings.getGbsettingsNavbarPulltorefresh(), Settings.getGbsettingsLoadmoreTextcolor());
        mSwipeLayout.setCallbacks(this);

        mTweetsList = (ListView) v.findViewById(R.id.list);
        UiUtils.reinitListView(mTweetsList);
        // Draws the scrollbar at the view's edge, over the padding, so the margins do not push it
        // inward.
        mTweetsList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        mTweetsList.setPadding(marginLeft, marginTop, marginRight, marginBottom);
        mAdapter = new TwitterListClassicAdapter(this, getActivity(), mSectionId);
        mTweetsList.setAdapter(mAdapter);
        mTweetsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Settings.getGbsettingsSectionDetailTemplate(mSectionId);
                position -= 1; // shift past the first list row
                // Position 0, the first row, becomes -1 and opens nothing; position 3 opens
                // mListTweets index 2.
                if (position >= 0) {
                    Intent i = NavigationAndDetailsFactory.createTweetDetailIntent(mSectionId, getmListTweets(), position, getActivity());
                    startActivity(i);
                    NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
                }
            }
        });

        // Scroll events go to the inherited handler with no touch-scroll gating.
        mTweetsList.setOnScrollListener(this);
        showProgressBar();
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, true);

        return v;
    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
        hideProgressBar();
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
            getmListTweets().clear();
        } else if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.setLoadingMore(false);
        }else
            getmListTweets().clear();
        mNextPage = container.nextPage;

        mSwipeLayout.setLoadMoreEnabled(mNextPage != null);

        // Unchecked cast through the raw Collection type; the items are assumed to be GBTwitter.
        getmListTweets().addAll((Collection<? extends GBTwitter>) (Collection) container.items);
        ((BaseAdapter) mTweetsList.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void itemsNotRetrieved() {
        hideProgressBar();
        if (mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        } else if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.setLoadingMore(false);
        }
    }

    public ArrayList<GBTwitter> getmListTweets() {
        return mListTweets;
    }

}
