/*
 * Shows one section's history of redeemed coupons. The static starter passes the section id as an
 * intent extra, and onCreate closes the screen if that id is missing; otherwise it hosts the list
 * fragment built for that id. The activity also acts as the banner-ad listener, filling or hiding
 * the ad container. In onStart and onStop it changes an application-wide counter, and global stats
 * tracking stops once that counter falls to zero.
 */
package com.obvizo.v2.core.couponing.historical.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.couponing.historical.fragments.CouponingHistoricalListFragment;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

public class CouponingHistoricalActivity extends FragmentActivity implements AdsManagerListener {

    private static final String TAG = CouponingHistoricalActivity.class.getSimpleName();

    /**
     * Intent extra key shared by startActivity and onCreate; the hosted fragment reads its section
     * id under its own argument key.
     */
    private static final String EXTRA_SECTION_ID 		= "EXTRA_SECTION_ID";

    private ViewGroup 		    mAdsView;
    private String              mSectionId;

    protected AdsBannerManager 	adsBannerManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        mSectionId = getIntent().getStringExtra(EXTRA_SECTION_ID);
        // No layout or fragment can be configured without a section id, so the activity closes
        // before setting content; the overridden finish still plays the back animation.
        if (mSectionId == null) { finish(); return; }

        Utils.startingLoggedinUsersActivity(this,
                mSectionId);

        // Content view
        setContentView(R.layout.couponing_historical_activity_layout);

        // Init main container
        mAdsView = (ViewGroup) findViewById(R.id.ad_view);

        // Get new fragment manager
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // Add fragment to activity
        ft.add(R.id.frameCouponingHistoricalActivityContainer, CouponingHistoricalListFragment.newInstance(mSectionId));
        ft.commit();
    }

    public static void startActivity(Context context, String sectionId) {
        // Does nothing at all for a missing context or id, so no activity starts and no transition
        // is overridden.
        if (context == null || sectionId == null)
            return;

        // Create a new intent
        Intent intent = new Intent(context, CouponingHistoricalActivity.class);

        // Add extra
        intent.putExtra(EXTRA_SECTION_ID, sectionId);

        // start activity
        context.startActivity(intent);

        // Override pending transition
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
        }
    }

    @Override
    public void onAdExists(GBNativeAd nativeAd) {
        // Nothing to do
    }

    @Override
    public void onAdExists(View adView) {
        // Clears any earlier banner before adding the new one, so repeated refreshes never stack
        // several ad views.
        mAdsView.removeAllViews();
        mAdsView.addView(adView);
        mAdsView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailed() {
        // The container is removed from layout rather than left empty, so a failed ad takes no
        // space.
        mAdsView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        // Coupon historical screen Analytics
        StatsManager.getInstance().trackPageView("CouponHistory");

        // app activated event
        FacebookManager.getInstance().activateInstallTracker(this);

        super.onResume();

        // The banner manager is created on the first resume, with this activity as its listener;
        // each later resume only refreshes the existing banner.
        if (adsBannerManager == null) {
            adsBannerManager = new AdsBannerManager(this, this, true, mSectionId);
        }else{
            adsBannerManager.refreshBanner(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each start increments the shared counter, and onStop decrements it, so the count tracks
        // started activities that follow this pattern.
        GBApplication.incrementCounter();
        if(!StatsManager.getInstance().getIfStatManagerIsTracking()){
            StatsManager.getInstance().startTracking();
        }

        // External stats
        StatsManager.getInstance().startTrackingExternStats(this);
    }

    @Override
    public void onStop() {
        GBApplication.decrementCounter();

        // A count of zero means no counted activity is started, so global tracking stops here; the
        // next onStart starts it again if it is not running.
        if(GBApplication.getCounterStateForBackground() == 0){
            StatsManager.getInstance().stopTracking();
        }

        StatsManager.getInstance().stopTrackingExternStats(this);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }
}
