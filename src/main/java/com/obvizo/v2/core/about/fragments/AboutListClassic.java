/*
 * Shows an about section's article as one HTML page. formatHtml fills a raw HTML template with the
 * section's fonts, colours and alignment from Settings, points each image URL in the content at
 * its cached file, and then inserts the content. onCreateView loads that page into a WebView whose
 * background follows the section's list colour. Every link tapped in the page is handled by the
 * app rather than the WebView: internal app links first, then a custom browser or a view intent.
 */
package com.obvizo.v2.core.about.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.CustomWebChromeClient;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;

/**
 * About section, classic template: the section's "article" (its title and HTML content, with its
 * "images" shown from the settings files) in a web page under the navbar.
 */
public class AboutListClassic extends SimpleNavbarFragment {

    private static final String TAG = AboutListClassic.class.getSimpleName();

    private WebView mWebView;

    public AboutListClassic() {
        super();
    }

    public AboutListClassic(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is true, so the layout goes into the navbar fragment's content area; that
        // is why the WebView is looked up from the returned root view.
        inflater.inflate(R.layout.about_list_classic_fragment, getContentView(), true);
        mWebView = (WebView) v.findViewById(R.id.about_webview);
        // OR-ing 0x01000000 sets the lowest alpha bit, so the alpha is never 0. A fully
        // transparent 0x00FFFFFF becomes 0x01FFFFFF, while an opaque colour is unchanged.
        mWebView.setBackgroundColor(UiUtils.addOpacity(Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId),
                Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId)) | 0x01000000);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setWebChromeClient(new CustomWebChromeClient());
        mWebView.setWebViewClient(new CustomWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // processInternalLink returns true when the app handled the link itself. Only
                    // otherwise does the link go to the custom browser (a valid URL and the
                    // section's setting on) or to a generic view intent.
                    if (!GBLinksManager.instance().processInternalLink(url, GBLinkContextBundle.createWebviewContext(getActivity(), url, mSectionId))) {
                        if (URLUtil.isValidUrl(url) && Settings.getGbsettingsSectionsOpenlinkoncustombrowser(mSectionId)) {
                            IntentUtils.startCustomBrowser(getActivity(), url, mSectionId);
                        } else {
                            IntentUtils.doActionView(getActivity(), url);
                        }
                    }
                } catch (Exception e) {
                    GBLog.w(TAG, "Link not opened: " + url);
                }
                // Always returns true, so the WebView never navigates away from the generated
                // page, even when opening the link threw.
                return true;
            }
        });
        mWebView.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(), formatHtml(), "text/html", "UTF-8", null);
        return v;
    }

    private String formatHtml() {
        boolean isRtl = Settings.getGbsettingsSectionsIsrtl(mSectionId);
        String title = Settings.getGbsettingsSectionsArticleTitle(mSectionId);
        // With an empty or invalid title the heading is left out, and the page starts with the
        // content div.
        String content = (Utils.isStringValid(title) ? "<h1>" + title + "</h1>" : "")
                + "<div class=\"content\">" + Settings.getGbsettingsSectionsArticleContent(mSectionId) + "</div>";
        for (int i = 0; i < Settings.getGbsettingsSectionsArticleImagesCount(mSectionId); i++) {
            String url = Settings.getGbsettingsSectionsArticleImagesImageurl(mSectionId, i);
            if (Utils.isStringValid(url)) {
                content = content.replace(url, "file://" + DataManager.instance().getItemsAbsoluteUrl(url));
            }
        }
        // One size drives both the text font CSS and [FONTSIZE], so the two stay in step.
        int textSize = Settings.getGbsettingsSectionsTextfontSize(mSectionId);
        // A value of 0 counts as unset, and [LINKCOLOR] then takes the subtitle font colour.
        int linkColor = Settings.getGbsettingsSectionsLinkcolor(mSectionId);
        String html = DataManager.instance().getStringFromResources(R.raw.about_html)
                .replace("[VIEWPORT]", "width=device-width user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1")
                .replace("[FONT-FACE]", fontFace(Settings.getGbsettingsSectionsTitlefontFonttype(mSectionId), Settings.getGbsettingsSectionsTitlefontUrl(mSectionId))
                        + fontFace(Settings.getGbsettingsSectionsSubtitlefontFonttype(mSectionId), Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId))
                        + fontFace(Settings.getGbsettingsSectionsTextfontFonttype(mSectionId), Settings.getGbsettingsSectionsTextfontUrl(mSectionId)))
                .replace("[PADDINGTOP]", "8px").replace("[PADDINGBOTTOM]", "8px").replace("[PADDINGLEFT]", "8px").replace("[PADDINGRIGHT]", "8px")
                .replace("[BACKGROUNDCOLOR]", UiUtils.colorForCss(Color.TRANSPARENT))
                .replace("[BORDER_WIDTH]", "1px")
                .replace("[BORDERCOLOR]", UiUtils.colorForCss(Settings.getGbsettingsSectionsBordercolor(mSectionId)))
                .replace("[TITLEFONT]", Utils.fontCss(Settings.getGbsettingsSectionsTitlefontFonttype(mSectionId), Settings.getGbsettingsSectionsTitlefontSize(mSectionId),
                        Settings.getGbsettingsSectionsTitlefontColor(mSectionId), isRtl ? "right" : Settings.getGbsettingsSectionsTitlealign(mSectionId)))
                .replace("[SUBTITLEFONT]", Utils.fontCss(Settings.getGbsettingsSectionsSubtitlefontFonttype(mSectionId), Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId),
                        Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId), isRtl ? "right" : "left"))
                .replace("[TEXTFONT]", Utils.fontCss(Settings.getGbsettingsSectionsTextfontFonttype(mSectionId), textSize,
                        Settings.getGbsettingsSectionsTextfontColor(mSectionId), isRtl ? "right" : "left"))
                .replace("[FONTSIZE]", textSize + "px")
                .replace("[INFOSFONT]", "")
                .replace("[LINKCOLOR]", UiUtils.colorForCss(linkColor != 0 ? linkColor : Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId)))
                .replace("[SEPARATORSTYLE]", UiUtils.borderTypeForCss(Settings.getGbsettingsSectionsSeparatortype(mSectionId)))
                .replace("[SEPARATORCOLOR]", UiUtils.colorForCss(Settings.getGbsettingsSectionsSeparatorcolor(mSectionId)))
                .replace("[BLOCKQUOTE]", isRtl ? Utils.getRTLBlockquoteFormat() : Utils.getLTRBlockquoteFormat());
        // dir=rtl is only added if the template contains that exact main div markup. The title and
        // text alignment were already forced to right above.
        if (isRtl) {
            html = html.replace("<div class=\"main\">", "<div class=\"main\" dir=\"rtl\">");
        }
        // The content is inserted last, so bracketed text inside the article, such as [FONTSIZE],
        // is never taken for a template placeholder.
        return html.replace("[CONTENT]", content);
    }

    private String fontFace(String fontName, String fontUrl) {
        // Each @font-face rule ends with a newline, so the title, subtitle and text rules stay
        // separate inside [FONT-FACE].
        return Utils.fontFaceCss(fontName, DataManager.instance().getItemsAbsoluteUrl(fontUrl)) + "\n";
    }
}
