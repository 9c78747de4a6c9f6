/*
 * Shows a node section as a web page. buildContent loads the HTML named by the section's
 * controller URL setting into a full-size WebView and injects, just before the closing body tag, a
 * gbGoToSection script that calls this fragment through the "AndroidFunction" JavaScript bridge.
 * Navigation from the page is caught: go-to-section links and script calls both end in
 * gbGoToSection, while other URLs go first to the internal link manager and then to a view intent.
 */
package com.obvizo.v2.core.nodes.fragments;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;

/**
 * Node section made from scratch: the page of the section's "controllerUrl" (an HTML file of the
 * settings, with its files in the section's plugin folder). The page opens a section with
 * gbGoToSection(id) or a link "obvizo://gotosection?id=ID"; its other links open as app links, or
 * else in the browser.
 */
public class NodeListScratch extends NodeListBaseFragment {

    /**
     * Everything after this prefix is taken as the section id without further parsing.
     */
    private static final String GO_TO_SECTION = "obvizo://gotosection?id=";

    public NodeListScratch() {
        super();
    }

    public NodeListScratch(String sectionId) {
        super(sectionId, false);
    }

    @Override
    protected void buildContent(LayoutInflater inflater, ViewGroup content) {
        WebView webView = new WebView(getActivity());
        // The top padding equals the navbar height, so the page starts below it.
        webView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.navbar_height), 0, 0);
        content.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.getSettings().setJavaScriptEnabled(true);
        // The page reaches this fragment as window.AndroidFunction, and the injected script calls
        // its gbGoToSection.
        webView.addJavascriptInterface(this, "AndroidFunction");
        webView.setWebViewClient(new CustomWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs are routed in order: the section prefix, then an app link that
                // processInternalLink accepts, and otherwise a view intent.
                if (url.startsWith(GO_TO_SECTION)) {
                    gbGoToSection(url.substring(GO_TO_SECTION.length()));
                } else if (!GBLinksManager.instance().processInternalLink(url, GBLinkContextBundle.createWebviewContext(getActivity(), url, mSectionId))) {
                    IntentUtils.doActionView(getActivity(), url);
                }
                // Returning true for every URL means the WebView never navigates away from the
                // loaded page itself.
                return true;
            }
        });
        // When getHTML yields null, nothing is loaded and the WebView stays empty.
        String html = DataManager.instance().getHTML(Settings.getGbsettingsSectionsControllerurl(mSectionId));
        if (html != null) {
            // replace is case-sensitive and matches only a literal "</body>", so a page without
            // that exact tag gets no gbGoToSection function. String(id) lets the page pass numeric
            // ids.
            html = html.replace("</body>", "<script>function gbGoToSection(id){AndroidFunction.gbGoToSection(String(id));}</script></body>");
            // The base URL is the section's plugin folder with a trailing slash, so relative paths
            // in the page resolve to files in that folder.
            webView.loadDataWithBaseURL(DataManager.instance().getPluginsBaseUrl(mSectionId) + "/", html, "text/html", "UTF-8", null);
        }
    }

    /**
     * WebView calls bridge methods on a background thread, so the navigation is posted to the UI
     * thread.
     */
    @JavascriptInterface
    public void gbGoToSection(final String sectionId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The origin context is this fragment's own section; sectionId is the target the
                // page chose.
                GBLinksManager.instance().navigateToSection(GBLinkContextBundle.createSectionContext(getActivity(), null, mSectionId), sectionId, null);
            }
        });
    }
}
