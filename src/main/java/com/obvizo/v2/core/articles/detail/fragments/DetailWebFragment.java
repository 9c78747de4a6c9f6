/*
 * Builds an item's detail page as one html string and shows it in a WebView. onCreate reads the
 * constructor's values back from the arguments. onCreateView places the optional header, computes
 * mContentTop and then calls loadContent, which hands buildHtml's page to the web view. buildHtml
 * fills the template through prepareTemplate, the item's replaceTagsInString and completeBody,
 * then wraps the result in css built from the section settings, a spacer of mContentTop and bottom
 * padding from mAdditionnalPaddingBottom. Link taps go to openLink, and scroll changes move the
 * header and reach the host activity.
 */
package com.obvizo.v2.core.articles.detail.fragments;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.articles.detail.activities.ArticleDetailActivity;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.data.Settings;

/**
 * Detail page of an item drawn by a web view: the section's html template (or the one given) with the item's tags
 * replaced, styled with the section's detail fonts and colours. The banner pages put a header image above the text;
 * the text starts under the navbar and keeps additionnalPaddingBottom free under it. Links open in the app when it
 * knows them, else outside.
 */
public abstract class DetailWebFragment extends Fragment {

    private static final String TAG = DetailWebFragment.class.getSimpleName();

    protected String mSectionId;
    protected int mTextFontSize;
    protected int mAdditionnalPaddingBottom;
    /** Null for the section's detail template. */
    protected String mHtmlTemplate;
    protected WebView mWebView;
    /**
     * Hidden when hasHeader is false; otherwise it is moved up by the web view's scroll from
     * Android 6 on.
     */
    protected View mHeader;
    /** Where the text starts, in pixels from the top of the page. */
    private int mContentTop;

    public DetailWebFragment() {
    }

    /**
     * The values go through the arguments bundle, so that they survive recreation.
     */
    protected DetailWebFragment(String sectionId, int textFontSize, int additionnalPaddingBottom, String htmlTemplate) {
        Bundle arguments = new Bundle();
        arguments.putString("sectionId", sectionId);
        arguments.putInt("textFontSize", textFontSize);
        arguments.putInt("additionnalPaddingBottom", additionnalPaddingBottom);
        arguments.putString("htmlTemplate", htmlTemplate);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSectionId = getArguments().getString("sectionId");
        mTextFontSize = getArguments().getInt("textFontSize");
        mAdditionnalPaddingBottom = getArguments().getInt("additionnalPaddingBottom");
        mHtmlTemplate = getArguments().getString("htmlTemplate");
    }

    /**
     * Item whose tags fill the template. buildHtml calls this on every load, from onCreateView and
     * updateFontSize, so it must return an item by then.
     */
    protected abstract GBItem getItem();

    /** The url of the header image; null for a page without header. */
    protected String getHeaderImageUrl() {
        return null;
    }

    /**
     * When false, the header view is gone and the text starts right under the navbar;
     * getHeaderImageUrl is only asked when this is true.
     */
    protected boolean hasHeader() {
        return false;
    }

    /** The header starts at the top of the screen, under the navbar, instead of below it. */
    protected boolean isHeaderUnderNavbar() {
        return false;
    }

    /** Lets a page add its own settings to the web view before it loads. */
    protected void configureWebView(WebView webView) {
    }

    /** The template as the page fills it. */
    protected String prepareTemplate(String template) {
        return template;
    }

    /** The body once the item's tags are replaced, as the page shows it. */
    protected String completeBody(String body) {
        return body;
    }

    /** Style rules of the page's own parts. */
    protected String extraCss() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.article_detail_fragment, container, false);
        Resources res = getResources();
        // Navbar height in pixels; the header, or the text when there is no header, is placed from
        // it.
        int navbarHeight = res.getDimensionPixelSize(R.dimen.navbar_height);

        mHeader = v.findViewById(R.id.article_detail_header);
        if (hasHeader()) {
            String imageUrl = getHeaderImageUrl();
            boolean hasImage = Utils.isStringValid(imageUrl);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mHeader.getLayoutParams();
            // A header under the navbar starts at the top of the page; otherwise it starts at
            // navbarHeight.
            lp.topMargin = isHeaderUnderNavbar() ? 0 : navbarHeight;
            // The height comes from one of two dimensions, chosen by whether the image url passes
            // Utils.isStringValid.
            lp.height = res.getDimensionPixelSize(hasImage ? R.dimen.article_content_detail_banner_image_header_height
                    : R.dimen.article_content_detail_banner_image_header_height_without_image);
            mHeader.setLayoutParams(lp);
            if (hasImage) {
                // The url is loaded together with the section's default thumbnail bitmap.
                DataManager.instance().loadItemImage(imageUrl, (ImageView) v.findViewById(R.id.article_image),
                        DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId)));
            }
            // The text starts right after the header. For example, a topMargin of 112 px plus a
            // height of 600 px gives 712 px, which buildHtml divides by density for the spacer.
            mContentTop = lp.topMargin + lp.height;
        } else {
            mHeader.setVisibility(View.GONE);
            // With no header, the text starts just under the navbar.
            mContentTop = navbarHeight;
        }

        mWebView = (WebView) v.findViewById(R.id.article_webview);
        // Transparent, like the body in the css, so that the views behind the web view show around
        // the content.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openLink(url);
                return true;
            }
        });
        // Scroll changes are told from Android 6 on; before, the header and navbar stay in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mWebView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The header scrolls with the text
                    mHeader.setTranslationY(-scrollY);
                    // Only an ArticleDetailActivity host hears of the scroll; other hosts only get
                    // the header moved.
                    if (getActivity() instanceof ArticleDetailActivity) {
                        ((ArticleDetailActivity) getActivity()).onScroll(oldScrollY, scrollY);
                    }
                }
            });
        }
        // The hook runs before loadContent, so its settings already apply to the first load.
        configureWebView(mWebView);
        loadContent();
        return v;
    }

    /** Shows the text in the new size. */
    public void updateFontSize(int textFontSize) {
        // Without a web view only the field changes; with one, the whole page is rebuilt and
        // reloaded, scroll position included.
        mTextFontSize = textFontSize;
        if (mWebView != null) {
            loadContent();
        }
    }

    private void loadContent() {
        // Relative links and resources in the body resolve against the app base url; no history
        // url is given.
        mWebView.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(), buildHtml(), "text/html", "UTF-8", null);
    }

    private void openLink(String url) {
        try {
            // processInternalLink returns false for a link the app does not handle, and that link
            // is handed to IntentUtils.doActionView.
            if (!GBLinksManager.instance().processInternalLink(url, GBLinkContextBundle.createWebviewContext(getActivity(), url, mSectionId))) {
                IntentUtils.doActionView(getActivity(), url);
            }
        } catch (Exception e) {
            // Any exception from either step is only logged, so a link that cannot open leaves the
            // page as it is.
            GBLog.w(TAG, "Cannot open link " + url + ": " + e.getMessage());
        }
    }

    private String buildHtml() {
        // A template given to the constructor wins over the section's detail template; a null from
        // the settings becomes an empty template.
        String template = mHtmlTemplate != null ? mHtmlTemplate : Settings.getGbsettingsSectionDetailHtmltemplate(mSectionId);
        // Order matters: prepareTemplate changes the raw template, the item then replaces its tags
        // in it, and completeBody edits the filled result.
        String body = completeBody(getItem().replaceTagsInString(prepareTemplate(template == null ? "" : template)));

        // Pixel values are divided by density to become css px, which match density-independent
        // units under the width=device-width viewport set below.
        float density = getResources().getDisplayMetrics().density;
        GBSettingsFont titleFont = Settings.getGbsettingsSectionDetailTitlefont(mSectionId);
        GBSettingsFont subtitleFont = Settings.getGbsettingsSectionDetailSubtitlefont(mSectionId);
        GBSettingsFont textFont = Settings.getGbsettingsSectionDetailTextfont(mSectionId);
        int linkColor = Settings.getGbsettingsSectionDetailLinkcolor(mSectionId);
        // A transparent link colour counts as unset, and the colour of the section's link font is
        // used instead.
        if (linkColor == Color.TRANSPARENT) {
            linkColor = Settings.getGbsettingsSectionsDetailLinkfont(mSectionId).getColor();
        }
        // The opacity setting is merged into the background colour by UiUtils.addOpacity before it
        // is written as css.
        int textBackground = UiUtils.addOpacity(Settings.getGbsettingsSectionDetailTextBackgroundColor(mSectionId),
                Settings.getGbsettingsSectionDetailTextBackgroundOpacity(mSectionId));

        StringBuilder css = new StringBuilder();
        for (GBSettingsFont font : new GBSettingsFont[]{titleFont, subtitleFont, textFont}) {
            // An @font-face rule is added only for a font with a valid font url, made absolute by
            // DataManager.
            if (Utils.isStringValid(font.getUrlFont())) {
                css.append(Utils.fontFaceCss(font.getFontType(), DataManager.instance().getItemsAbsoluteUrl(font.getUrlFont())));
            }
        }
        // Later rules win at equal specificity, so extraCss and then the custom css can override
        // these. With density 2.0: mContentTop 712 gives a 356px spacer; a right margin of 32 px
        // gives 16+8=24px; a negative mAdditionnalPaddingBottom is clamped to 0 and gives 8px. The
        // padding order is top, right, bottom, left.
        css.append("body{margin:0;padding:0;background:transparent;word-wrap:break-word;}")
                .append("#gbspacer{height:").append(Math.round(mContentTop / density)).append("px;}")
                .append("#gbcontent{padding:8px ")
                .append(Math.round(Settings.getGbsettingsSectionsMarginRight(mSectionId, true) / density) + 8).append("px ")
                .append(Math.round(Math.max(mAdditionnalPaddingBottom, 0) / density) + 8).append("px ")
                .append(Math.round(Settings.getGbsettingsSectionsMarginLeft(mSectionId, true) / density) + 8).append("px;")
                .append("background-color:").append(UiUtils.colorForCss(textBackground)).append(';')
                .append(fontCss(textFont, mTextFontSize, Settings.getGbsettingsSectionDetailTextfontAlign(mSectionId))).append('}')
                .append("h1{").append(fontCss(titleFont, titleFont.getSize(), Settings.getGbsettingsSectionDetailTitlefontAlign(mSectionId))).append('}')
                .append("h1+p{").append(fontCss(subtitleFont, subtitleFont.getSize(), Settings.getGbsettingsSectionDetailSubtitlefontAlign(mSectionId))).append('}')
                .append("a{color:").append(UiUtils.colorForCss(linkColor)).append(";}")
                .append("img,iframe,video{max-width:100%;height:auto;}")
                .append(extraCss());
        // The section's custom css is appended last, after extraCss, so it can override every rule
        // above.
        String customCss = Settings.getGbsettingsSectionDetailCustomcss(mSectionId);
        if (Utils.isStringValid(customCss)) {
            css.append(customCss);
        }

        // The empty gbspacer div pushes the content down by mContentTop. User scaling is off, so
        // the css sizes stay as set.
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, maximum-scale=1, user-scalable=no\">"
                + "<style>" + css + "</style></head><body" + (Settings.getGbsettingsSectionsIsrtl(mSectionId) ? " dir=\"rtl\"" : "") + ">"
                + "<div id=\"gbspacer\"></div><div id=\"gbcontent\">" + body + "</div></body></html>";
    }

    /**
     * An invalid font type or a size of 0 or less leaves that property out, so the inherited value
     * holds; colour and alignment are always written. For example, size 16 and align left give
     * font-size:16px;color:…;text-align:left;.
     */
    private static String fontCss(GBSettingsFont font, int size, String align) {
        StringBuilder css = new StringBuilder();
        if (Utils.isStringValid(font.getFontType())) {
            css.append("font-family:'").append(font.getFontType()).append("';");
        }
        if (size > 0) {
            css.append("font-size:").append(size).append("px;");
        }
        return css.append("color:").append(UiUtils.colorForCss(font.getColor())).append(";text-align:").append(align).append(';').toString();
    }
}
