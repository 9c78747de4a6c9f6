/*
 * Shows the results of one search type for one section as a recycler list with an empty-state
 * panel, and acts as the callback SearchManagerAPI calls with each response. A keyword is stored
 * by doSearchKeyword. It is sent when doSearchKeyword is asked to search now, when
 * notifyPageSelected runs, or on pull to refresh; load-more requests reuse the last response.
 * onAPIResponse decides which responses may replace the list, keeps the latest one in
 * mLastSearchResponseData, and switches the swipe layout's refresh and load-more states. Instances
 * should come from newInstance, because onCreate reads the section and search type from the
 * arguments it sets, and it returns the map variant for map searches.
 */
package com.obvizo.v2.core.searchv4.fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.media.session.MediaControllerCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBSearchResponseData;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.searchv4.UtilsSearch;
import com.obvizo.v2.core.searchv4.activities.SearchDetailActivity;
import com.obvizo.v2.core.searchv4.adapters.SearchResultRecyclerAdapter;
import com.obvizo.v2.core.searchv4.data.SearchManagerAPI;
import com.obvizo.v2.core.searchv4.data.SearchTransactionBundle;
import com.obvizo.v2.core.searchv4.data.SearchType;
import com.obvizo.v2.data.Settings;

import java.util.List;

public class SearchResultFragment extends Fragment implements GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener, SwipeRefreshLayout.Callbacks,
        SearchManagerAPI.OnSearchAPIResponse {
    private final static String TAG = SearchResultFragment.class.getSimpleName();

    private ViewGroup mFragmentLayout;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private GBRecyclerView mRecyclerView;
    private ViewGroup mEmptyContainer;
    private ImageView mEmptyImageView;
    private GBTextView mEmptyTextView;

    /**
     * Stays true until the first response is handled; while true, even an unfinished empty
     * response is applied.
     */
    private boolean isFirstRequest;

    private SearchResultRecyclerAdapter mRecyclerAdapter;

    /**
     * Latest response received, whether or not it was shown. It supplies the keyword for item
     * clicks and the next page for load-more.
     */
    private GBSearchResponseData mLastSearchResponseData;
    /**
     * Keyword from the last doSearchKeyword call, kept so it can be sent later.
     */
    private String mPendingKeywordSearch = null;
    /**
     * No-results message from the last finished empty search; null until one arrives.
     */
    private String emptyTextToDisplay = null;

    protected String mSectionId;
    private String mSearchType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstRequest = true;

        // Arguments are required, and the keys match those written by newInstance.
        final Bundle bundle = getArguments();
        mSectionId = bundle.getString("sectionId");
        mSearchType = bundle.getString("searchType");

        mRecyclerAdapter = new SearchResultRecyclerAdapter(getActivity(), mSectionId, SearchType.getSearchTypeByTypeValue(mSearchType),
                MediaControllerCompat.getMediaController(getActivity()));
        mRecyclerAdapter.setOnClickRecyclerAdapterViewListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built once and reused on later calls, so the adapter and listeners are attached only
        // once.
        if (mFragmentLayout == null) {
            mFragmentLayout = (ViewGroup) inflater.inflate(R.layout.search_results_fragment, null, true);
            mFragmentLayout.setBackgroundColor(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId));

            mRecyclerView = (GBRecyclerView) mFragmentLayout.findViewById(R.id.list_recyclerview);
            // Hides the keyboard on touch but returns false so the list still receives the gesture
            // and scrolls.
            mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    UtilsSearch.hideKeyboard(view);
                    return false;
                }
            });

            mEmptyContainer = (ViewGroup) mFragmentLayout.findViewById(R.id.empty_container);
            mEmptyContainer.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    UtilsSearch.hideKeyboard(view);
                    return false;
                }
            });
            mEmptyImageView = (ImageView) mFragmentLayout.findViewById(R.id.iv_empty_icon);
            mEmptyTextView = (GBTextView) mFragmentLayout.findViewById(R.id.tv_empty_text);
            mSwipeRefreshLayout = (SwipeRefreshLayout) mFragmentLayout.findViewById(R.id.swipe_layout);

            mRecyclerView.setGBAdapter(mRecyclerAdapter);

            mEmptyImageView.setColorFilter(Settings.getGbsettingsSectionsEmptyscreenIconcolor(mSectionId), PorterDuff.Mode.MULTIPLY);
            mEmptyTextView.setTextColor(Settings.getGbsettingsSectionsEmptyscreenTextcolor(mSectionId));
            // Uses the stored no-results message if one exists, otherwise the generic search
            // prompt.
            if (emptyTextToDisplay == null) {
                mEmptyTextView.setText(Languages.getSearchSomething());
            } else {
                mEmptyTextView.setText(emptyTextToDisplay);
            }

            mEmptyImageView.setImageResource(R.drawable.search_icon);
            refreshEmptyContainerVisibility();

            // Both gestures stay off until a search starts. doSearchKeyword enables refresh, and
            // onAPIResponse enables load-more only when a next page exists.
            mSwipeRefreshLayout.setLoadMoreEnabled(false);
            mSwipeRefreshLayout.setRefreshEnabled(false);
            mSwipeRefreshLayout.setCallbacks(this);
        }
        return mFragmentLayout;
    }

    @Override
    public void onAPIResponse(GBSearchResponseData gbSearchResponseData, boolean isLoadMore) {
        // The only response skipped here is one that is non-null, unfinished, empty and not the
        // first. It is just stored, so partial empty updates do not clear a list already on
        // screen.
        if (gbSearchResponseData == null || gbSearchResponseData.isRequestFinished() || !gbSearchResponseData.isEmptyResult() || isFirstRequest) {
            mSwipeRefreshLayout.setLoadingMore(false);
            mSwipeRefreshLayout.setLoadMoreEnabled(false);

            // The refresh spinner stops only once the request is finished.
            if (gbSearchResponseData != null && gbSearchResponseData.isRequestFinished()) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setRefreshEnabled(false);
            }
            if (gbSearchResponseData != null) {
                // A finished empty response for the same keyword is not allowed to wipe non-empty
                // results that are already on screen; it is stored and nothing else changes. This
                // path relies on mLastSearchResponseData being non-null.
                if (gbSearchResponseData.isRequestFinished() && gbSearchResponseData.isEmptyResult()) {
                    if (!isFirstRequest) {
                        if (mLastSearchResponseData.getSearchKeywords().contentEquals(gbSearchResponseData.getSearchKeywords())) {
                            if (!mLastSearchResponseData.isEmptyResult()) {

                                mLastSearchResponseData = gbSearchResponseData;
                                return;
                            }
                        }
                    }
                }

                mLastSearchResponseData = gbSearchResponseData;
                // The no-results text uses the pending keyword, not the keywords carried by the
                // response.
                setSearchResult(gbSearchResponseData, mPendingKeywordSearch, gbSearchResponseData.getListItems());

                mSwipeRefreshLayout.setLoadMoreEnabled(hasLoadMore());
            }
            // A null response also counts as the first one handled.
            isFirstRequest = false;
        } else {

            mLastSearchResponseData = gbSearchResponseData;
        }
    }

    /**
     * Always records the keyword. It sends it only when asked to and once the view exists;
     * otherwise the keyword waits for notifyPageSelected or a refresh.
     */
    public void doSearchKeyword(String searchKeyword, boolean shouldSearchNow) {
        mPendingKeywordSearch = searchKeyword;

        if (shouldSearchNow && mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshEnabled(true);
            mSwipeRefreshLayout.setRefreshing(true);
            SearchManagerAPI.getInstance().executeSearchRequest(mSectionId, mSearchType, searchKeyword, this, false);
        }
    }

    /**
     * Hands the items to the adapter and sets the no-results message only for a finished empty
     * response, which requires mEmptyTextView to exist. It then shows the empty panel only if the
     * adapter holds no items.
     */
    public void setSearchResult(GBSearchResponseData gbSearchResponseData, String searchKeyword, List<GBItem> listItems) {
        if (mRecyclerAdapter != null) {
            mRecyclerAdapter.addListData(listItems, true);
        }

        if (gbSearchResponseData.isRequestFinished() && gbSearchResponseData.isEmptyResult()) {
            emptyTextToDisplay = Languages.getSearchNoResults(searchKeyword);
            mEmptyTextView.setText(emptyTextToDisplay);
        }
        refreshEmptyContainerVisibility();
    }

    /**
     * Does nothing before the adapter and view exist.
     */
    private void refreshEmptyContainerVisibility() {
        if (mRecyclerAdapter != null && mEmptyContainer != null) {
            if (mRecyclerAdapter.getGBItemsCount() > 0) {
                mEmptyContainer.setVisibility(View.GONE);
            } else {
                mEmptyContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    public void notifyPageSelected() {
        // Sends the stored keyword with the spinner on, but only if Utils.isStringNonNull accepts
        // it.
        if (Utils.isStringNonNull(mPendingKeywordSearch)) {
            doSearchKeyword(mPendingKeywordSearch, true);
        }

    }

    /**
     * searchType must be non-null because equals is called on it. The map search type gets
     * SearchMapResultFragment, and every other type gets the plain list.
     */
    public static SearchResultFragment newInstance(String sectionId, String searchType) {
        SearchResultFragment searchResultFragment;
        if (searchType.equals(SearchType.SEARCH_MAP.getTypeValue())) {
            searchResultFragment = new SearchMapResultFragment();
        } else {
            searchResultFragment = new SearchResultFragment();
        }

        final Bundle bundle = new Bundle();
        bundle.putString("sectionId", sectionId);
        bundle.putString("searchType", searchType);
        searchResultFragment.setArguments(bundle);
        return searchResultFragment;
    }

    @Override
    public void onRefresh() {
        if (Utils.isStringNonNull(mPendingKeywordSearch)) {
            // Refresh repeats the whole search for the stored keyword.
            SearchManagerAPI.getInstance().executeSearchRequest(mSectionId, mSearchType, mPendingKeywordSearch, this, false);
        }
    }

    @Override
    public void onLoadMore() {
        if (Utils.isStringNonNull(mPendingKeywordSearch)) {
            // Load-more hands over the last response, which carries the next-page value that
            // hasLoadMore checks.
            SearchManagerAPI.getInstance().executeLoadMoreRequest(mLastSearchResponseData, this);
        }
    }


    @Override
    public void onItemClick(View view, GBRecyclerViewIndicator viewIndicator, int listIndicatorPosition) {
        Intent i = new Intent(getActivity(), SearchDetailActivity.class);

        // Relies on a stored response. The adapter's current list is placed in
        // SearchTransactionBundle under the keyword, and only the keyword, the clicked position
        // and the section id travel in the intent.
        final String keyword = mLastSearchResponseData.getSearchKeywords();

        SearchTransactionBundle.instance(keyword).setItems(mRecyclerAdapter.getListResultItems());

        i.putExtra("keywords", keyword);
        i.putExtra("selectedItem", listIndicatorPosition);
        i.putExtra("sectionIndex", mSectionId);

        getActivity().startActivity(i);
        getActivity().overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);

        UtilsSearch.hideKeyboard(mRecyclerView);
    }

    public boolean hasLoadMore() {
        // True only when the last response names a next page; a response with no next page keeps
        // load-more off.
        return (mLastSearchResponseData != null && Utils.isStringNonNull(mLastSearchResponseData.getNextPage()));
    }

}
