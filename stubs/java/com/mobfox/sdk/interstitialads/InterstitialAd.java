// Stand-in of the Mobfox SDK's interstitial (the SDK isn't served): it serves no ad; each load tells
// the listener it failed, so the app runs its no-ad path.
package com.mobfox.sdk.interstitialads;

import android.content.Context;

public class InterstitialAd {

    private InterstitialAdListener mListener;
    private String mInventoryHash;

    public InterstitialAd(Context context) {
    }

    public void setListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void setInventoryHash(String inventoryHash) {
        mInventoryHash = inventoryHash;
    }

    public void load() {
        if (mListener != null) {
            mListener.onInterstitialFailed(this, new Exception("No ad for " + mInventoryHash));
        }
    }

    /** Shows nothing: no ad is ever loaded. */
    public void show() {
    }
}
