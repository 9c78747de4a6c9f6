/*
 * Builds the web view and its settings in onCreateView, then calls loadContent. Subclasses
 * override loadContent, getPageUrl and acceptsCookies to change what is shown. The progress view
 * appears on each page start and goes away on finish, or at once when there is no address to load.
 */
package com.obvizo.v2.core.html.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.CustomWebChromeClient;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;

/**
 * Web section: the page at the section's "url" in a web view under the navbar. App links of the
 * page open in the app; the section sets zoom ("disableWebviewZoom"), fit to width
 * ("scalesPageToFit"), cookies ("acceptCookies") and lasting local storage ("localStoragePersistent").
 */
public class CustomUrl extends SimpleNavbarFragment {

    private static final String TAG = CustomUrl.class.getSimpleName();

    /**
     * Protected so subclasses can reach the view. It is set only in onCreateView, so it is null
     * before the view exists.
     */
    protected WebView mWebView;
    private View mProgress;

    public CustomUrl() {
        super();
    }

    public CustomUrl(String sectionId, int subsectionIndex) {
        super(sectionId, subsectionIndex);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is added into the navbar fragment's content view, so the views are then found
        // from its root v.
        inflater.inflate(R.layout.custom_web_fragment, getContentView(), true);
        mWebView = (WebView) v.findViewById(R.id.custom_webview);
        mProgress = v.findViewById(R.id.custom_progress);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Database storage follows "localStoragePersistent", while DOM storage is always on.
        settings.setDatabaseEnabled(Settings.getGbsettingsSectionsLocalstoragepersistent(mSectionId));
        settings.setAllowFileAccess(true);
        // Zoom is on unless the section turns it off. The on-screen zoom buttons stay hidden
        // either way, which leaves only pinch zoom.
        boolean zoom = !Settings.getGbsettingsSectionsDisablewebviewzoom(mSectionId);
        settings.setSupportZoom(zoom);
        settings.setBuiltInZoomControls(zoom);
        settings.setDisplayZoomControls(false);
        // Both are set only when the section asks for them; otherwise the web view's defaults
        // stay.
        if (Settings.getGbsettingsSectionsScalespagetofit(mSectionId)) {
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
        }
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // CookieManager is one instance for the whole app, so this switch also holds for other web
        // views until another section sets it again. Third-party cookies are set for this web view
        // only.
        CookieManager.getInstance().setAcceptCookie(acceptsCookies());
        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, acceptsCookies());

        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setWebViewClient(new CustomWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // An app link is handed to GBLinksManager, and the web view does not load it. Any
                // other address goes on to CustomWebViewClient.
                if (url != null && GBLinksManager.instance().processInternalLink(url, GBLinkContextBundle.createWebviewContext(getActivity(), url, mSectionId))) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Called last, once settings and clients are in place, so the first load already uses
        // them.
        loadContent(mWebView);
        return v;
    }

    /** The address of the page. */
    protected String getPageUrl() {
        return Settings.getGbsettingsSectionsUrl(mSectionId);
    }

    protected boolean acceptsCookies() {
        return Settings.getGbsettingsSectionsAcceptcookies(mSectionId);
    }

    /** Loads the section's page in the web view. */
    protected void loadContent(WebView webView) {
        String url = getPageUrl();
        // With no valid address nothing loads and no page start will follow, so the progress view
        // is hidden here.
        if (Utils.isStringValid(url)) {
            webView.loadUrl(url);
        } else {
            GBLog.w(TAG, "No page for section " + mSectionId);
            mProgress.setVisibility(View.GONE);
        }
    }
}
