// Stand-in of Facebook's Audience Network SDK (not served): a native ad that serves no ad; each
// load tells the listener it failed, so the app runs its no-ad path.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAd implements Ad {

    /** A picture of the ad. */
    public static class Image {
        private final String mUrl;

        public Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    private final String mPlacementId;
    private AdListener mListener;

    public NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    /**
     * Never reaches the network: the error comes at once, on the calling thread, and without a
     * listener nothing happens.
     */
    public void loadAd() {
        if (mListener != null) {
            mListener.onError(this, new AdError("No fill for placement " + mPlacementId));
        }
    }

    /** Null: no ad is ever loaded. */
    public String getAdHeadline() {
        return null;
    }

    /** Null: no ad is ever loaded. */
    public String getAdCallToAction() {
        return null;
    }

    /** Null: no ad is ever loaded. */
    public Image getAdCoverImage() {
        return null;
    }

    /** Nothing to click: no ad is ever loaded. */
    public void registerViewForInteraction(View view) {
    }
}
