/*
 * Shows a section's subsections as pages of a ViewPager, with a category selector chosen from the
 * section's settings: a circle band, an icon circle band, a page indicator or a dropdown.
 * Selection flows both ways. A swipe reaches setSelection, which updates the active selector and
 * the navbar title, and a pick in a selector arrives through notifyChangeSubsection, which moves
 * the pager. mPager is never assigned here, so it must be set before initPagerBehaviour or
 * notifyChangeSubsection runs. A sponsor banner manager is created on the first resume, refreshed
 * on later resumes and stopped on stop, and its callbacks fill or hide the ad container.
 */
package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

/**
 * 
 * Base Fragment class for handling all the majority of the view pagers UI 
 * 
 *
 */
public abstract class SimpleNavbarPagerFragment extends SimpleNavbarFragment implements RootActivity.SubsectionChangeListener, AdsManagerListener {

	private final static String TAG = SimpleNavbarListFragment.class.getSimpleName();
	
	public SettingsConstants.CategoryTemplate mCategoryTemplate;
	
	protected ViewPager mPager;
	
	public SettingsConstants.NavbarEffect mNavBarEffect;
	
	/**
	 * Stays -1 until initPagerBehaviour runs and is read only by the log in onViewStateRestored.
	 */
	private int mSubsectionIndexInInitBehaviour = -1;
	
	private AdsBannerManager bannerManager;
	
	/** constructor **/
	public SimpleNavbarPagerFragment() {
		super();
	};
	
	/** constructor **/
	public SimpleNavbarPagerFragment(String sectionId, int pSubsectionIndex) {
		super(sectionId, pSubsectionIndex);
	};
	
	
	/*
	 * Creates and returns the view to display based on its state
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		mCategoryTemplate = Settings.getGbsettingsSectionsCategoriesTemplate(mSectionId);
		
		// A selector is set up only when subsections are enabled and more than one exists; with a
		// count of 1 the template becomes NONE, so setSelection skips the page indicator branch.
		if (Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1)
		{
			if (mCategoryTemplate == SettingsConstants.CategoryTemplate.CIRCLEBAND)
			{
				mCircleBand.setVisibility(View.VISIBLE);
				mCircleBand.initUI(getActivity(), mSectionId, this);
				mCircleBand.selectSubsection(mSubsectionIndex);
			}
			else if (mCategoryTemplate == SettingsConstants.CategoryTemplate.ICON_CIRCLEBAND)
			{
				mCategorieIconCircleBand.initUI(getActivity(), mSectionId, this);
				mCategorieIconCircleBand.selectSubsection(mSubsectionIndex);
				
				// A navbar tap toggles the icon circle, collapsing it when mIsIconCircleShown is
				// true and expanding it otherwise.
				mNavbar.setClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) 
					{
						if (mIsIconCircleShown) {
							collapseIconCircle();
						} else {
							expandIconCircle();
						}
						
					}
				});
				
				mNavbar.showCircleBandArrow(true);
			}
			else if (mCategoryTemplate == SettingsConstants.CategoryTemplate.PAGER)
			{
				mCategoryPagerIndicator.setVisibility(View.VISIBLE);
				mCategoryPagerIndicator.refreshUI(getActivity(), mSectionId, Settings.getGbsettingsSectionsSubsectionsCount(mSectionId));
				// The indicator starts at 0 here; the setSelection call in initPagerBehaviour
				// later moves it to the stored index.
				mCategoryPagerIndicator.setSelection(0);
			}
			else if (mCategoryTemplate == SettingsConstants.CategoryTemplate.DROPDOWN)
			{
				mCategorieDropdown.setVisibility(View.VISIBLE);
				mCategorieDropdown.initUI(getActivity(), mSectionId, this);
				mCategorieDropdown.selectSubsection(mSubsectionIndex);
			}
		} 
		else 
		{
			mCategoryTemplate = SettingsConstants.CategoryTemplate.NONE;
		}
		
		// The navbar effect is applied whatever template was chosen, including NONE.
		mNavBarEffect = Settings.getGbsettingsSectionsNavbarEffect(mSectionId);
		mNavbar.setNavbarEffect(mNavBarEffect, mSectionId);
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		//SPONSOR BANNER
		if (bannerManager  == null)
			bannerManager = new AdsBannerManager(getActivity(), this, false, mSectionId);
		else 
		{
			bannerManager.refreshBanner(getActivity());
		}
		
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void notifyChangeSubsection(int pSubsectionIndex) {
		// The index is stored before the pager moves, so the setSelection reached through
		// onPageSelected sees the same value.
		mSubsectionIndex = pSubsectionIndex;
		mPager.setCurrentItem(pSubsectionIndex, true);
		//analytics
		StatsManager.getInstance().trackEvent("Category", "Did Appear", Settings.getGbsettingsSectionsSubsectionsTitle(mSectionId, pSubsectionIndex));
	}
	
	protected void initPagerBehaviour() {
		
		// Page count is the subsection count when subsections are enabled and the count is
		// nonzero, otherwise 1.
		int default_limit = Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) != 0 && Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) ? 
				Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) : 1;
				
		// Math.min caps the limit at 1 for any count, so with 5 subsections only one page on each
		// side stays loaded.
		mPager.setOffscreenPageLimit(Math.min(default_limit, 1));
		
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
  			
			@Override
			public void onPageSelected(int position) 
			{
				setSelection(position);	
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		// Page 0 is the pager's starting page, so only a positive index needs a move.
		if (mSubsectionIndex > 0)
			mPager.setCurrentItem(mSubsectionIndex, true);
		
		
		GBLog.i("onViewCreated initBehaviour", "subections index = "+mSubsectionIndex);
		
		// With index 0 no page change happens, so this call is what syncs the selector and title
		// at start.
		setSelection(mSubsectionIndex);
		
		mSubsectionIndexInInitBehaviour = mSubsectionIndex;
		
		
	}
	
	public void setSelection(int subsectionIndex) {
		mSubsectionIndex = subsectionIndex;
		// Exactly one selector is updated, checked in this order: a visible circle band, then an
		// initialized icon circle band, then an initialized dropdown, then the page indicator for
		// the PAGER template; the title is refreshed in every case.
		if (mCircleBand.isShown()) {
			mCircleBand.selectSubsection(subsectionIndex);
		} else if (mCategorieIconCircleBand.hasBeenInitialized()) {
			mCategorieIconCircleBand.selectSubsection(subsectionIndex);
		} else if (mCategorieDropdown.hasBeenInitialized()) {
			mCategorieDropdown.selectSubsection(subsectionIndex);
		} else if (mCategoryTemplate == SettingsConstants.CategoryTemplate.PAGER) {
			mCategoryPagerIndicator.setSelection(subsectionIndex);
		}
		
		mNavbar.refreshNavbarTitle(mSectionId, subsectionIndex);
	}
	
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		GBLog.i("onViewStateRestored", "subections index = "
				+ mSubsectionIndex + " and savedInstance = null ?"
				+ String.valueOf(savedInstanceState == null) + " init subsection index = " 
				+ mSubsectionIndexInInitBehaviour + " pager current item "+ mPager.getCurrentItem());
		super.onViewStateRestored(savedInstanceState);
	}
	
	
	

	@Override
	public void onAdExists(View v) {
		 // Old views are removed first, so repeated callbacks leave only the latest ad view in the
		 // container.
		 mAdView.removeAllViews();
		 mAdView.addView(v);
		 GBLog.w(TAG, "ad height = "+ String.valueOf(mAdView.getHeight()));
		 mAdView.setVisibility(View.VISIBLE);
		 
	}

	@Override
	public void onAdFailed() {
		mAdView.setVisibility(View.GONE);
	}

	@Override
	public void onAdExists(GBNativeAd ad) {
		
	}

	/**
	 * Does nothing before the first onResume, when no manager exists yet.
	 */
	public void onCloseAd(){
		if(bannerManager != null)
			bannerManager.stopBanner();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// The banner is stopped on each stop; the next onResume refreshes the same manager instead
		// of creating one.
		onCloseAd();
	}
	
}
