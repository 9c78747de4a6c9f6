/*
 * Wraps the Mobfox SDK so one handler serves both a banner and a full-screen interstitial, each
 * built on the UI thread from the item's publisher id. The handler registers itself as listener on
 * each SDK object and turns the SDK callbacks into calls on the AdsHandlerListener. Banner reloads
 * are throttled through mLastTimeAdHasBeenRefreshed, which onBannerLoaded sets and
 * refreshAdViewBanner reads. A reload acts on the mBanner that getBanner creates.
 */
package com.obvizo.v2.data.ads.mobfox;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;
import com.mobfox.sdk.bannerads.Banner;
import com.mobfox.sdk.bannerads.BannerListener;
import com.mobfox.sdk.interstitialads.InterstitialAd;
import com.mobfox.sdk.interstitialads.InterstitialAdListener;

/**
 * Handler which manages the Mobfox Ads SDK
 */
public class MobfoxHandler  extends AbstractAdHandler implements BannerListener, InterstitialAdListener {

	private final static String TAG = MobfoxHandler.class.getSimpleName();

	private AdsHandlerListener mListener;

    private MobfoxAdItem mItem;
    private Banner mBanner;
    private InterstitialAd mInterstitialAd;
    /**
     * Time in milliseconds of the last successful banner load, or -1 before any load or refresh
     * call.
     */
    private long mLastTimeAdHasBeenRefreshed;

    public MobfoxHandler(MobfoxAdItem item, AdsHandlerListener pListener) {
        mItem = null;
        mLastTimeAdHasBeenRefreshed = -1;
        mItem = item;
        mListener = pListener;
    }

    public void getBanner(final Activity activity) {

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // mBanner is assigned inside the runnable, so it stays null until the UI thread
                // has run it.
                mBanner = new Banner(activity);
                mBanner.setInventoryHash(mItem.getPublisherId());
                mBanner.setListener(MobfoxHandler.this);

                mBanner.setDebug(true);
                mBanner.setSmart(true);
                // The listener receives the banner before it is sized. An Android view's layout
                // params stay null until they are set or the view is added to a parent, so the
                // next lines rely on the listener having done one of those.
                mListener.didGetBanner(mBanner);
                ViewGroup.LayoutParams lp_banner = mBanner.getLayoutParams();
                // Fixes the banner at 320 by 50 dp, converted to pixels for this activity's
                // display.
                lp_banner.height = UiUtils.convertDpToPixel(50f,activity);
                lp_banner.width = UiUtils.convertDpToPixel(320f,activity);
                mBanner.setLayoutParams(lp_banner);
                mBanner.load();
            }
        });

    }

    public void getSplash(final Activity activity) {

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInterstitialAd = new InterstitialAd(activity);
                mInterstitialAd.setListener(MobfoxHandler.this);
                mInterstitialAd.setInventoryHash(mItem.getPublisherId());
                // The interstitial is not shown here; onInterstitialLoaded shows it once loading
                // succeeds.
                mInterstitialAd.load();
            }
        });
    }

    @Override
    protected void refreshAdViewBanner(Activity activity) {

        // Reloads only when more than 15000 ms have passed. With a last load at 100000 ms, a call
        // at 110000 logs "not yet", while a call at 116000 reloads. A gap of exactly 15000 does
        // not reload.
        if (mLastTimeAdHasBeenRefreshed != -1) {

            if ((System.currentTimeMillis() - mLastTimeAdHasBeenRefreshed) > 15000L) {
                GBLog.v(TAG, "refreshing ad");
                mBanner.load();

            } else {
                GBLog.v(TAG, "Ad refresh : not yet");
            }

        } else {
            // A first call only starts the clock and does not load.
            mLastTimeAdHasBeenRefreshed = System.currentTimeMillis();

        }

    }

    @Override
    public void stop() {
        // nothing to do
    }

    @Override
    public void onBannerError(View view, Exception e) {
        GBLog.e(TAG, e.getMessage(), e);
        // Errors and no-fill both hide the view and report didFailGetBanner.
        view.setVisibility(View.GONE);
        mListener.didFailGetBanner();
    }

    @Override
    public void onBannerLoaded(View view) {
        // A null view is ignored, leaving the listener uninformed and the timestamp unchanged.
        if(view!=null) {
            view.setVisibility(View.VISIBLE);
            mListener.didGetBanner(view);
            // Each successful load restarts the 15-second throttle window.
            mLastTimeAdHasBeenRefreshed = System.currentTimeMillis();
        }
    }

    @Override
    public void onBannerClosed(View view) {
        if (mListener != null) {
            mListener.didClosed();
        }
    }

    @Override
    public void onBannerFinished() {
        GBLog.d(TAG, "On banner finished");
    }

    @Override
    public void onBannerClicked(View view) {
        GBLog.d(TAG, "adClicked");
    }

    @Override
    public void onNoFill(View view) {
        GBLog.d(TAG, "No banner filled");
        view.setVisibility(View.GONE);
        mListener.didFailGetBanner();
    }

    @Override
    public void onInterstitialLoaded(InterstitialAd interstitialAd) {
        // Shows the ad as soon as it loads, then reports it with no view and this handler as
        // source.
        interstitialAd.show();
        mListener.didGetSplash(null, false, false, this);
    }

    @Override
    public void onInterstitialFailed(InterstitialAd interstitialAd, Exception e) {
        GBLog.e(TAG, "onInterstitialFailed. "+e.getMessage(), e);
        mListener.didFailGetSplash();
    }

    @Override
    public void onInterstitialClosed(InterstitialAd interstitialAd) {
        GBLog.d(TAG, "onInterstitialClosed.");
        mListener.didClosed();
    }

    @Override
    public void onInterstitialFinished() {
        GBLog.d(TAG, "onInterstitialFinished.");
        // Both closing and finishing report didClosed.
        mListener.didClosed();
    }

    @Override
    public void onInterstitialClicked(InterstitialAd interstitialAd) {
        GBLog.d(TAG, "onInterstitialClicked.");
    }

    @Override
    public void onInterstitialShown(InterstitialAd interstitialAd) {
        GBLog.d(TAG, "onInterstitialShown.");
    }
}
