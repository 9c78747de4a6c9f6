/*
 * Lists what the interstitial screen is told: the view to show, with close button and timer flags
 * and its handler, or that there is none, or that the ad was closed.
 */
package com.obvizo.v2.data.ads;

import android.view.View;

/** The interstitial screen: told of the ad view to show, or that there is none, or that it was closed. */
public interface AdsSplashManagerListener {
    void onSplashExists(View splashView, boolean needCloseButton, boolean needTimer, AbstractAdHandler handler);

    void onSplashFailed();

    void onClosedAd();
}
