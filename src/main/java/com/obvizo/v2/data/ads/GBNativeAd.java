/*
 * Wraps a Facebook NativeAd together with its position in an article list and exposes only what a
 * list cell needs: the title, call to action, cover image url and click registration.
 */
package com.obvizo.v2.data.ads;

import android.view.View;

import com.facebook.ads.NativeAd;

/** A native ad (Facebook's) shown as a cell of an article list, at its index in the list. */
public class GBNativeAd {

    private final NativeAd mNativeAd;
    private final int mIndex;

    /**
     * The index is stored as given and never checked against the list size.
     */
    public GBNativeAd(NativeAd nativeAd, int index) {
        mNativeAd = nativeAd;
        mIndex = index;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getTitle() {
        return mNativeAd.getAdHeadline();
    }

    public String getCallToAction() {
        return mNativeAd.getAdCallToAction();
    }

    /** The url of the ad's picture, null if it has none. */
    public String getImageUrl() {
        // Null-checks the cover image before reading its url, so an ad without a cover gives null
        // instead of throwing.
        return mNativeAd.getAdCoverImage() == null ? null : mNativeAd.getAdCoverImage().getUrl();
    }

    /** Clicking the view opens the ad. */
    public void registerViewForClick(View view) {
        // Hands the view to the SDK, which then handles clicks on it as ad interactions.
        mNativeAd.registerViewForInteraction(view);
    }
}
