/*
 * Shows AdMob interstitials through one process-wide instance. initAd loads an ad ahead from the
 * strategy's admob interstitial entry. willShowInterstitial shows it when it is loaded and the
 * display limit has not been reached. Closing an ad triggers the next load right away, so a later
 * opening can show again. The shared instance keeps the ad object and the show count between
 * activities.
 */
package com.obvizo.v2.data.ads.admob;

import android.app.Activity;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.AdType;
import com.obvizo.v2.data.ads.AdsStrategy;

/**
 * The AdMob interstitial shown when an article list opens a detail: the strategy's "interstitial"
 * entry of "admob" (its "publisherId" is the ad unit) is loaded ahead, shown at the next opening,
 * then loaded again; at most "adsAdMobMaxDisplay" times while the app runs.
 */
public class AdmobInterstitialTempManager {

    private static final String TAG = AdmobInterstitialTempManager.class.getSimpleName();

    /**
     * Lazily created shared instance.
     */
    private static AdmobInterstitialTempManager sInstance;

    private InterstitialAd mInterstitialAd;
    /**
     * Never reset here, so the limit counts every show for as long as the instance lives.
     */
    private int mShownCount = 0;

    public static synchronized AdmobInterstitialTempManager instance() {
        if (sInstance == null) {
            sInstance = new AdmobInterstitialTempManager();
        }
        return sInstance;
    }

    /** Loads an interstitial ahead, if the strategy has one and none is loaded. */
    public void initAd(Activity activity) {
        JsonNode entry = AdsStrategy.getInstance().getEntry(AdsStrategy.FORMAT_INTERSTITIAL, AdType.ADMOB);
        // A loaded ad is kept. An ad still loading, or one that failed, is replaced by a new one.
        if (entry == null || (mInterstitialAd != null && mInterstitialAd.isLoaded())) {
            return;
        }
        mInterstitialAd = new InterstitialAd(activity);
        mInterstitialAd.setAdUnitId(Settings.getString(entry, "publisherId", null));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                GBLog.d(TAG, "No interstitial, error " + errorCode);
            }

            @Override
            public void onAdClosed() {
                // After a close, the same ad object starts loading the next interstitial.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded interstitial over the detail being opened, if the display limit allows it.
     * @return true if it is shown (the detail then opens without its own transition)
     */
    public boolean willShowInterstitial() {
        // Example: a limit of 2 allows the first two shows with a loaded ad; the third call
        // returns false. A limit of 0 or less never shows one.
        if (mInterstitialAd == null || !mInterstitialAd.isLoaded() || mShownCount >= Settings.getGbsettingsAdsadmobmaxdisplay()) {
            return false;
        }
        // Counted before show(), so each successful call uses up one display.
        mShownCount++;
        mInterstitialAd.show();
        return true;
    }
}
