/*
 * Runs a fallback chain for one screen's banner. The constructor gets the banner handlers from
 * AdsStrategy in their configured order, empties the list when the section disables ads, and
 * starts the first handler. Each failure moves mCurrent on and tries the next handler, and an
 * exhausted chain tells the listener onAdFailed. A splash result is treated as a banner, so a
 * handler used for either format works here.
 */
package com.obvizo.v2.data.ads;

import android.app.Activity;
import android.view.View;

import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * The banner of a screen: the banner handlers of the strategy are tried in turn until one gives a
 * banner, which the screen is told to show; when none does (or the section has no ads), the
 * screen is told there is none.
 */
public class AdsBannerManager implements AdsHandlerListener {

    private final Activity mActivity;
    private final AdsManagerListener mListener;
    private final List<AbstractAdHandler> mHandlers;
    /**
     * Index of the handler in use. It only ever grows, on failure, so it always names the handler
     * that gave the banner.
     */
    private int mCurrent = 0;

    /** @param isDetail the screen shows an item's detail */
    public AdsBannerManager(Activity activity, AdsManagerListener listener, boolean isDetail, String sectionId) {
        mActivity = activity;
        mListener = listener;
        // The strategy's handlers receive this manager as their listener, so their results come
        // back to the did* methods below.
        mHandlers = AdsStrategy.getInstance().createHandlers(AdsStrategy.FORMAT_BANNER, isDetail, this);
        if (Settings.getGbsettingsSectionsAdsDisabled(sectionId)) {
            // Ads disabled for the section leaves an empty list, so loadCurrent reports onAdFailed
            // straight away.
            mHandlers.clear();
        }
        // Runs inside the constructor, so a handler that answers synchronously (or an empty list)
        // can call the listener before the constructor returns.
        loadCurrent();
    }

    private void loadCurrent() {
        // Example: handlers [A, B]. A fails, mCurrent becomes 1 and B loads. B fails, mCurrent
        // becomes 2, which equals the size, so onAdFailed is called.
        if (mCurrent < mHandlers.size()) {
            mHandlers.get(mCurrent).getBanner(mActivity);
        } else {
            mListener.onAdFailed();
        }
    }

    /** Lets the handler showing the banner load a new one. */
    public void refreshBanner(Activity activity) {
        // Once every handler has failed, mCurrent equals the size and the refresh does nothing.
        if (mCurrent < mHandlers.size()) {
            mHandlers.get(mCurrent).refreshAdViewBanner(activity);
        }
    }

    public void stopBanner() {
        // Stops only the current handler; earlier, failed handlers are not stopped.
        if (mCurrent < mHandlers.size()) {
            mHandlers.get(mCurrent).stop();
        }
    }

    @Override
    public void didGetBanner(View banner) {
        mListener.onAdExists(banner);
    }

    @Override
    public void didFailGetBanner() {
        // Move past the failed handler before trying the next.
        mCurrent++;
        loadCurrent();
    }

    @Override
    public void didGetSplash(View splash, boolean needCloseButton, boolean needTimer, AbstractAdHandler handler) {
        // Close button and timer flags are dropped; a banner slot just shows the view.
        didGetBanner(splash);
    }

    @Override
    public void didFailGetSplash() {
        didFailGetBanner();
    }

    @Override
    public void didClosed() {
        // A closed ad leaves the screen with no ad, just as if none had come.
        mListener.onAdFailed();
    }
}
