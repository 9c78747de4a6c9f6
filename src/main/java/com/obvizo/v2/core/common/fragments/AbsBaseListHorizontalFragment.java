package com.obvizo.v2.core.common.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.adapters.GBBaseAdapterConfigs;
import com.obvizo.v2.core.common.adapters.GBBaseRecyclerAdapter;
import com.obvizo.v2.core.common.indicators.GBRecyclerViewIndicator;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.GBRecyclerView;
import com.obvizo.v2.core.common.views.PagerIndicatorDots;
import com.obvizo.v2.core.common.views.swiperefresh.HorizontalSwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic abstract class managing an XML resource containing a GBRecyclerView using a horizontal paging
 * behavior and an optional indicator. It implements callbacks of the GBBaseRecyclerAdapter to manage event onClick on cells,
 * and also HorizontalSwipeRefreshLayout.Callbacks to manage the top refresh and the multipage
 * Usage:
 * Extends this class if you need a view with cells that have not the same height and use a paging behavior with an indicator below to see the current page and the pages remaining
 *
 * The methods to generate the adapter and to interpret a click on a cell are:
 * generateAdapter
 * processOnCellClick
 *
 */
public abstract class AbsBaseListHorizontalFragment extends SearchNavbarListFragment implements GBBaseRecyclerAdapter.OnClickRecyclerAdapterViewListener, HorizontalSwipeRefreshLayout.Callbacks{

	private final static String TAG = AbsBaseListHorizontalFragment.class.getSimpleName();
	
	private static int LAYOUT_ID = R.layout.root_base_horizontal_list_fragment_layout;

	protected HorizontalSwipeRefreshLayout mSwipeLayout;
	private GBBaseRecyclerAdapter mRecyclerAdapter;
	protected GBRecyclerView mRecyclerView;
	protected String mNextPage;
	private PagerIndicatorDots mPagerIndicatorDots;

	private ViewGroup viewMainContainer;

	public AbsBaseListHorizontalFragment() {
		super();
	}

	public AbsBaseListHorizontalFragment(String pSectionId,
			int pSubsectionIndex) {
		super(pSectionId, pSubsectionIndex);
	}

	/**
	 * ///////////////////////////////////////
	 * 				ACTIVITY MANAGEMENT
	 * ///////////////////////////////////////
	 */

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		
		// The root view is built only once per instance; later calls skip inflation and reuse the
		// cached container, but loadData still runs every time.
		if (viewMainContainer == null) {
			viewMainContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
			// The list layout is attached inside the parent's content view, so getContentView must
			// be ready once super.onCreateView returns.
			inflater.inflate(getLayoutId(), getContentView(), true);
			
			if (mSearchEnabled) {
				mSearchLL.setVisibility(View.GONE);
			}
			mRecyclerView = (GBRecyclerView) viewMainContainer.findViewById(R.id.list);
			if (mRecyclerView != null) {
				// getRecyclerAdapter reuses an adapter that already exists, so the listener and
				// configs are set on the same instance the subclass built.
				mRecyclerAdapter = getRecyclerAdapter();
				mRecyclerAdapter.setOnClickRecyclerAdapterViewListener(this);
				mRecyclerView.setGBAdapter(mRecyclerAdapter);
				mRecyclerView.addOnScrollListener(getOnScrollListener());
				mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
				mRecyclerView.setSwipeHorizontalEffect(GBRecyclerView.SwipeHorizontalEffect.PAGER_EFFECT);
			}else{
				   GBLog.e(TAG, "The RecyclerView was not found. Please, to have a correct behavior using a custom LayoutResource on the ListFragment you should use the id @id/list to the RecyclerView");
			}

			mSwipeLayout = (HorizontalSwipeRefreshLayout) viewMainContainer.findViewById(R.id.swipe_layout);
			if (mSwipeLayout != null) {
				mSwipeLayout.initUI(mSectionId, mCategoryTemplate,
						Settings.getGbsettingsNavbarPulltorefresh(),
						Settings.getGbsettingsLoadmoreTextcolor());
				mSwipeLayout.setCallbacks(this);
			} else {
				GBLog.e(TAG, "The SwipeLayout was not found. The refresh feature will not work on this Fragment.");
			}
			
			// May be null when the layout has no pager_indicator; enablePagerIndicator and
			// disablePagerIndicator would then throw.
			mPagerIndicatorDots = (PagerIndicatorDots) viewMainContainer.findViewById(R.id.pager_indicator);  
		}
		loadData();
		return viewMainContainer;
	}

	protected void loadData() {
		DataManager.instance().getItems(this, mSectionId,
				mSubsectionIndex, true);
	}
	
	/**
	 * ///////////////////////////////////////
	 * 				DATA MANAGEMENT
	 * ///////////////////////////////////////
	 */

	@Override
	public void itemsRetrieved(final IDataManager.ItemsContainer container) {

		if (mSwipeLayout != null){
			if (mSwipeLayout.isRefreshing()) {
				mSwipeLayout.setRefreshing(false);
				// A pull-to-refresh result replaces the list instead of adding to it.
				getmItemsList().clear();
			}else if (mSwipeLayout.isLoadingMore()){
				// A load-more result is appended, so the existing items are kept.
				mSwipeLayout.setLoadingMore(false);
			}else{
				// Any other load, such as the first one from onCreateView, also replaces the list.
				getmItemsList().clear();
			}
		}
		// A null next page means there is nothing left to load, which turns load-more off.
		mNextPage = container.nextPage;
		if (mSwipeLayout != null){
			mSwipeLayout.setLoadMoreEnabled(mNextPage != null ? true	: false);
		}
		getmItemsList().addAll(container.items);
		// A copy is passed so the adapter does not hold the fragment's own list.
		onUpdateAdapterData(new ArrayList<Object>(getmItemsList()));
	}

	@Override
	public void itemsNotRetrieved() {
		// On failure only the spinner state is reset; the items already shown stay in place.
		if (mSwipeLayout != null){
			if (mSwipeLayout.isRefreshing()) {
				mSwipeLayout.setRefreshing(false);
			}else if (mSwipeLayout.isLoadingMore()){
				mSwipeLayout.setLoadingMore(false);
			}
		}
	}
	
	/**
	 * The old binding is removed first so the dots never track two bindings after a repeated call.
	 */
	public void enablePagerIndicator(int pagerOnColor, int pagerOffColor) {
		mPagerIndicatorDots.removeRecyclerView();
		mPagerIndicatorDots.setRecyclerView(mRecyclerView, PagerIndicatorDots.IndicatorDotDesignType.DESIGN_CLASSIC, pagerOnColor, pagerOffColor);
		mPagerIndicatorDots.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hidden before unbinding so a dot state left stale is not drawn.
	 */
	public void disablePagerIndicator() {
		mPagerIndicatorDots.setVisibility(View.GONE);
		mPagerIndicatorDots.removeRecyclerView();
	}

	public GBRecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	/**
	 * ///////////////////////////////////////
	 * RECYCLERADAPTER LISTENERS AND CALLBACKS
	 * ///////////////////////////////////////
	 */
	
	@Override
	public void onItemClick(View view, GBRecyclerViewIndicator viewIndicator, int listIndicatorPosition) {
		processOnCellClick(view, viewIndicator, listIndicatorPosition);
	}

	/**
	 * ///////////////////////////////////////
	 * 				ADAPTER MANAGEMENT
	 * ///////////////////////////////////////
	 */

	public GBBaseRecyclerAdapter getRecyclerAdapter() {
		// Built lazily and cached; generateAdapter runs once per fragment instance, and
		// getActivity must not be null on that first call.
		if (mRecyclerAdapter == null) {
		    // Orientation 0: horizontal layout manager
		    GBBaseAdapterConfigs baseAdapterConfigs = new GBBaseAdapterConfigs.Builder().
		    		setLayoutManagerOrientation(0).setUseFirstCell(false).build();
			mRecyclerAdapter = generateAdapter(getActivity(),  baseAdapterConfigs, mSectionId);
		}
		return mRecyclerAdapter;
	}

	/**
	 * Use this method to return a new instance of a GBBaseRecyclerAdapter according to the cell to create
	 * The cell generation will be manage by the implementation of an abstract class GBBaseCell @see GBBaseCell
	 *
	 * @param context: Context
	 * @param adapterConfigs: GBBaseAdapterConfigs
	 * @param sectionId: String
	 * 
	 * @return GBBaseRecyclerAdapter managing the cell
	 */
	protected abstract GBBaseRecyclerAdapter generateAdapter(Context context, GBBaseAdapterConfigs adapterConfigs, String sectionId);
	
	protected void onUpdateAdapterData(List<Object> listData) {
		// The full list is always passed with true, matching the way itemsRetrieved rebuilds the
		// whole list on every result.
		getRecyclerAdapter().addListData(listData, true);
	}

	/**
	 * ///////////////////////////////////////
	 * 				ACTIONS
	 * ///////////////////////////////////////
	 */
	
	protected abstract void processOnCellClick(View view, GBRecyclerViewIndicator viewIndicator, int listIndicatorPosition);
	
	/**
	 * ///////////////////////////////////////////////
	 * 				RECYCLERSCROLLVIEW MANAGEMENT
	 * ///////////////////////////////////////////////
	 */

	protected int getLayoutId() {
		// Subclasses may return another layout, but it needs @id/list for the RecyclerView and
		// @id/swipe_layout for refresh.
		return LAYOUT_ID;
	}
	
	/**
	 * 				HorizontalSwipeRefreshLayout.Callbacks
	 */
	@Override
	public void onRefresh() {
		StatsManager.getInstance().trackEvent("Section", "Refreshed", Settings
				.getGbsettingsSectionsTitle(mSectionId));
		// The final false differs from loadData's true; the refreshed result clears the list in
		// itemsRetrieved because the layout is still refreshing.
		DataManager.instance().getItems(this, mSectionId,
				mSubsectionIndex, false);
	}

	/**
	 * 				HorizontalSwipeRefreshLayout.Callbacks
	 */
	@Override
	public void onLoadMore() {
		// Requests the page after mNextPage; this is reachable only while load-more is on, which
		// requires mNextPage to be non-null.
		DataManager.instance().getItems(this, mNextPage, mSectionId,
				mSubsectionIndex, mSortingName, false, true, true, false, false);
	}
}
