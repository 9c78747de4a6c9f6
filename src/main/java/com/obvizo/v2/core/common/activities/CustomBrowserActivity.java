/*
 * Builds a WebView under the navbar that GBNavbarActivity sets up, sets its zoom and page fitting
 * from the section's settings, and wires a chrome client that feeds the navbar title and a centred
 * progress spinner. super.onCreate must run first, because mNavBar, mContent and mSectionId come
 * from it. Back first steps through the page history and only then closes the screen. finish adds
 * the splash screen when needed and plays the back animation.
 */
package com.obvizo.v2.core.common.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.CustomWebChromeClient;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.ui.NavigationAnimationUtils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.data.Settings;

/**
 * Shows the web page of the extra "url" in the app, under the navbar of the section of the extra
 * "sectionId", with the page's title and a close button. Extras: "navigationAnimation" (how the
 * screen came, to go back the same way), "isNotification" (opened from a notification: closing it
 * opens the app when nothing of the app is under it).
 */
public class CustomBrowserActivity extends GBNavbarActivity {

    /**
     * Created in onCreate and destroyed in onDestroy, so it is non-null for the whole life of the
     * screen.
     */
    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The close button goes through finish, so it gets the same splash screen and back
        // animation as the system back.
        mNavBar.addLeftButton(CommonNavbarButton.createCloseButton(this, mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mWebView = new WebView(this);
        // DOM storage is enabled together with JavaScript.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // The setting disables zoom, so it is negated: false in the settings leaves pinch zoom on.
        boolean zoom = !Settings.getGbsettingsSectionsDisablewebviewzoom(mSectionId);
        mWebView.getSettings().setBuiltInZoomControls(zoom);
        // Pinch zoom stays, but the on-screen zoom buttons are never shown.
        mWebView.getSettings().setDisplayZoomControls(false);
        // The same setting drives both the wide viewport and the overview mode, so a page is
        // either fitted to the screen on load or shown at its own width.
        boolean fit = Settings.getGbsettingsSectionsScalespagetofit(mSectionId);
        mWebView.getSettings().setUseWideViewPort(fit);
        mWebView.getSettings().setLoadWithOverviewMode(fit);
        mWebView.setWebViewClient(new CustomWebViewClient());
        mWebView.setWebChromeClient(new CustomWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                mNavBar.setTitle(title, true);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Visible for any progress below 100; for example 40 shows the spinner and 100
                // hides it.
                mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The navbar covers the top of mContent, so the page starts one navbar height lower to
        // stay fully visible.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.navbar_height);
        mContent.addView(mWebView, params);

        // Assigned before loadUrl below, so the progress callback never finds it null; added after
        // the WebView, so it draws on top of the page.
        mProgressBar = new ProgressBar(this);
        mContent.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        String url = getIntent().getStringExtra("url");
        // Without a url the screen stays blank but keeps its navbar and close button.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // While there is page history, back returns to the previous page instead of closing the
        // screen.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        mWebView.destroy();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // isTaskRoot means no other screen of the app lies under this one, so the splash screen is
        // started to leave the app open after the close.
        if (getIntent().getBooleanExtra("isNotification", false) && isTaskRoot()) {
            startActivity(new Intent(this, SplashscreenActivity.class));
        }
        super.finish();
        // Read after super.finish so the override applies to this closing; an extra that is
        // missing or of another type falls back to VERTICAL.
        Object type = getIntent().getSerializableExtra("navigationAnimation");
        NavigationAnimationUtils.overrideBackAnimation(this, type instanceof NavigationAnimationUtils.NavigationAnimationType
                ? (NavigationAnimationUtils.NavigationAnimationType) type : NavigationAnimationUtils.NavigationAnimationType.VERTICAL);
    }
}
