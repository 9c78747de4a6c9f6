// Stand-in of Google's Mobile Ads SDK (not served): the ad events, which an app overrides as it needs.
package com.google.android.gms.ads;

/**
 * Lacks the SDK's onAdOpened and onAdLeftApplication.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
