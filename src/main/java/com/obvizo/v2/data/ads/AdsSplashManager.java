/*
 * Runs a fallback chain for the interstitial screen's full-screen ad. The constructor gets the
 * splash handlers from AdsStrategy and starts the first one. Each failure moves mCurrent on and
 * tries the next handler, and an exhausted chain calls onSplashFailed. A banner result is accepted
 * and shown as a splash.
 */
package com.obvizo.v2.data.ads;

import android.app.Activity;
import android.view.View;

import java.util.List;

/**
 * The full screen ad of the interstitial screen: the splash handlers of the strategy are tried in
 * turn until one gives an ad; when none does, the screen is told there is none.
 */
public class AdsSplashManager implements AdsHandlerListener {

    private final Activity mActivity;
    private final AdsSplashManagerListener mListener;
    private final List<AbstractAdHandler> mHandlers;
    /**
     * Grows only on failure, so it always names the handler that produced the ad.
     */
    private int mCurrent = 0;

    public AdsSplashManager(Activity activity, AdsSplashManagerListener listener) {
        mActivity = activity;
        mListener = listener;
        // Detail filtering does not apply to splashes, so all splash entries are used.
        mHandlers = AdsStrategy.getInstance().createHandlers(AdsStrategy.FORMAT_SPLASH, false, this);
        loadCurrent();
    }

    private void loadCurrent() {
        if (mCurrent < mHandlers.size()) {
            mHandlers.get(mCurrent).getSplash(mActivity);
        } else {
            mListener.onSplashFailed();
        }
    }

    @Override
    public void didGetSplash(View splash, boolean needCloseButton, boolean needTimer, AbstractAdHandler handler) {
        // Passes on the handler so the screen can deal with the ad's own handler later.
        mListener.onSplashExists(splash, needCloseButton, needTimer, handler);
    }

    @Override
    public void didFailGetSplash() {
        mCurrent++;
        loadCurrent();
    }

    /** A banner given for the splash is shown full screen, with a close button and the timer. */
    @Override
    public void didGetBanner(View banner) {
        // mHandlers.get(mCurrent) is the handler that just answered, because mCurrent changes only
        // on failure.
        mListener.onSplashExists(banner, true, true, mHandlers.get(mCurrent));
    }

    @Override
    public void didFailGetBanner() {
        // Banner and splash failures advance the same chain.
        didFailGetSplash();
    }

    @Override
    public void didClosed() {
        mListener.onClosedAd();
    }
}
