/*
 * Defines the contract of one ad network handler. A handler loads a banner or a splash into the
 * given activity and reports the outcome to the listener it was built with. The managers also call
 * refreshAdViewBanner on the handler currently in use and stop to end its work.
 */
package com.obvizo.v2.data.ads;

import android.app.Activity;

/**
 * The part of one ad network: it loads a banner or a splash (full screen) ad in an activity and
 * tells its AdsHandlerListener what came.
 */
public abstract class AbstractAdHandler {

    /**
     * The outcome comes through AdsHandlerListener, not as a return value.
     */
    public abstract void getBanner(Activity activity);

    public abstract void getSplash(Activity activity);

    /** Loads a new banner when the network allows it (e.g. not sooner than a given time). */
    protected abstract void refreshAdViewBanner(Activity activity);

    /** Stops what the handler runs (loads, refreshes). */
    public abstract void stop();
}
