/*
 * Shows a list of tweets as swipeable detail pages, opened with a section id, the selected
 * position and the ids of cached items. onCreate loads the tweets from the cache, builds the
 * layout and pager, and records stats for the first shown tweet and then for each selected page.
 * newFragment and nbFragments feed the inherited pager adapter one fragment per tweet. A banner
 * manager is created on the first onResume, refreshed on later resumes and page changes, and
 * stopped in onStop. Its callbacks show or hide the ad strip and move the pager's top padding to
 * match.
 */
package com.obvizo.v2.core.twitter.detail.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBTwitter;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.twitter.detail.fragments.TweetDetailFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;
import java.util.List;

public class TweetDetailActivity extends DetailSwipeActivity implements AdsManagerListener{
	
	protected List<GBTwitter> mTweets;
	private AdsBannerManager bannerManager;
	private ViewGroup mAdView;
	
   @Override
	protected void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   
	   Bundle data = getIntent().getExtras();
	   // The section id arrives under the "sectionIndex" key. The double cast through the raw List
	   // lets the cache result be typed as a list of GBTwitter.
	   mSectionId = data.getString("sectionIndex");
	   final int start = data.getInt("selectedItem");
	   ArrayList<String> ids = data.getStringArrayList("items_ids");
	   mTweets = (List<GBTwitter>) (List) DataManager.instance().getItemsFromCacheForDetails(ids);
	   
		getLayoutInflater().inflate(R.layout.twitter_detail_classic_activity, mRootContainer, true); 

		mNavbar = (CommonNavbar) findViewById(R.id.navbar);
		mNavbar.initUI(mSectionId, -1, false);
		addBackButtonToNavbar();
		
		ImageView background = (ImageView) findViewById(R.id.main_background);
		Drawable backgroundDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
		background.setImageDrawable(backgroundDrawable);
		
		mPager = (ViewPager) findViewById(R.id.viewpager);
		// The starting page is set before the page listener is added, so this selection is never
		// reported to it. The stats call below covers the first tweet instead, guarded because an
		// empty list has no item to read.
		mPager.setAdapter(mPagerAdapter);
		mPager.setCurrentItem(start);
		//first stats
		if (!mTweets.isEmpty())
			StatsManager.getInstance().checkListAndAddItemForStats(mTweets.get(mPager.getCurrentItem()),mTweets.get(mPager.getCurrentItem()).getThumbnail(), mSectionId);

		
		mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// Each newly selected page counts a TweetDetail page view, records that tweet for
			// stats, and reloads the banner once one exists.
			@Override
			public void onPageSelected(int arg0) {		
				// track page view
				StatsManager.getInstance().trackPageView("TweetDetail");
				
				StatsManager.getInstance().checkListAndAddItemForStats(mTweets.get(mPager.getCurrentItem()),mTweets.get(mPager.getCurrentItem()).getThumbnail(), mSectionId);

				// bannerManager is only created in onResume, hence the null check.
				if(bannerManager != null)
					bannerManager.refreshBanner(TweetDetailActivity.this);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) { }
			
			@Override
			public void onPageScrollStateChanged(int arg0) { }
			
		});
		
		// Asks the adapter to re-read its page count and pages through nbFragments and
		// newFragment.
		mPagerAdapter.notifyDataSetChanged();
		
		// Keep pages below the navbar
		mPager.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.navbar_height), 0, 0);
		
		// The ad container is filled by onAdExists and hidden by onAdFailed.
		mAdView = (ViewGroup) findViewById(R.id.ad_view);
   }
   
   @Override
	public void onResume() {
		super.onResume();
		
		// Ads
		if(bannerManager == null){
			// The manager is built once, on the first resume, with this activity as both context
			// and listener; later resumes only refresh the existing banner.
			bannerManager = new AdsBannerManager(this, this, true, mSectionId); 
		}else{
			bannerManager.refreshBanner(this);
		}
	}

	@Override
	protected Fragment newFragment(int position) {
		// One fragment per tweet, each carrying the section id and its tweet; position runs from 0
		// to nbFragments() - 1.
		return new TweetDetailFragment(mSectionId, mTweets.get(position));
	}

	@Override
	protected int nbFragments() {
		return mTweets.size();
	}
	
	@Override
   	public void onStop() {
   		super.onStop();
   		// Stops the banner whenever the screen leaves view; onResume refreshes it on return.
   		onCloseAd();
   	}
	
	@Override
	public void finish() {
		super.finish();
		// Applied right after finish so that closing uses the lateral back animation.
		overridePendingTransition(R.anim.activity_back_enter_lateral_animation,
				R.anim.activity_back_exit_lateral_animation);
	}

	@Override
	public void onAdExists(View adView) {
		// Any earlier ad view is removed first so only one is shown. The top padding then grows to
		// the navbar-plus-ad height so pages start below both.
		mAdView.removeAllViews();
		mAdView.addView(adView);
		mAdView.setVisibility(View.VISIBLE);
		
		// Edit view padding
				mPager.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.navbar_plus_ad_view_height), 0, 0);
	}

	@Override
	public void onAdFailed() {
		// With no ad the strip is hidden and the padding returns to the navbar height set in
		// onCreate.
		mAdView.setVisibility(View.GONE);
		
		// Edit view padding
		mPager.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.navbar_height), 0, 0);
	}

	@Override
	public void onAdExists(GBNativeAd ad) { 	}

	/**
	 * Does nothing when no banner manager has been created yet.
	 */
	public void onCloseAd() {
		if(bannerManager != null)
			bannerManager.stopBanner();
	}
}
