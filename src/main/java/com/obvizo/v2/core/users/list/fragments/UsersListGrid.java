/*
 * Shows a section's users as a grid drawn inside a ListView. It uses either a big-screen or a
 * normal-screen adapter, chosen from the screen width in dp, with margins taken from dimension
 * resources. The request, refresh and load-more flow matches the classic list: onCreateView wires
 * the swipe layout and scroll events back to this fragment, then sends the first request. Replies
 * replace or extend the shared getmItemsList() collection and pass it to the optional map
 * listener. Taps on cells reach onClickItem through UserGridListener.
 */
package com.obvizo.v2.core.users.list.fragments;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.obvizo.v2.core.users.list.adapters.UsersListGridBigScreenAdapter;
import com.obvizo.v2.core.users.list.adapters.UsersListGridNormalScreenAdapter;
import com.obvizo.v2.core.users.list.adapters.UsersListPagerAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class UsersListGrid extends SearchMulticatListFragment implements UsersListGridBigScreenAdapter.UserGridListener
{
	private ListView mUsersList;
	private UsersListPagerAdapter.UsersListMapListener mListener;
	private SwipeRefreshLayout mSwipeLayout;

	public UsersListGrid()
	{
		super();
	}
	/**
	 * The listener may be null, in which case map points are never refreshed. The sorting name is
	 * used in the request URL, the adapters and the DataManager call.
	 */
	public UsersListGrid(String pSectionId, int pSubsectionIndex, String sortingTarget, UsersListPagerAdapter.UsersListMapListener listener) {
        super(pSectionId, pSubsectionIndex);
        mListener = listener;
        mSortingName = sortingTarget;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);

		inflater.inflate(R.layout.common_listview_fragment, getContentView(), true);

		// Calculate the screen size
		Point outSize = UiUtils.getScreenDimensions(v.getContext());
		// For example, a 1080 px wide screen at density 3 gives 360 dp, which selects the small
		// margin and the normal-screen adapter.
		int width = (int) UiUtils.convertPixelsToDp(outSize.x, v.getContext());

		// Getting the margins paddings
		int margins = 0;
		// Widths under 380 dp get the small margin. At exactly 380 dp, this branch picks the
		// big-screen margin, while the adapter check below still picks the normal-screen adapter.
		if (width < 380)
		{
			margins = getResources().getDimensionPixelSize(R.dimen.user_grid_list_custom_margin);
		}
		else
		{
			margins = getResources().getDimensionPixelSize(R.dimen.user_grid_list_big_screens_custom_margin);
		}
		int margintop = margins;
		int marginbottom = margins;
		int marginright = margins;
		int marginleft = margins;

		// The parent must be a SimpleNavbarPagerFragment, otherwise this cast throws.
		mNavbar = ((SimpleNavbarPagerFragment) getParentFragment()).mNavbar;
		this.mUnderNavBarRef = mFirstCell;
		
		// The navbar is hidden on scroll only when the parent's effect is HIDE.
		mNavbarDisparition = ((SimpleNavbarPagerFragment) getParentFragment()).mNavBarEffect == SettingsConstants.NavbarEffect.HIDE;

		// Pull to refresh
        mSwipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        mSwipeLayout.initUI(mSectionId, mCategoryTemplate, Settings.getGbsettingsNavbarPulltorefresh(), Settings.getGbsettingsLoadmoreTextcolor());
        // Pull-to-refresh calls back into onRefresh on this fragment.
        mSwipeLayout.setCallbacks(this);
		
		mUsersList = (ListView) v.findViewById(R.id.list);
		UiUtils.reinitListView(mUsersList);

		mUsersList.setPadding(marginleft, margintop, marginright, marginbottom);
		
		// Only widths strictly above 380 dp use the big-screen adapter. Both adapters receive this
		// fragment, so taps come back through onClickItem.
		if(width > 380)
		{
			mUsersList.setAdapter(new UsersListGridBigScreenAdapter(this, mSectionId, getmItemsList(), mSortingName));
		}
		else
		{
			 mUsersList.setAdapter(new UsersListGridNormalScreenAdapter(this, mSectionId, getmItemsList(), mSortingName));
		}

		// Request to the DataManager
		showProgressBar();

		// Scroll events go to the inherited handler, which drives navbar hiding and load-more.
		mUsersList.setOnScrollListener(this);
		getUsersItems();

		return v;
	}

	@Override
	public void onClickItem(int pPosition)
	{
		// The position is used as the item index with no offset, unlike the classic list's row
		// minus one.
		Intent i = NavigationAndDetailsFactory.createUserDetailIntent(mSectionId, getmItemsList(), pPosition, getActivity());
		startActivity(i);
		NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
	}

	/**
	 * Items not retrieved.
	 */
	@Override
	public void itemsNotRetrieved()
	{
		// On failure only the active indicator is stopped, and the grid keeps its current items.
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
		// A refresh clears the list before refilling it, and load-more appends the new page. With
		// neither active, the list is cleared unless the reply is flagged as load-more.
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
        // Load-more is turned off once the reply has no valid next page token.
        mSwipeLayout.setLoadMoreEnabled(Utils.isStringValid(mNextPage));
		
		getmItemsList().addAll(pItem.items);
		((BaseAdapter) mUsersList.getAdapter()).notifyDataSetChanged();
		
		if(mListener != null)
        {
            // The map listener gets the full accumulated list along with this subsection and sort.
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

		// An invalid content source means no request is made.
		if (contentSource.isValid())
		{
			String url = contentSource.getRequestString();
			
			// [SORT] is replaced by the sorting name or removed, and [GROUP] is filled only for a
			// subsection.
			url = url.replace("[SORT]", Utils.isStringValid(mSortingName) ? mSortingName : "");
			
			if (mSubsectionIndex != -1)
				url = url.replace("[GROUP]", Settings.getGbsettingsSectionsSubsectionsIds(mSectionId, mSubsectionIndex));
			
			
			// Replies arrive through itemsRetrieved or itemsNotRetrieved on this fragment.
			DataManager.instance().getItems(this, url, mSectionId, mSubsectionIndex, mSortingName, true, false, true, false, true);
		}
	}


	@Override
	public void onRefresh()
	{
		// Logs the refresh under the section title, then repeats the first-page request. Because
		// the swipe layout is refreshing, the reply replaces the grid's items.
		StatsManager.getInstance().trackEvent("Section", "Refreshed", Settings.getGbsettingsSectionsTitle(mSectionId));
    	getUsersItems();  
	}

}
