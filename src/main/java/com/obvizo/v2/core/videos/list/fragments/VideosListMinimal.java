/*
 * Shows a section's videos one per page in a horizontal pager, with an optional page indicator,
 * pull-to-refresh and load-more from a swipe layout, and an optional search bar that slides in on
 * a fling. onCreateView builds the views, wires the pager listeners and asks DataManager for the
 * first page. Results come back through itemsRetrieved or itemsNotRetrieved, which update the
 * shared items list, the adapter, the indicator and the swipe spinners. Tapping a page opens the
 * detail screen with request code 555, and onActivityResult moves the pager to the page the detail
 * screen reports.
 */
package com.obvizo.v2.core.videos.list.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.core.common.fragments.SearchNavbarListFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.views.CustomViewPager;
import com.obvizo.v2.core.common.views.MinimalListPagerIndicator;
import com.obvizo.v2.core.common.views.swiperefresh.HorizontalSwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.videos.list.adapters.VideosListMinimalAdapter;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

public class VideosListMinimal extends SearchNavbarListFragment implements HorizontalSwipeRefreshLayout.Callbacks {

    private static final String TAG = VideosListMinimal.class.getSimpleName();
    /**
     * This default holds when the empty constructor runs; the three-argument constructor replaces
     * it.
     */
    private CommonConstants.MinimalMode mMode = CommonConstants.MinimalMode.PICTURE;
    private CustomViewPager videosList;
    private MinimalListPagerIndicator mPagerIndicator;
    private VideosListMinimalAdapter pagerAdapter;
    private HorizontalSwipeRefreshLayout mSwipeLayout;
    /**
     * Only the three-argument constructor reads this from section settings, so it stays false with
     * the empty constructor; every indicator update checks it first.
     */
    private boolean mShowPager;

    public VideosListMinimal() {
    }

    public VideosListMinimal(String pSectionId, int pSubsectionIndex, CommonConstants.MinimalMode mode) {
        super(pSectionId, pSubsectionIndex);
        mMode = mode;
        mShowPager = Settings.getGbsettingsSectionsMinimalShowpager(pSectionId);
    }

    /**
     * Set only when search is enabled; used to size and place the search bar on a fling.
     */
    private int screenWidth;
    private int navBarHeight;
    /**
     * Records whether the search bar is showing, so the in and out animations each play only when
     * the state changes.
     */
    private boolean mSearchBarIsShown;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        inflater.inflate(R.layout.pager_list_fragment, getContentView(), true);
        
        final Resources res = getResources();
        if(mSearchEnabled) {
	        screenWidth = res.getDisplayMetrics().widthPixels;
	        navBarHeight = res.getDimensionPixelSize(R.dimen.navbar_height);
	        
	        RelativeLayout mainContent = (RelativeLayout) v.findViewById(R.id.main_content);
	        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, navBarHeight);
	        // The search bar sits below the navbar, and also below the category header when the
	        // section has more than one enabled subsection; for example, a 50 px navbar with a 40
	        // px CIRCLEBAND header gives a 90 px top margin.
	        int searchBarMarginTop = navBarHeight; // In case of simple navbar
	        if(Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1) { // Is category ?
	        	if (mCategoryTemplate == SettingsConstants.CategoryTemplate.CIRCLEBAND) {
	        		searchBarMarginTop += res.getDimensionPixelSize(R.dimen.circleband_height);
	        	} else if (mCategoryTemplate == SettingsConstants.CategoryTemplate.PAGER) {
	        		searchBarMarginTop += res.getDimensionPixelSize(R.dimen.category_pager_height);
	        	} else if (mCategoryTemplate == SettingsConstants.CategoryTemplate.DROPDOWN) {
	        		searchBarMarginTop += res.getDimensionPixelSize(R.dimen.categorie_dropdown_top_container_height);
	        	}
	        }
	        GBLog.d(TAG, "search margin top = " + searchBarMarginTop);
			params.setMargins(0, searchBarMarginTop, 0, 0);
	        
			// The bar is added hidden; it is revealed only by a fling and is hidden again on a
			// page change.
			mainContent.addView(mSearchLL, params);
	        mSearchLL.setVisibility(View.INVISIBLE);
        }

        mUnderNavbar.setVisibility(View.GONE);

        mSwipeLayout = (HorizontalSwipeRefreshLayout) v.findViewById(R.id.swipe_layout);
        mSwipeLayout.initUI(mSectionId, mCategoryTemplate, Settings.getGbsettingsNavbarPulltorefresh(), Settings.getGbsettingsLoadmoreTextcolor());
        mSwipeLayout.setCallbacks(this);
        videosList = (CustomViewPager) v.findViewById(R.id.minimal_pager);

        mPagerIndicator = (MinimalListPagerIndicator) v.findViewById(R.id.custom_view_pager_indicator);
        // INVISIBLE rather than GONE, so the indicator keeps its layout space when the page dots
        // are turned off.
        if (mShowPager) {
        	mPagerIndicator.setVisibility(View.VISIBLE);
        } else {
        	mPagerIndicator.setVisibility(View.INVISIBLE);
        }

        pagerAdapter = new VideosListMinimalAdapter(mSectionId, this, mMode);
        videosList.setAdapter(pagerAdapter);
        videosList.setOnPagerListener(new CustomViewPager.OnPagerListener() {
        	// Kept across flings: it starts at 0, only a negative fling sets it, and otherwise it
        	// keeps its last value.
        	float searchBottom = 0;
            @Override
            public void onScroll(float y) {
            }
            
			@Override
			public void onFling(float y) {
				GBLog.i(TAG, "OnFlingViewPager");
				if (mSearchEnabled) {
					// The bottom edge of the search bar is at most two navbar heights plus any
					// visible circle band, category pager or dropdown header.
					int maxBottom = navBarHeight * 2;
					// Each header is counted under a different test: the category pager by the
					// subsection settings, the circle band by whether it is shown, and the
					// dropdown by whether it has been initialized.
					if (mCategoryTemplate == SettingsConstants.CategoryTemplate.PAGER && Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1)
						maxBottom += getResources().getDimensionPixelSize(R.dimen.category_pager_height);
		            if (mCircleBand.isShown())
		            	maxBottom += getResources().getDimensionPixelOffset(R.dimen.circleband_height);
		            if (mCategorieDropdown.hasBeenInitialized())
						maxBottom += getResources().getDimensionPixelOffset(R.dimen.categorie_dropdown_top_container_height);

					if (y < 0) {
						searchBottom = maxBottom;
						if (!mSearchBarIsShown) {
							mSearchLL.setVisibility(View.VISIBLE);
							mSearchLL.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.swipe_in_top_to_bottom_minimal_searchbar));
							mSearchBarIsShown = true;
						}
					} else {
						if(mSearchBarIsShown) {
			        		mSearchLL.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.swipe_out_bottom_to_top_minimal_searchbar));
			        		mSearchBarIsShown = false;
			        		mSearchLL.setVisibility(View.INVISIBLE);
			        	}
					}
					// Places the bar full width and navBarHeight tall, with its bottom edge at
					// searchBottom; for example, navBarHeight 50 and maxBottom 100 put it between
					// 50 and 100 after a negative fling.
					mSearchLL.layout(0,(int)searchBottom - navBarHeight, screenWidth, (int)searchBottom);
				}
			}

            @Override
            public void onPagerClick() {
                // Opens the detail screen at the page now shown; the extra and request code 555
                // are handled in onActivityResult below.
                final Intent intent = NavigationAndDetailsFactory.createVideoDetailIntent(mSectionId, getmItemsList(), videosList.getCurrentItem(), getActivity());
                intent.putExtra("pageNumberReturn", true);
                startActivityForResult(intent, 555);
                NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
            }
        });
        videosList.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            	// Selecting a page refreshes the indicator, marks the new page as selected and
            	// hides the search bar if it is showing.
            	if (mShowPager)
            		mPagerIndicator.refreshUI(getActivity(),mSectionId, getmItemsList().size());
            	setCurrentSelection();
            	if (mSearchEnabled && mSearchBarIsShown) {
					mSearchLL.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.swipe_out_bottom_to_top_minimal_searchbar));
					mSearchBarIsShown = false;
					mSearchLL.setVisibility(View.INVISIBLE);
				}
            }
        });

        // First load; the results arrive through itemsRetrieved or itemsNotRetrieved on this
        // fragment.
        DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, true);

        return v;
    }

    private void setCurrentSelection() {
    	if (mShowPager)
    		mPagerIndicator.setSelection(videosList.getCurrentItem());
    }

    @Override
    public void itemsNotRetrieved() {
    	// On failure the item list is left unchanged; the adapter and indicator are refreshed and
    	// whichever spinner is running is stopped, with refresh checked before load-more.
    	pagerAdapter.notifyDataSetChanged();
    	if (mShowPager) {
            mPagerIndicator.refreshUI(getActivity(), mSectionId, getmItemsList().size());
            setCurrentSelection();
    	}
        if(mSwipeLayout.isRefreshing()) {
            mSwipeLayout.setRefreshing(false);
        } else if (mSwipeLayout.isLoadingMore()) {
            mSwipeLayout.setLoadingMore(false);
        }

    }

    @Override
    public void itemsRetrieved(IDataManager.ItemsContainer container) {
    	// Captured before the list changes, so a load-more can return the pager to the same page.
    	int currentItemShown = videosList.getCurrentItem();
        if(mSwipeLayout.isRefreshing()) {
            // Refreshed
            mSwipeLayout.setRefreshing(false);
        } else if (mSwipeLayout.isLoadingMore()) {
            // Load more
            mSwipeLayout.setLoadingMore(false);
        }

        if (!container.isLoadMore) {
            // Refresh (first page or pull to refresh)
            getmItemsList().clear();
        }
        nextPage = container.nextPage;
        // Load-more stays available only while the container gives a next page; a null nextPage
        // turns it off.
        mSwipeLayout.setLoadMoreEnabled(nextPage != null);

        getmItemsList().addAll(container.items);

        pagerAdapter.notifyDataSetChanged();
        if (mShowPager) {
            mPagerIndicator.refreshUI(getActivity(), mSectionId, getmItemsList().size());
            setCurrentSelection();
        }
        // An empty list leaves the pager alone; otherwise a refresh goes to page 0 and a load-more
        // keeps the current page, so a pager on page 7 stays on 7 after 10 more items are
        // appended.
        if (!getmItemsList().isEmpty()) {
        	if (!container.isLoadMore)
        		videosList.setCurrentItem(0);
        	else 
        		videosList.setCurrentItem(currentItemShown);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data); 

        GBLog.d(TAG, "request == " + requestCode + " result == " + resultCode);

        if (requestCode == 555) {
            // RESULT_OK (-1) and RESULT_CANCELED (0) leave the pager where it is; any other code
            // is read as a page index, with -555 meaning page 0 because 0 itself is
            // RESULT_CANCELED. For example, a result of 4 moves the pager to page 4.
            if ((resultCode != Activity.RESULT_OK && resultCode != Activity.RESULT_CANCELED)) {
            	videosList.setCurrentItem((resultCode == -555) ? 0 : resultCode);
            }
        }
    }
}
