/*
 * Lists what an ads manager tells a screen: a banner view or a native ad to show, or that there is
 * none.
 */
package com.obvizo.v2.data.ads;

import android.view.View;

/** A screen showing ads: told of the banner view or the native ad to show, or that there is none. */
public interface AdsManagerListener {
    void onAdExists(View adView);

    void onAdExists(GBNativeAd nativeAd);

    void onAdFailed();
}
