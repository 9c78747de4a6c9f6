/*
 * Implements WebView's full-screen video contract. onShowCustomView wraps the player view in a
 * black FrameLayout laid over the activity's decor view and hides the system bars.
 * onHideCustomView takes that layer down and tells WebView through the stored callback. The three
 * fields are set together and cleared together, so only one full-screen view exists at a time.
 */
package com.obvizo.v2.core.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

/**
 * Chrome client of the app's web views: a video of the page goes full screen over the whole
 * window, and the page's console messages go to the log.
 */
public class CustomWebChromeClient extends WebChromeClient {

    private static final String TAG = CustomWebChromeClient.class.getSimpleName();

    private View mCustomView;
    private CustomViewCallback mCustomViewCallback;
    private FrameLayout mFullScreenContainer;

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // The view's context may be a wrapper, so getActivity unwraps it to find the window.
        Activity activity = getActivity(view.getContext());
        // A second request, or a context with no activity, is refused at once through the callback
        // so the page does not stay waiting.
        if (mCustomView != null || activity == null) {
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        mCustomViewCallback = callback;
        mFullScreenContainer = new FrameLayout(activity);
        mFullScreenContainer.setBackgroundColor(Color.BLACK);
        // The player fills the container, and the container then fills the whole decor view, above
        // the activity's own content.
        mFullScreenContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mFullScreenContainer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The flags are set on the container that was just added, so the status and navigation
        // bars hide while the video plays.
        mFullScreenContainer.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void onHideCustomView() {
        // A hide without a matching show does nothing.
        if (mCustomView == null) {
            return;
        }
        ((ViewGroup) mFullScreenContainer.getParent()).removeView(mFullScreenContainer);
        mFullScreenContainer.removeAllViews();
        mFullScreenContainer = null;
        mCustomView = null;
        // WebView is told only after the layer has been removed from the window.
        mCustomViewCallback.onCustomViewHidden();
        mCustomViewCallback = null;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        GBLog.d(TAG, consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + " " + consoleMessage.message());
        // Returning true marks the message as handled.
        return true;
    }

    private static Activity getActivity(Context context) {
        // Walks down wrapper layers such as a ContextThemeWrapper until it meets an Activity. A
        // chain that ends in a non-wrapper context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
