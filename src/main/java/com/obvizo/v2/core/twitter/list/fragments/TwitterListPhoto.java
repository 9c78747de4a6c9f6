/*
 * A Twitter profile fragment that shows a cover banner cell above a scrolling list of tweets, with
 * swipe-to-refresh and load-more. onCreateView builds the views, registers this fragment as swipe
 * callback and header listener, and asks DataManager for the first page. Results come back through
 * itemsRetrieved, which fills the shared tweet list and restyles the banner through initFirstCell,
 * or through itemsNotRetrieved. While the user drags, the scroll listener moves the under-navbar
 * and navbar and calls onListScroll, which shrinks, shifts and fades the banner and updates the
 * flag reported by isHeaderVisible.
 */
package com.obvizo.v2.core.twitter.list.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleMulticatListFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarPagerFragment;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBTwitter;
import com.obvizo.v2.core.data.models.content.GBTwitterPageInfos;
import com.obvizo.v2.core.twitter.list.adapters.TwitterListPhotoAdapter;
import com.obvizo.v2.core.twitter.list.views.TwitterListPhotoCoverCell;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

import java.util.ArrayList;
import java.util.Collection;

public class TwitterListPhoto extends SimpleMulticatListFragment implements SwipeRefreshLayout.HeaderListener{

	private static final String TAG = TwitterListPhoto.class.getSimpleName();
	
	/**
	 * Banner cell holding the profile cover; resized by direct layout() calls while scrolling and
	 * restored in initFirstCell.
	 */
	private  TwitterListPhotoCoverCell mBannerFirstCell;
	
	//The list
	private TwitterListPhotoAdapter mAdapter;
	/**
	 * Starts empty rather than null, so getmListTweets is safe to use before the first page
	 * arrives; it is the same list handed to the detail screen on click.
	 */
	private ArrayList<GBTwitter> mListTweets = new ArrayList<GBTwitter> (0);
	private ListView mTweetsListView;
	
	private GBTwitterPageInfos mPageInfos;
	
	//swipe to refresh layout
    private SwipeRefreshLayout mSwipeLayout;
    /**
     * Right edge used for every manual layout() of the banner and its children.
     */
    private int screenWidth;
    /**
     * Full banner height: cover dimension plus the under-navbar height; scroll offsets at or
     * beyond it hide the banner.
     */
    private int firstCellHeight;
    /**
     * True until the first scroll; afterwards true only when the banner is back at full height.
     */
    private boolean mVisible = true;
	
    /**
     * Public no-argument constructor, which Android needs to recreate the fragment.
     */
    public TwitterListPhoto() {
    }
    
	public TwitterListPhoto(String sectionId, int subsectionItemID) {
		super(sectionId, subsectionItemID);

	}

	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View rootView = super.onCreateView(inflater, container, savedInstanceState);
		

		
		//Inits the list
		inflater.inflate(R.layout.common_list_separated_fragment, this.getContentView(), true);
		mBannerFirstCell = (TwitterListPhotoCoverCell) rootView.findViewById(R.id.twitter_list_photo_banner_first_cell);
		mBannerFirstCell.setClickable(true);

		
		//paddings
		int leftPadd = 0;
		int rightPadd =0;
		int bottomPadd =0;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		
		// For example, a 200 px cover and a 50 px under-navbar give 250.
		firstCellHeight = getResources().getDimensionPixelSize(R.dimen.twitter_photo_cover_h)+mUnderNavbarHeight;
		

		//Initializes variables and layout
		mNavbar = ((SimpleNavbarPagerFragment) this.getParentFragment()).mNavbar;
		mUnderNavBarRef = mFirstCell;
		// Both casts assume the parent fragment is a SimpleNavbarPagerFragment; navbar hiding runs
		// only when its effect is HIDE.
		mNavbarDisparition = ((SimpleNavbarPagerFragment) this.getParentFragment()).mNavBarEffect == SettingsConstants.NavbarEffect.HIDE;
		
		
		// Inits the swipe layout
        mSwipeLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.swipe_layout);
        mSwipeLayout.initUI(mSectionId, mCategoryTemplate, Settings.getGbsettingsNavbarPulltorefresh(), Settings.getGbsettingsLoadmoreTextcolor());
        mSwipeLayout.setCallbacks(this);
        mSwipeLayout.setHeaderListener(this);
		
        //Init the list
    	mTweetsListView = (ListView) rootView.findViewById(R.id.list);
    	UiUtils.reinitListView(mTweetsListView);
    	
	
    	// The negative top padding on the swipe layout and the equal top padding on the list
    	// cancel out, so rows start below the navbar but can scroll under it.
    	mSwipeLayout.setPadding(leftPadd, -mNavbarHeight, rightPadd, 0);
    	mTweetsListView.setPadding(0, mNavbarHeight, 0, bottomPadd);
    	
    	//Create the adapter
    	mAdapter = new TwitterListPhotoAdapter(this, getActivity(),mSectionId);
    	mTweetsListView.setAdapter(mAdapter);

    	mAdapter.setOnTwitterItemClick(new TwitterListPhotoAdapter.OnTwitterItemClick() {
			
			@Override
			public void onItemClick(int listItemPosition) {
				
				// Negative positions are ignored so no detail screen opens for them.
				if(listItemPosition >= 0) {
					final Intent intent = NavigationAndDetailsFactory.createTweetDetailIntent(mSectionId, getmListTweets(), listItemPosition, getActivity());
					startActivity(intent);
					NavigationAnimationUtils.overrideForwardAnimation(getActivity(), NavigationAnimationUtils.NavigationAnimationType.LATERAL);
				}
			}
		});
    	
    	
    	//The on scroll listeners
    	mTweetsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

    		@Override
    		public void onScrollStateChanged(AbsListView view, int scrollState) {

    			//When scroll start set var to true
    			if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL)
    				mUserScrolled = true;
    		}

    		@Override
    		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    			
    			//when a scroll happen 
    			if(mUserScrolled){
    				// Only runs after a touch scroll has been seen, so list movement before any
    				// user drag leaves the banner and navbars untouched.
    				onListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    	        	
    	        	
    	        	// Once the reference cell is off screen the under-navbar is pushed fully out
    	        	// of view.
    	        	if(!mUnderNavBarRef.isShown()){
    	        			//Place the under navbar under the view
    	    				setUnderNavbarMargin(-mUnderNavbarHeight);
    	    				
    	    				if(mNavbarDisparition)
    	    					setNavbarMargin(0);
    	    			
    	    		}else{
    	    				//Get the position of the childview 0
    	    				int refBottom = mUnderNavBarRef.getBottom() - mNavbarHeight ;
    	    				
    	    				//Compute the childview 0 height to fit in the underNavbar
    	    				int under = refBottom;
    	    				
    	    				if (under > mUnderNavbarHeight) {
    	     					under = mUnderNavbarHeight;
    	    				}

    	    				if (under < 0) {
    		   					under = 0;
    		     			}
    	    	    		
    	    				setUnderNavbarMargin(under);
    	    				
    	    				if(mNavbarDisparition){
    		    				
    		        			// Clamped to [0, mNavbarHeight], then turned into a 0..1 scale;
    		        			// e.g. 28 out of a 56 px navbar gives 0.5.
    		        			int navBarHide =  refBottom- mCircleHeight;
    		        			if(navBarHide < 0)
    		        				navBarHide = 0;
    		        			
    		        			if(navBarHide > mNavbarHeight)
    		        				navBarHide = mNavbarHeight;
    		        			
    		        			setNavbarMargin(navBarHide);
    		        			
    		        			float scaleY =	Math.abs((float)navBarHide) / (float) mNavbarHeight;
    		           			
    		        			if(scaleY > 1)
    		        				scaleY = 1;
    		        			
    		        			// The previous scale is kept so each animation starts where the
    		        			// last one stopped.
    		        			mNavbar.setAspectScaleAnim(mPreviousScaleY, scaleY);
    		        			mPreviousScaleY = scaleY;	
    		        			
    	        			
    		        			
    		        			mNavbar.checkNavBarLayout(refBottom);
    		        			
    		                }
    	    		}
    			}
    		}
        });
    	
    	//retrieving items and page infos
    	showProgressBar();
    	// The fragment itself is passed as the callback, so the result arrives in itemsRetrieved
    	// or itemsNotRetrieved, which hide this progress bar.
    	DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, true);
    	
    	//hide under view
    	int headerVisibility = View.VISIBLE;
         // The under-navbar is hidden for sections whose first cell is set to sit on top with
         // transparency.
         if(Utils.shouldFirstcellTopWithTransparency(mSectionId)){
         	headerVisibility = View.GONE;
         }
         mUnderNavbar.setVisibility(headerVisibility);
        
    	return rootView;
	}

	/**
	 * Called when the back/next page of items has been successfully retrieved.
	 */
	@Override
	public void itemsRetrieved(IDataManager.ItemsContainer container){
		
		
		// Hide the progress bar
		hideProgressBar();
		GBLog.i(TAG,"itemsRetrieved");
		
		// Init vars
		setmPageInfos((GBTwitterPageInfos)container.infos);
				
		// Clear the list
		if(mSwipeLayout.isRefreshing()){
    		mSwipeLayout.setRefreshing(false);
    		getmListTweets().clear();
    	}
    	else if(mSwipeLayout.isLoadingMore()){
    		mSwipeLayout.setLoadingMore(false);
    	}else{
    		//at start when no swipe
    		getmListTweets().clear();
    	}
    	
    	// Setup the pagination
    	mNextPage = container.nextPage;
    	// Load-more stays available only while the container reports a next page.
    	mSwipeLayout.setLoadMoreEnabled(mNextPage != null);
    	
    	// Add the retrieved items
    	getmListTweets().addAll((Collection<? extends GBTwitter>) (Collection) container.items);  	
    	
    	// update
    	((BaseAdapter)mTweetsListView.getAdapter()).notifyDataSetChanged();
    	
    	//(re)set first cellHeight 
   		initFirstCell();

    	
		
	}
	
	/**
	 * Reads the per-section banner style settings and hands them with the page infos to the
	 * banner; when no infos exist yet, only the layout reset at the end runs.
	 */
	private void initFirstCell() {
		GBLog.i(TAG,"initFirstCell");
				//title
		    	int mUsernameColor = Settings.getGbsettingsSectionsBannertitlefontColor(mSectionId);
		    	int mUsernameSize = Settings.getGbsettingsSectionsBannertitlefontSize(mSectionId);
		    	Typeface mUsernameTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsBannertitlefontUrl(mSectionId));
		    	
		    	// description
		    	int mDescriptionColor = Settings.getGbsettingsSectionsBannersubtitlefontColor(mSectionId);
		    	int mDescriptionSize = Settings.getGbsettingsSectionsBannersubtitlefontSize(mSectionId);
		    	Typeface mDescriptionTypeface = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsBannersubtitlefontUrl(mSectionId));
		    	
		    	// background cover color
		    	int mProfileBackgroundColor = Settings.getGbsettingsSectionsBannerbackgroundcolor(mSectionId);
		    	
		    	// info container
		    	int mInfosTextSize = Settings.getGbsettingsSectionsBannerinfosfontSize(mSectionId);
		    	int mInfosTextColor = Settings.getGbsettingsSectionsBannerinfosfontColor(mSectionId);
		    	Typeface mInfosTypeFace = DataManager.instance().getTypeface(Settings.getGbsettingsSectionsBannerinfosfontUrl(mSectionId));
		    	
		    	//follow buttons
		    	int mFollowTextColor = Settings.getGbsettingsSectionsFollowbuttoncoloroff(mSectionId);
		    	// The not-following button uses the same setting for text and border, with
		    	// background colour value 0.
		    	int mFollowBorderColor = Settings.getGbsettingsSectionsFollowbuttoncoloroff(mSectionId);
		    	int mFollowBackgroundColor = 0;
		    	
		    	// follow is following button
		    	int mFollowBackgroundColor2 = Settings.getGbsettingsSectionsFollowbuttonfillcolor(mSectionId);
		    	int mFollowTextColor2 = Settings.getGbsettingsSectionsFollowbuttoncoloron(mSectionId);
		    	
		    
		    	//profilpic
		    	float mProfileCornerRadius = Settings.getGbsettingsSectionsProfilepicradius(mSectionId);
		    	
		   // Feed the infos
			if(getmPageInfos() != null){
				mBannerFirstCell.initUI(	getActivity(),
						getmPageInfos().getBannerImage(),
						getmPageInfos().getLargethumbnail(),
						getmPageInfos().getFullName(),
						mUsernameColor,
						mUsernameTypeface,
						mUsernameSize,getmPageInfos().getBio(),
						mDescriptionColor,
						mDescriptionTypeface,mDescriptionSize,
						getmPageInfos().getNbTweets(),getmPageInfos().getNbFollowers(),getmPageInfos().getNbFollowing(),
						mInfosTextColor, mInfosTypeFace, mInfosTextSize,
	    				mFollowBorderColor, mFollowBackgroundColor, mFollowTextColor,mFollowBackgroundColor2, mFollowTextColor2,
	    				mProfileCornerRadius, mProfileBackgroundColor,getmPageInfos().getScreenName(), getmPageInfos().getUserId(),mSectionId);
				
			}
			//need to reset the layout params

	    	
	    	RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mBannerFirstCell.getLayoutParams();
	    	// Scrolling resizes the banner with layout() without touching its params, so resetting
	    	// height and margins here restores its full size; the cast assumes a RelativeLayout
	    	// parent.
	    	params.height = firstCellHeight;

	    	params.setMargins(0, 0, 0, 0);
	    	mBannerFirstCell.setLayoutParams(params);
	    	mBannerFirstCell.setTopMargin(mUnderNavbarHeight);

		
	}

	/**
	 * Called when a back/next page of items could not be retrieved.
	 */
	@Override
	public void itemsNotRetrieved(){
		
		// Hide the progress bar
		hideProgressBar();
		// On failure the current list is kept and only the refresh or load-more indicator is
		// stopped.
		GBLog.i(TAG,"itemsNotRetrieved");
		
		
		//reset swipe layout
    	if(mSwipeLayout.isRefreshing()){
    		mSwipeLayout.setRefreshing(false);
    	}
    	else if(mSwipeLayout.isLoadingMore()){
    		mSwipeLayout.setLoadingMore(false);
    	}
	}

	/**
	 * Returns the live list, not a copy; the click handler passes it straight to the detail
	 * intent.
	 */
	public ArrayList<GBTwitter> getmListTweets() {
		return mListTweets;
	}

	public GBTwitterPageInfos getmPageInfos() {
		return mPageInfos;
	}

	public void setmPageInfos(GBTwitterPageInfos mPageInfos) {
		this.mPageInfos = mPageInfos;
	}
	
	/**
	 * Derives a scroll offset from the first visible child only: top 40 px above the edge with a
	 * 56 px navbar gives 96; when that child is not item 0, its height is added.
	 */
	public void onListScroll(AbsListView view,int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		
		View v = mTweetsListView.getChildAt(0);
		if(v != null){
			
			int mMinY = - v.getTop() + mNavbarHeight;
			
			if (firstVisibleItem != 0)
				mMinY += v.getHeight();
			
			setAnimationScrollingList(mMinY);
		}
	}

	
	public void setAnimationScrollingList(int y) {
	
		// At or past the full banner height the banner is hidden and reported as not visible.
		if(y >= firstCellHeight){
    		mBannerFirstCell.setVisibility(View.INVISIBLE);
        	mVisible = false;
    	}
   		else{
    		mBannerFirstCell.setVisibility(View.VISIBLE);
    		
    		// For example, height 250 and offset 100 leave a 150 px banner.
    		int height = firstCellHeight - y;
	        
	     		
    		mBannerFirstCell.layout(0, 0, screenWidth, height);
	
	        if (mBannerFirstCell.getBackgroundCover() != null) {
		         
	        	// The main container moves up by y while the cover moves down by y; the info block
	        	// moves by two thirds of y plus the under-navbar, e.g. y 90 and 50 px give a top
	        	// of 110.
	        	mBannerFirstCell.getMainContainer().layout(0, -y, screenWidth, height + y);
					
				// Update the picture position
				mBannerFirstCell.getBackgroundCover().layout(0, y, screenWidth, height +y);
				
				mBannerFirstCell.getPersonalInfoContainer().layout(0, y - y/3 + mUnderNavbarHeight, screenWidth, height +y);

			} float x = (2 * y);
			// Fades twice as fast as it shrinks: 250 height and offset 100 give 1 - 200/250 = 0.2,
			// and offsets of 125 or more reach 0.
			float opacity = 1.0f - (x / firstCellHeight);
			if(opacity >1)
				opacity = 1;
			
			if(opacity < 0)
				opacity = 0.0f;

			mBannerFirstCell.setOpacity(opacity);
	        
	     		
    		// The banner was just laid out with its bottom at firstCellHeight - y, so this is true
    		// only when y is 0.
    		mVisible	= mBannerFirstCell.getBottom() == firstCellHeight;
    	}
	}
	

	public TwitterListPhotoCoverCell getTwitterListPhotoCoverCell(){
		return mBannerFirstCell;
	}
	
	@Override
	public boolean isHeaderVisible() {
		
		// Read by the swipe layout through its header listener.
		return mVisible;
	}

	public int getFirstCellHeight() {
		return firstCellHeight;
	}
}
