/*
 * Base home-screen fragment that adds a banner ad slot and a scroll listener that slides the
 * under-navbar area and the navbar as a list scrolls. onCreateView reads the section's navbar
 * effect and sizes the under-navbar area to the navbar height. onResume creates the banner manager
 * on first use and refreshes it afterwards, and onStop stops it. The ad callbacks either place the
 * ad view in mAdView or hide mAdView. Subclasses attach mBaseScrollListener to their list and must
 * set mUnderNavBarRef and mNavbarDisparition first, because the listener reads both.
 */
package com.obvizo.v2.core.home.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.fragments.SimpleNavbarListFragment;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

public class HomeBaseFragment extends SimpleNavbarFragment implements AdsManagerListener
{

	private static final String		TAG				= SimpleNavbarListFragment.class.getSimpleName();


	public HomeBaseFragment() {}
	
	public HomeBaseFragment(String pSectionId) {
		super(pSectionId, -1);
	}

	@Override
	public View onCreateView(LayoutInflater pInflater, ViewGroup pContainer, Bundle pSavedInstanceState) {
		View currentView = super.onCreateView(pInflater, pContainer, pSavedInstanceState);

        mNavBarEffect = Settings.getGbsettingsSectionsNavbarEffect(mSectionId);
        mNavbar.setNavbarEffect(mNavBarEffect, mSectionId);
		mNavbarHeight = getResources().getDimensionPixelOffset(R.dimen.navbar_height);

        // The under-navbar area starts at the full navbar height, which is also the upper clamp
        // the scroll listener applies to its margin.
        mUnderNavbarHeight = mNavbarHeight;
        setUnderNavbarHeight();
        return currentView;
	}

    @Override
    public void onResume() {
        super.onResume();

        // The manager is built only on the first resume. Later resumes reuse it and refresh it,
        // which pairs with stopBanner being called from onStop.
        if(bannerManager == null)
        {
            bannerManager = new AdsBannerManager(getActivity(), this, false, mSectionId);
        } else {
            bannerManager.refreshBanner(getActivity());
        }
    }

    @Override
    public void onAdExists(View adView)
    {
        // Any earlier ad view is removed first, so mAdView holds only the latest one.
        mAdView.removeAllViews();
        mAdView.addView(adView);
        mAdView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdExists(GBNativeAd ads) {

    }
    @Override
    public void onAdFailed()
    {
        mAdView.setVisibility(View.GONE);
    }

    private AdsBannerManager bannerManager;

    public void onCloseAd()
    {
        if(bannerManager != null)
            bannerManager.stopBanner();
    }

    @Override
    public void onStop() {
        super.onStop();
        onCloseAd();
    }

    protected RecyclerView.OnScrollListener mBaseScrollListener = new RecyclerView.OnScrollListener()
    {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState)
        {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy)
        {
            // When the reference cell is off screen, the under-navbar is pushed fully up by its
            // own height. If the navbar hides on scroll, its margin is reset to 0.
            if(!mUnderNavBarRef.isShown())
            {
                setUnderNavbarMargin(-mUnderNavbarHeight);
                if(mNavbarDisparition)
                {
                    setNavbarMargin(0);
                }
            } else {
                // Calculate the underNavbar margin
                int refBottom = mUnderNavBarRef.getBottom();
                int underNavBarBottom = refBottom;
                // The margin is clamped to the range 0 to mUnderNavbarHeight. For example, with a
                // height of 56, a reference bottom of 80 gives 56 and a bottom of -10 gives 0.
                if(underNavBarBottom > mUnderNavbarHeight) underNavBarBottom = mUnderNavbarHeight;
                if(underNavBarBottom < 0) underNavBarBottom = 0;

                setUnderNavbarMargin(underNavBarBottom);

                //Calculate navbar margin
                if(mNavbarDisparition)
                {
                    // The navbar follows the reference bottom minus mCircleHeight, clamped to the
                    // range 0 to mNavbarHeight.
                    int navBarBottom = refBottom - mCircleHeight;
                    if(navBarBottom < 0) navBarBottom = 0;
                    if(navBarBottom > mNavbarHeight) navBarBottom = mNavbarHeight;

                    setNavbarMargin(navBarBottom);

                    // scaleY is the visible fraction of the navbar. With a height of 56 and
                    // navBarBottom of 28 it is 0.5. The previous value is kept so the next
                    // animation runs from it.
                    float scaleY = Math.abs((float)navBarBottom) / mNavbarHeight;	// Number between 0 and 1.
                    if(scaleY > 1) scaleY = 1;										// Just in case

                    mNavbar.setAspectScaleAnim(mPreviousScaleY,scaleY);

                    mPreviousScaleY = scaleY;

                    mNavbar.checkNavBarLayout(refBottom);
                }
            }

            super.onScrolled(recyclerView, dx, dy);
        }
    };
}
