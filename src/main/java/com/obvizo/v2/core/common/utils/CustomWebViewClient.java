/*
 * Decides for each navigation whether WebView loads the url itself, by returning false, or the app
 * hands it off, by returning true. intent: urls go to processIntentUri, and every other scheme
 * goes to doActionView.
 */
package com.obvizo.v2.core.common.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the app's web views: the pages' http(s) links load in the web view, the
 * other links (mail, phone, store, intent: links) go to the app of the device that takes them.
 */
public class CustomWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
            return false;
        }
        if (url.startsWith("intent:")) {
            IntentUtils.processIntentUri(view.getContext(), url);
        } else {
            IntentUtils.doActionView(view.getContext(), url);
        }
        return true;
    }
}
