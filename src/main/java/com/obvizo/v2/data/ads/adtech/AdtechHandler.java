/*
 * Shows Adtech ads by loading the placement's ad tag url in a WebView. load builds the web view on
 * the UI thread, and its client reports the first page finish as a banner or splash and the first
 * error as a failure, once per load. After that first result, link loads open in the browser from
 * mActivity. refreshAdViewBanner reloads the same view, and the mRefreshing flag keeps navigations
 * during the reload inside the view.
 */
package com.obvizo.v2.data.ads.adtech;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.data.ads.AbstractAdHandler;
import com.obvizo.v2.data.ads.AdsHandlerListener;

/**
 * Adtech ads: the placement's ad tag (an url the ad server answers with the ad's page) is shown in a
 * web view; a click in it opens the target in the browser, from the activity showing the ad.
 */
public class AdtechHandler extends AbstractAdHandler {

    private static final String TAG = AdtechHandler.class.getSimpleName();

    private final String mAdUrl;
    private final AdsHandlerListener mListener;
    /**
     * Set by load or setActivity; used as the context for opening ad clicks.
     */
    private Activity mActivity;
    /**
     * Replaced on each load. refresh and stop act on the latest view.
     */
    private WebView mWebView;
    /**
     * Set by the first page finish or error, so the listener gets exactly one result per load;
     * later finishes or errors are not reported.
     */
    private boolean mLoaded;
    /**
     * True from reload until the next page finish, so navigations during a refresh stay in the web
     * view.
     */
    private boolean mRefreshing;

    public AdtechHandler(String adUrl, AdsHandlerListener listener) {
        mAdUrl = adUrl;
        mListener = listener;
    }

    /** The activity the ad shows in, from which its clicks open. */
    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void getBanner(Activity activity) {
        load(activity, false);
    }

    @Override
    public void getSplash(Activity activity) {
        load(activity, true);
    }

    private void load(final Activity activity, final boolean splash) {
        mActivity = activity;
        // A missing url fails synchronously, so the manager moves to the next handler within the
        // same call.
        if (mAdUrl == null) {
            failed(splash);
            return;
        }
        // WebView must be created and driven on the UI thread, so the load may run after this
        // method returns.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reset before the new view is built, so a new load reports again.
                mLoaded = false;
                mRefreshing = false;
                mWebView = new WebView(activity);
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        // Example: after a refresh, the reload finishes here. mRefreshing drops
                        // back to false, and mLoaded is already true, so no second didGetBanner is
                        // sent.
                        mRefreshing = false;
                        if (!mLoaded) {
                            mLoaded = true;
                            if (splash) {
                                // A splash always asks for a close button and the timer.
                                mListener.didGetSplash(view, true, true, AdtechHandler.this);
                            } else {
                                mListener.didGetBanner(view);
                            }
                        }
                    }

                    @Override
                    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                        GBLog.w(TAG, "Ad not loaded: " + description);
                        // An error after the ad has shown is only logged, not reported.
                        if (!mLoaded) {
                            mLoaded = true;
                            failed(splash);
                        }
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // Before the first result, or during a refresh, returning false lets the
                        // web view follow redirects of the ad tag itself.
                        if (!mLoaded || mRefreshing) {
                            return false;
                        }
                        // Returning true keeps the web view on the ad while the target opens
                        // outside it.
                        IntentUtils.doActionView(mActivity, url);
                        return true;
                    }
                });
                mWebView.loadUrl(mAdUrl);
            }
        });
    }

    /**
     * Reports the failure on the callback matching the requested format, so the right manager
     * chain advances.
     */
    private void failed(boolean splash) {
        if (splash) {
            mListener.didFailGetSplash();
        } else {
            mListener.didFailGetBanner();
        }
    }

    @Override
    protected void refreshAdViewBanner(Activity activity) {
        // Only a view that has already given its result is reloaded; before that, the call does
        // nothing.
        if (mWebView != null && mLoaded) {
            mRefreshing = true;
            mWebView.reload();
        }
    }

    @Override
    public void stop() {
        // Only stops the current page load; the view and its state remain, so a later refresh can
        // still reload it.
        if (mWebView != null) {
            mWebView.stopLoading();
        }
    }
}
