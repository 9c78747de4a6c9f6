/*
 * Shows a section's users in a single-column list with pull-to-refresh and load-more, backed by
 * the DataManager. onCreateView puts the list layout inside the parent's content view and wires
 * the swipe layout and scroll events back to this fragment. It binds an adapter to the shared
 * getmItemsList() collection, then shows the progress bar and sends the first request. Each reply
 * either replaces or extends that collection, depending on the swipe layout's state. It also
 * stores the next page token and hands the whole list to the map listener when one was given.
 */
package com.obvizo.v2.core.users.list.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SearchMulticatListFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.users.list.adapters.UsersListClassicAdapter;
import com.obvizo.v2.core.users.list.adapters.UsersListPagerAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * Users list fragment for classic style
 * 
 */
public class UsersListClassic extends SearchMulticatListFragment {

	private static final String TAG = UsersListClassic.class.getSimpleName();
	
	private ListView mUsersList;
	private UsersListClassicAdapter mAdapter;
    private UsersListPagerAdapter.UsersListMapListener mListener;
    private SwipeRefreshLayout mSwipeLayout;


	public UsersListClassic() {
		super();
	}
	
	/**
	 * The listener may be null, in which case map points are never refreshed. The sorting name is
	 * substituted into the request URL and also passed to the adapter and the DataManager.
	 */
	public UsersListClassic(String pSectionId, int pSubsectionIndex, String sortingTarget, UsersListPagerAdapter.UsersListMapListener listener) {
        super(pSectionId, pSubsectionIndex);
        mListener = listener;
        mSortingName = sortingTarget;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);

		inflater.inflate(R.layout.common_listview_fragment, getContentView(), true);

		// Getting the margins paddings
		int margintop = Settings.getGbsettingsSectionsMarginTop(mSectionId, true);
		int marginbottom = Settings.getGbsettingsSectionsMarginBottom(mSectionId, true);
		int marginright = Settings.getGbsettingsSectionsMarginRight(mSectionId, true);
		int marginleft = Settings.getGbsettingsSectionsMarginLeft(mSectionId, true);

		// The parent fragment must be a SimpleNavbarPagerFragment, otherwise this cast throws.
		mNavbar = ((SimpleNavbarPagerFragment) getParentFragment()).mNavbar;
		this.mUnderNavBarRef = mFirstCell;
		
		// The navbar is hidden while scrolling only when the parent's effect is HIDE.
		mNavbarDisparition = ((SimpleNavbarPagerFragment) getParentFragment()).mNavBarEffect == SettingsConstants.NavbarEffect.HIDE;
		
		// Pull to refresh
        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        // setCallbacks(this) routes pull-to-refresh back to onRefresh on this fragment.
        mSwipeLayout.initUI(mSectionId, mCategoryTemplate, Settings.getGbsettingsNavbarPulltorefresh(), Settings.getGbsettingsLoadmoreTextcolor());
        mSwipeLayout.setCallbacks(this);
		
		mUsersList = (ListView) v.findViewById(R.id.list);
		UiUtils.reinitListView(mUsersList);

		// Padding comes from the per-section margins and is set after reinitListView has prepared
		// the list.
		mUsersList.setPadding(marginleft, margintop, marginright, marginbottom);

		// Creating the adapter and the listview for the items
		mAdapter = new UsersListClassicAdapter(this, mSectionId, getmItemsList(), mSortingName);
		mUsersList.setAdapter(mAdapter);
		mUsersList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> pParent, View pV, int pPosition, long pId)
			{
				// The row position is shifted down by one before it is used as an item index, so
				// tapping row 3 opens item 2.
				Intent i = NavigationAndDetailsFactory.createUserDetailIntent(mSectionId, getmItemsList(), pPosition - 1, getActivity());
				UsersListClassic.this.startActivity(i);
				NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
			}
		});

		mUsersList.setOnScrollListener(this);
		
		// Both reply callbacks hide this progress bar again.
		showProgressBar();
		// Request to the DataManager
		getUsersItems();

		return v;
	}

	

	/**
	 * Items not retrieved.
	 */
	@Override
	public void itemsNotRetrieved()
	{
		// On failure only the active indicator is stopped, and the rows already shown are kept.
		hideProgressBar();
        if(mSwipeLayout.isRefreshing())
    	{
    		mSwipeLayout.setRefreshing(false);
    	}
    	else if(mSwipeLayout.isLoadingMore())
    	{
    		mSwipeLayout.setLoadingMore(false);
    	}
	}

	/**
	 * Items retrieved.
	 * 
	 * @param pItem
	 *            the items retrieved
	 */
	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer pItem)
	{
		hideProgressBar();
		// With a pull refresh, the list is cleared and then refilled. With load-more, the new page
		// is appended. With neither, the list is cleared unless the container is flagged as
		// load-more. For example, 20 rows plus a load-more page of 20 gives 40 rows, while a
		// refresh returning 20 gives 20.
		if(mSwipeLayout.isRefreshing())
    	{
    		mSwipeLayout.setRefreshing(false);
    		getmItemsList().clear();
    	}
    	else if(mSwipeLayout.isLoadingMore())
    	{
    		mSwipeLayout.setLoadingMore(false);
    	}
    	else if (!pItem.isLoadMore)
    	{
    		getmItemsList().clear();
    	}
		
		
		mNextPage = pItem.nextPage;
        // Load-more stays enabled only while the reply carries a valid next page token.
        mSwipeLayout.setLoadMoreEnabled(Utils.isStringValid(mNextPage));
		
		getmItemsList().addAll(pItem.items);
		((BaseAdapter) mUsersList.getAdapter()).notifyDataSetChanged();
		
		if(mListener != null)
        {
            // The listener receives the whole accumulated list, not just the latest page.
            mListener.refreshMapPoints(getmItemsList(), mSubsectionIndex, mSortingName);
        }
	}

	/**
	 * Load the items list from the DataManager
	 */
	private void getUsersItems()
	{

		GBContentSource contentSource = null;

		// An index of -1 means the section itself; any other value selects that subsection's
		// configuration.
		if (mSubsectionIndex == -1)
		{
			contentSource = Settings.getGbsettingsSectionsContentsourceObject(mSectionId);
		}
		else
		{
			contentSource = Settings.getGbsettingsSectionsSubsectionsContentsourceObject(mSectionId, mSubsectionIndex);
		}

		// When the content source is not valid, no request is sent.
		if (contentSource.isValid())
		{
			String url = contentSource.getRequestString();
			
			// [SORT] is replaced by the sorting name, or removed when the name is not valid.
			// [GROUP] is filled with the subsection ids only when a subsection is selected.
			url = url.replace("[SORT]", Utils.isStringValid(mSortingName) ? mSortingName : "");
			
			if (mSubsectionIndex != -1)
				url = url.replace("[GROUP]", Settings.getGbsettingsSectionsSubsectionsIds(mSectionId, mSubsectionIndex));
			
			
			// This fragment is passed as the callback, so results come back through itemsRetrieved
			// or itemsNotRetrieved.
			DataManager.instance().getItems(this, url, mSectionId, mSubsectionIndex, mSortingName, true, false, true, false, true);
		}

	}


	@Override
	public void onRefresh()
	{
		// Logs a refresh event under the section title, then repeats the first-page request.
		// Because the swipe layout is refreshing, the reply replaces the list.
		StatsManager.getInstance().trackEvent("Section", "Refreshed", Settings.getGbsettingsSectionsTitle(mSectionId));
    	getUsersItems();   		
	}
}
