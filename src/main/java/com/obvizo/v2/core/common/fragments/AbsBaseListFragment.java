package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Base fragment for item lists shown in a GBRecyclerView with pull-to-refresh and load more, and
 * an optional search bar above the list.
 */
public abstract class AbsBaseListFragment extends SearchMulticatListFragment implements GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener {

    private static final String TAG = AbsBaseListFragment.class.getSimpleName();
    private static int LAYOUT_ID = R.layout.root_base_list_fragment_layout;
    protected SwipeRefreshLayout mSwipeLayout;
    protected GBRecyclerView mRecyclerView;
    private GBBaseRecyclerAdapter mRecyclerAdapter;
    private ViewGroup viewMainContainer;

    /*****************
     * Public methods
     ****************/

    /**
     * Empty constructor for the system.
     */
    public AbsBaseListFragment() {
        super();
    }

    /**
     * Basic constructor for the inherited classes.
     *
     * @param pSectionId       Section ID.
     * @param pSubsectionIndex Index of the sub-section.
     */
    public AbsBaseListFragment(String pSectionId, int pSubsectionIndex) {
        super(pSectionId, pSubsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view tree is built only on the first call; later calls reuse viewMainContainer and
        // only reload data.
        ViewGroup rootView = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);

        if (viewMainContainer == null) {
            viewMainContainer = rootView;

            // The subclass layout is attached inside the content view that the parent fragment
            // supplies.
            inflater.inflate(getLayoutId(), getContentView(), true);

            // The search bar is hidden until the first full load finishes; itemsRetrieved shows it
            // again.
            if (mSearchEnabled)
                mSearchLL.setVisibility(View.GONE);

            mRecyclerView = (GBRecyclerView)viewMainContainer.findViewById(R.id.list);
            if (mRecyclerView != null) {
                mRecyclerAdapter = getRecyclerAdapter();
                mRecyclerAdapter.setOnClickRecyclerAdapterViewListener(this);
                mRecyclerView.setGBAdapter(mRecyclerAdapter);
                mRecyclerView.addOnScrollListener(getOnScrollListener());
                mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                UiUtils.reinitRecyclerView(mRecyclerView);
            } else {
                GBLog.e(TAG, "The RecyclerView was not found. Please, to have a correct behavior using a custom LayoutResource on the ListFragment you should use the id @id/list to the RecyclerView");
            }

            // Set the reference to the NavBar
            if (mNavbar == null && getParentFragment() instanceof SimpleNavbarPagerFragment) {
                SimpleNavbarPagerFragment pagerFragment = (SimpleNavbarPagerFragment) getParentFragment();
                mNavbar = pagerFragment.mNavbar;
            } else {
                GBLog.e(TAG, "Was not possible to find the NavBar");
            }

            // Set the reference to the UnderNavbarView
            mUnderNavBarRef = (mSearchEnabled) ? mSearchLL : mRecyclerAdapter.getGBFirstCellViewHolder().itemView;
            // The navbar effect is read only when the parent is a SimpleNavbarPagerFragment.
            if (getParentFragment() instanceof SimpleNavbarPagerFragment)
                mNavbarDisparition = ((SimpleNavbarPagerFragment) getParentFragment()).mNavBarEffect == SettingsConstants.NavbarEffect.HIDE;

            mSwipeLayout = (SwipeRefreshLayout) viewMainContainer.findViewById(R.id.swipe_layout);
            if (mSwipeLayout != null) {
                mSwipeLayout.initUI(mSectionId, mCategoryTemplate, Settings.getGbsettingsNavbarPulltorefresh(), Settings.getGbsettingsLoadmoreTextcolor());
                mSwipeLayout.setCallbacks(this);
            } else {
                GBLog.e(TAG, "The SwipeLayout was not found. The refresh feature will not work on this Fragment.");
            }
        }

        // Runs on every view creation, so returning to the fragment fetches its data again.
        showProgressBar();
        loadData();

        return viewMainContainer;
    }

    /**
     * Method that retrieves the information configured for this Fragment.
     */
    protected void loadData() {
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, true);
    }

    /*****************
     * Callbacks
     ****************/

    /**
     * Callback called when the data has been retrieved.
     *
     * @param pItemsContainer Container with the list of items retrieved.
     */
    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer pItemsContainer) {
        hideProgressBar();
        if (mSwipeLayout != null) {
            // A refresh replaces the list and load more appends to it; a plain load with neither
            // also replaces it.
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
                getmItemsList().clear();
            } else if (mSwipeLayout.isLoadingMore()) {
                mSwipeLayout.setLoadingMore(false);
            } else {
                getmItemsList().clear();
            }
        }

        mNextPage = pItemsContainer.nextPage;

        if (mSwipeLayout != null) {
            // Load more is on only while the server returns a next page; a null nextPage marks the
            // last page.
            mSwipeLayout.setLoadMoreEnabled(mNextPage != null);
        }

        getmItemsList().addAll(pItemsContainer.items);
        // The adapter gets a copy, so later clears of the items list do not change data the
        // adapter already holds.
        onUpdateAdapterData(new ArrayList<Object>(getmItemsList()));

        // Only a first load or a refresh shows the search bar; load more pages leave it as it is.
        if (!pItemsContainer.isLoadMore && mSearchEnabled) {
            mSearchLL.setVisibility(View.VISIBLE);

            getRecyclerView().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            if (! Settings.getGbsettingsSectionsSearchbarVisible(mSectionId)) {
                ((LinearLayoutManager) mRecyclerAdapter.getLayoutManager(false)).scrollToPositionWithOffset(1, getCategoryOffset());
            }
        }
    }

    /**
     * Callback called when the data has not been retrieved.
     */
    @Override
    public void itemsNotRetrieved() {
        // On failure the loaded items are kept and only the progress and loading states are reset.
        hideProgressBar();
        if (mSwipeLayout != null) {
            if (mSwipeLayout.isRefreshing()) {
                mSwipeLayout.setRefreshing(false);
            } else if (mSwipeLayout.isLoadingMore()) {
                mSwipeLayout.setLoadingMore(false);
            }
        }
    }

    /*****************
     * Helpers
     ****************/

    /**
     * Applies the margins as padding of the content, and removes the SearchView margin
     * when there are no side margins.
     */
    protected void setTemplateMargins(int mListLeftMargin, int mListTopMargin, int mListRightMargin, int mListBottomMargin) {
        getRecyclerView().setPadding(mListLeftMargin, mListTopMargin, mListRightMargin, mListBottomMargin);

        // With no side margins, the search view margin is also removed so it lines up with the
        // list edges.
        if(mListLeftMargin == 0 && mListRightMargin == 0){
            removeSearchViewMargin();
        }
    }

    /**
     * This method returns the RecyclerView.
     *
     * @return The RecyclerView.
     */
    public GBRecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /*****************
     * Callbacks
     ****************/

    /**
     * Callback called when a cell is pressed.
     *
     * @param itemView      The {@link View} created by the {@link GBBaseRecyclerAdapter} for this item.
     * @param viewIndicator The {@link GBRecyclerViewIndicator} of the recyclerView.
     * @param adapterPosition        The position of the item pressed in the {@link GBBaseRecyclerAdapter}.
     */
    @Override
    public void onItemClick(View itemView, GBRecyclerViewIndicator viewIndicator, int adapterPosition) {
        processOnCellClick(itemView, viewIndicator, adapterPosition);
    }

    /*****************
     * Getters and Setters
     ****************/

    /**
     * Getter for the adapter of this Fragment.<br/>
     * Call the method generateAdapter if the current adapter is null
     * @return an instance of {@link GBBaseRecyclerAdapter}
     */
    public GBBaseRecyclerAdapter getRecyclerAdapter() {
        // The adapter is created lazily once; generateAdapter is not called again after that.
        if (mRecyclerAdapter == null)
            mRecyclerAdapter = generateAdapter(this, mSectionId);
        return mRecyclerAdapter;
    }

    /**
     * Method that updates the list of items shown by the child who extends this class.
     *
     * @param pAdapterData List of items that the child you will display.
     */
    protected void onUpdateAdapterData(List<Object> pAdapterData) {
        // The true flag is passed on to addListData along with the full list built by
        // itemsRetrieved.
        getRecyclerAdapter().addListData(pAdapterData, true);
    }

    /*****************
     * Abstract methods
     ****************/

    protected int getLayoutId() {
        return LAYOUT_ID;
    }

    /**
     * Generate the adapter for the list view
     */
    protected abstract GBBaseRecyclerAdapter generateAdapter(SearchMulticatListFragment pFragment, String pSectionId);

    /**
     * Called when a click is made on a cell
     */
    protected abstract void processOnCellClick(View pItemView, GBRecyclerViewIndicator pViewIndicator, int mAdapterPosition);
}
