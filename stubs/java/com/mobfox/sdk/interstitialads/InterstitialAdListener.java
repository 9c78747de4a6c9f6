// Stand-in of the Mobfox SDK's interstitial listener (the SDK isn't served): only the members the app calls.
package com.mobfox.sdk.interstitialads;

public interface InterstitialAdListener {
    void onInterstitialLoaded(InterstitialAd interstitialAd);

    void onInterstitialFailed(InterstitialAd interstitialAd, Exception e);

    void onInterstitialClosed(InterstitialAd interstitialAd);

    void onInterstitialFinished();

    void onInterstitialClicked(InterstitialAd interstitialAd);

    void onInterstitialShown(InterstitialAd interstitialAd);
}
