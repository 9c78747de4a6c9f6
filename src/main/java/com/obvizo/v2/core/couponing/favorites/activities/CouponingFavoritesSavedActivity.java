/*
 * Hosts the saved-coupon list for one section, with a banner ad slot and usage statistics around
 * it. startActivity puts the section id into the intent. onCreate reads it back, finishes if it is
 * missing, and otherwise adds CouponingFavoritesListFragment on a fresh create. onResume creates
 * the AdsBannerManager on the first pass and asks it to refresh later. The manager reports back
 * through onAdExists or onAdFailed, which fill or hide mAdsView. onStart and onStop move a counter
 * shared across the app, and stats tracking stops when that counter reaches zero.
 */
package com.obvizo.v2.core.couponing.favorites.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.couponing.favorites.fragments.CouponingFavoritesListFragment;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.ads.AdsBannerManager;
import com.obvizo.v2.data.ads.AdsManagerListener;
import com.obvizo.v2.data.ads.GBNativeAd;

public class CouponingFavoritesSavedActivity extends FragmentActivity implements AdsManagerListener {
    private static final String TAG = CouponingFavoritesSavedActivity.class.getSimpleName();
    /**
     * Key shared by startActivity when writing the section id and by onCreate when reading it.
     */
    private static final String EXTRA_SECTION_ID = "EXTRA_SECTION_ID";

    /**
     * Stays null until the first onResume, then is reused so later resumes only refresh the
     * banner.
     */
    protected AdsBannerManager adsBannerManager;
    private ViewGroup mAdsView;
    private String mSectionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mSectionId = getIntent().getStringExtra(EXTRA_SECTION_ID);
        // Without a section id the activity closes before any layout is set, so none of the views
        // below exist in that case.
        if (mSectionId == null) {
            finish();
            return;
        }

        Utils.startingLoggedinUsersActivity(this, mSectionId);

        setContentView(R.layout.couponing_favorites_activity_layout);

        // Looked up before any ad callback can arrive, because onAdExists and onAdFailed
        // dereference this container without a null check.
        mAdsView = (ViewGroup) findViewById(R.id.ad_view);

        // The list fragment is added on a fresh create only; after a recreation with saved state
        // the restored fragment is kept.
        if (savedInstanceState == null) {
            // The fragment receives the same section id, so the list, its settings and its API
            // requests use the section this activity was opened for.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameCouponingFavoritesActivityContainer, CouponingFavoritesListFragment.newInstance(mSectionId))
                    .commit();
        }

    }

    /***************************************************************************
     * Public static methods
     ***************************************************************************/

    public static void startActivity(Context context, String sectionId) {
        // A null context or section id makes the call do nothing at all.
        if (context != null && sectionId != null) {
            Intent activity = new Intent(context, CouponingFavoritesSavedActivity.class);
            activity.putExtra(EXTRA_SECTION_ID, sectionId);
            context.startActivity(activity);

            // overridePendingTransition exists only on Activity, so any other Context gets the
            // default transition.
            if(context instanceof Activity){
                ((Activity)context).overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
            }
        }
    }

    /***************************************************************************
     * Overrides
     ***************************************************************************/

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

    /***************************************************************************
     * Ads Manager
     ***************************************************************************/

    @Override
    public void onAdExists(View ad) {
        // Clearing first keeps at most one banner in the slot when a refresh delivers a new ad.
        mAdsView.removeAllViews();
        mAdsView.addView(ad);
        mAdsView.setVisibility(View.VISIBLE);
    }

    /**
     * Native ads are ignored on this screen; only view-based banners are shown.
     */
    @Override
    public void onAdExists(GBNativeAd ad) {
    }

    @Override
    public void onAdFailed() {
        // GONE rather than INVISIBLE, so a failed ad takes up no layout space.
        mAdsView.setVisibility(View.GONE);
    }

    /***************************************************************************
     * Lifecycle
     ***************************************************************************/

    @Override
    public void onResume() {
        //on enregistre le PageView dans les stats
        StatsManager.getInstance().trackPageView("CouponsSaved");

        // codes de tracking en début de onResume
        FacebookManager.getInstance().activateInstallTracker(this);

        super.onResume();

        // The section id and this activity, as both context and listener, are handed over so the
        // banner's results come back to the callbacks above.
        if (adsBannerManager == null) {
            adsBannerManager = new AdsBannerManager(this, this, true, mSectionId);
        } else {
            adsBannerManager.refreshBanner(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Stats : incrementing number running activities and start tracking if we want stats
        GBApplication.incrementCounter();
        // Only started when not already running, so several activities starting in sequence do not
        // restart tracking.
        if(!StatsManager.getInstance().getIfStatManagerIsTracking()){
            StatsManager.getInstance().startTracking();
        }

        //Initialising the Extern Stats
        StatsManager.getInstance().startTrackingExternStats(this);
    }

    @Override
    public void onStop() {
        // We stop all the tracking related to that activity
        GBApplication.decrementCounter();
        // The decrement comes before this check, so the count reflects that this activity has
        // stopped; zero means no counted activity is still started.
        if(GBApplication.getCounterStateForBackground() == 0){
            //Stopping Tracking. When running activities goes to 0, stop stats tracking.
            StatsManager.getInstance().stopTracking();
        }

        //Stopping the tracking of ExternStats
        StatsManager.getInstance().stopTrackingExternStats(this);

        super.onStop();
    }
}
