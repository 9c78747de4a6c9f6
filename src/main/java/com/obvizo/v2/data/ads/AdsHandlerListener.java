/*
 * Lists the callbacks an AbstractAdHandler uses to report its result: the banner or splash view it
 * loaded, that loading failed, or that the ad was closed. The splash callback also carries display
 * flags and the reporting handler.
 */
package com.obvizo.v2.data.ads;

import android.view.View;

/** What an ad handler tells: the ad view it got, or that none came, or that the ad was closed. */
public interface AdsHandlerListener {
    void didGetBanner(View banner);

    void didFailGetBanner();

    void didGetSplash(View splash, boolean needCloseButton, boolean needTimer, AbstractAdHandler handler);

    void didFailGetSplash();

    void didClosed();
}
