/*
 * Adds item loading and an ad banner to the navbar fragment. After the base view is built,
 * onCreateView shows the category selector that matches the template, resets the subsection to 0,
 * applies the section's navbar effect and recomputes the strip height. Subsection changes,
 * pull-to-refresh and load-more each request items from DataManager with this fragment as the
 * listener. The banner manager is created on the first resume, refreshed on later resumes and
 * stopped on every stop.
 */
package com.obvizo.v2.core.common.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.views.swiperefresh.SwipeRefreshLayout;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

import java.util.ArrayList;

public abstract class SimpleNavbarListFragment extends SimpleNavbarFragment implements
		RootActivity.SubsectionChangeListener,
		SwipeRefreshLayout.Callbacks,
		IDataManager.ItemsListener,
        AdsManagerListener {
	
	
	private static final String TAG = SimpleNavbarListFragment.class.getSimpleName();
	
	private ArrayList<GBItem> mItemsList = new ArrayList<GBItem>();
	
	protected String nextPage;
	private AdsBannerManager bannerManager;
	
	public SimpleNavbarListFragment()
	{
	}
	
	public SimpleNavbarListFragment(String pSectionId, int pSubsectionIndex) {
		super(pSectionId, pSubsectionIndex);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = super.onCreateView(inflater, container, savedInstanceState);
		
		
		// When local categories are disabled the template is already NONE, so none of the branches
		// below runs.
		if(Settings.getGbsettingsSectionsSubsectionsEnabled(mSectionId) && Settings.getGbsettingsSectionsSubsectionsCount(mSectionId) > 1) 
		{
			if(mCategoryTemplate == SettingsConstants.CategoryTemplate.CIRCLEBAND)
			{
				mCircleBand.setVisibility(View.VISIBLE);
				mCircleBand.initUI(getActivity(), mSectionId, this);
				// Discards any index recovered from arguments or saved state; the selector always
				// starts on the first subsection.
				mSubsectionIndex = 0;
				mCircleBand.selectSubsection(mSubsectionIndex);
			}
			if(mCategoryTemplate == SettingsConstants.CategoryTemplate.ICON_CIRCLEBAND)
			{
				mCategorieIconCircleBand.setVisibility(View.VISIBLE);
				mCategorieIconCircleBand.initUI(getActivity(), mSectionId, this);
				mSubsectionIndex = 0;
				mCategorieIconCircleBand.selectSubsection(mSubsectionIndex);
				
				// Only the icon band has the navbar arrow that expandIconCircle and
				// collapseIconCircle rotate.
				mNavbar.showCircleBandArrow(true);
			}
			if (mCategoryTemplate == SettingsConstants.CategoryTemplate.DROPDOWN)
			{
				mCategorieDropdown.setVisibility(View.VISIBLE);
				mCategorieDropdown.initUI(getActivity(), mSectionId, this);
				mSubsectionIndex = 0;
				mCategorieDropdown.selectSubsection(mSubsectionIndex);
			}
		}
		mNavBarEffect = Settings.getGbsettingsSectionsNavbarEffect(mSectionId);
		mNavbar.setNavbarEffect(mNavBarEffect, mSectionId);
		
		mNavbarHeight = getResources().getDimensionPixelOffset(R.dimen.navbar_height);
		computeUnderNavbarHeight();
		setUnderNavbarHeight();
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();

		// One manager per fragment instance; onStop stops it and the next onResume refreshes it
		// instead of creating another.
		if (bannerManager == null) {
			bannerManager = new AdsBannerManager(getActivity(), this, false, mSectionId);
		} else {
			bannerManager.refreshBanner(getActivity());
		}
	}

	@Override
	public void notifyChangeSubsection(int pSubsectionIndex)
	{
		mSubsectionIndex = pSubsectionIndex;
		// Differs from onRefresh in the last flag and in logging a category event instead of a
		// section one.
		DataManager.instance().getItems(this, mSectionId, pSubsectionIndex, true);
		StatsManager.getInstance().trackEvent("Category", "Did Appear", Settings.getGbsettingsSectionsSubsectionsTitle(mSectionId, pSubsectionIndex));
	}

	@Override
	public void onRefresh()
	{
		StatsManager.getInstance().trackEvent("Section", "Refreshed", Settings.getGbsettingsSectionsTitle(mSectionId));
		DataManager.instance().getItems(this, mSectionId, mSubsectionIndex, false);
	}

	@Override
	public void onLoadMore()
	{
		// Continues from the stored nextPage cursor with the current sorting name.
		DataManager.instance().getItems(this,
				                        nextPage,
				                        mSectionId,
				                        mSubsectionIndex,
                                        mSortingName,
				                        false,
				                        true,
				                        true,
				                        false,
                                        false);
	}

    @Override
    public void onAdExists(final View v)
	{
		// Clears any earlier ad first so the container holds one child.
		mAdView.removeAllViews();
		mAdView.addView(v);
		GBLog.w(TAG, "ad height = " + String.valueOf(mAdView.getHeight()));
		mAdView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAdExists(GBNativeAd ad) {

	}

	@Override
    public void onAdFailed() 
	{
		mAdView.setVisibility(View.GONE);
	}

	public void onCloseAd()
    {
        if(bannerManager != null)
            bannerManager.stopBanner();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // Stops the banner on each stop so it does not keep running while the fragment is off
        // screen.
        onCloseAd();
    }

    /**
     * Returns the live list, so changes made by callers affect this fragment's list.
     */
    public ArrayList<GBItem> getmItemsList()
    {
        return mItemsList;
    }
}
