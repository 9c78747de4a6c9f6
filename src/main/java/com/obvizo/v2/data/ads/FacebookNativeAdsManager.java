/*
 * Loads one Facebook native ad for an article list. The constructor finds the strategy's native
 * entry for Facebook and loads at once. The SDK calls onAdLoaded or onError on this object, and
 * the manager passes either a GBNativeAd, carrying the entry's list index, or onAdFailed to the
 * listener. refreshBanner can start another load from the same entry.
 */
package com.obvizo.v2.data.ads;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants.AdType;

/**
 * The native ad of an article list: the strategy's native entry of Facebook ("fbnativead", with its
 * "publisherId" placement and "index" in the list) is loaded, and the list is told of the ad, or
 * that there is none.
 */
public class FacebookNativeAdsManager implements AdListener {

    private static final String TAG = FacebookNativeAdsManager.class.getSimpleName();

    private final AdsManagerListener mListener;
    /**
     * Looked up once in the constructor, so later strategy changes do not reach this manager.
     */
    private final JsonNode mEntry;

    public FacebookNativeAdsManager(Activity activity, AdsManagerListener listener) {
        mListener = listener;
        mEntry = AdsStrategy.getInstance().getEntry(AdsStrategy.FORMAT_NATIVE, AdType.FACEBOOK);
        // Loading starts inside the constructor, so the listener can be called before the
        // constructor returns when there is no entry.
        refreshBanner(activity);
    }

    /** Loads a new native ad. */
    public void refreshBanner(Activity activity) {
        // With no native entry, failure is reported synchronously and no SDK object is created.
        if (mEntry == null) {
            mListener.onAdFailed();
            return;
        }
        // A new NativeAd on every call; the earlier one is not kept here.
        NativeAd nativeAd = new NativeAd(activity, Settings.getString(mEntry, "publisherId", null));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The entry's "index" (default 0) sets where the list shows the ad.
        mListener.onAdExists(new GBNativeAd((NativeAd) ad, Settings.getInt(mEntry, "index", 0)));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        GBLog.d(TAG, "No native ad: " + adError.getErrorMessage());
        // Only logged; no other entry is tried.
        mListener.onAdFailed();
    }
}
