/*
 * Shows the scratch root as an HTML page fetched through DataManager, with a small script injected
 * before its closing body tag so the page's gbGoToSection calls reach Java through the bridge
 * named AndroidFunction. Every link the page tries to load is intercepted: exact section requests
 * open that section, and everything else is routed by scheme or prefix to store, mail, phone, SMS,
 * maps, other apps, sharing, the system browser, the internal link manager or the in-app browser.
 * Both the page script and the URL routing use the single javaScriptInterface field, which opens
 * sections through openSectionId. This mode has no root menu view and starts at navigation depth
 * 0.
 */
package com.obvizo.v2.core.roots.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.CustomBrowserActivity;
import com.obvizo.v2.core.common.activities.HomeRootActivity;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;
import com.obvizo.v2.data.Settings;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScratchRootBrowsingActivity extends AbsRootBrowsingActivity {

    final static private String TAG = ScratchRootBrowsingActivity.class.getSimpleName();
    /**
     * One bridge instance is both registered with the WebView and called directly by the URL
     * routing, so both paths end in this activity's openSectionId.
     */
    final ScratchJavaScriptInterface javaScriptInterface = new ScratchJavaScriptInterface(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getLayoutInflater().inflate(R.layout.browsing_root_scratch_activity, getMenuContainer(), true);

        final WebView webView = (WebView) findViewById(R.id.from_scratch_webview);

        // Add code for callback
        String data = DataManager.instance().getHTML(Settings.getGbsettingsRootScratchControllerurl());
        if (data != null) {
            // replaceAll treats "</body>" as a regex and inserts the script before every match; a
            // page with no closing body tag gets no gbGoToSection function.
            data = data.replaceAll("</body>", getJavascriptForScratchHome() + "</body>");
        }

        GBLog.d(TAG, data);

        // The name must match the "AndroidFunction." prefix used in the injected script, or page
        // calls to gbGoToSection find no object.
        webView.addJavascriptInterface(javaScriptInterface, "AndroidFunction");
        webView.getSettings().setJavaScriptEnabled(true);
        // Appending "/" makes the base a directory, so relative resource paths in the HTML resolve
        // beneath the scratch base URL.
        webView.loadDataWithBaseURL(DataManager.instance().getRootScratchBaseUrl() + "/", data, "text/html", "UTF-8", null);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new CustomWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Pattern p = Pattern.compile("(\\d+)");
                Matcher m = p.matcher(url);
                if (m.find()) {
                    String sectionId = m.group(1);
                    if (isRequestFormatCorrect(sectionId, url)) {
                        javaScriptInterface.gbGoToSection(sectionId);
                    } else {
                        interpretUrl(url);
                    }
                } else {
                    interpretUrl(url);
                }
                // Returning true for every URL means the WebView never navigates by itself; all
                // links leave through the branches above.
                return true;
            }
        });

        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setVerticalScrollBarEnabled(false);

        // If we are on lollipop(21) or more, open mix content into the webview
        if (Utils.hasLollipop_API21()) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Open the section passed in the intent, if any
        String notificationIdToGo = getIntent().getStringExtra("sectionId");
        // A "sectionId" extra, for instance from a notification, is forwarded straight to
        // HomeRootActivity.
        if (notificationIdToGo != null) {
            openSectionId(notificationIdToGo);
        }
    }

    @Override
    public void openSectionId(String sectionId) {
        // Sections are not shown inside this activity; each one opens a new HomeRootActivity that
        // carries the id.
        Intent intent = new Intent(this, HomeRootActivity.class);
        intent.putExtra("sectionId", sectionId);
        startActivity(intent);
    }

    /**
     * Do a function in JavaScript available in the HTML String
     */
    private String getJavascriptForScratchHome() {
        // Defines a global gbGoToSection(id) in the page that only forwards to the Java bridge.
        StringBuilder builder = new StringBuilder();
        builder.append("<script language=\"javascript\">");
        builder.append("function gbGoToSection(id_section) {");
        builder.append("AndroidFunction.gbGoToSection(id_section);");
        builder.append("}");
        builder.append("</script>");
        return builder.toString();
    }

    private boolean isRequestFormatCorrect(String sectionId, String url) {
        return url.contentEquals("gbGoToSection('" + sectionId + "')") || url.contentEquals("obvizo://gotosection?id=" + sectionId);
    }

    /**
     * Decodes the URL once as UTF-8 and keeps the raw form if decoding fails. Returns true when a
     * branch handled it, and false when an exception occurs or a non-http URL is not claimed by
     * the link manager.
     */
    private boolean interpretUrl(String url) {

        String nonDecodedUrl = url;
        try {
            url = URLDecoder.decode(url, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            GBLog.e(TAG, "Impossible to decode URL", e);
        }

        // Market links are handled apart
        if (url.contains("market://")) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                GBLog.w(TAG, e.toString());
            }
        } else if (url.startsWith("mailto:")) {
            // The still-encoded URL is passed, so decoded '&' or '?' characters in the subject or
            // body cannot split the mailto parameters.
            startMail(nonDecodedUrl);
        } else if (url.startsWith("tel:")) {
            startTel(url);
        } else if (url.startsWith("sms:")) {
            startSMS(url);
        } else if (url.startsWith("obvizo://maps")) {
            startMap(url);
        } else if (url.startsWith("obvizo://openapp")) {
            startApp(url);
        } else if (url.startsWith("obvizo://gotosection")) {
            startSection(url);
        } else if (url.startsWith("obvizo://share")) {
            share(url);
        } else if (url.startsWith("obvizo://openExternal")) {
            startExternalBrowser(nonDecodedUrl);
        } else {
            try {
                // The internal link manager gets the first chance at any URL not matched above;
                // only if it declines are http(s) URLs opened in the in-app browser.
                if (GBLinksManager.instance().processInternalLink(url, GBLinkContextBundle.createWebviewContext(this, url, null))) {
                    return true;
                }

                if (!url.startsWith("http")) {
                    return false;
                }
                startCustomBrowser(nonDecodedUrl);
            } catch (Exception e) {
                GBLog.w(TAG, e.toString());
                return false;
            }
        }
        return true;
    }

    private void startExternalBrowser(String url) {
        String target = findParam(url, ".*[?&]urlAndroid=([^&]+)", findParam(url, ".*[?&]url=([^&]+)", null));
        if (target != null) {
            try {
                // The raw URL was passed in, so the parameter value is decoded here before it is
                // parsed.
                target = URLDecoder.decode(target, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                GBLog.e(TAG, "Impossible to decode URL", e);
            }

            final Intent browserWithSharedMobileInformation = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            // Launches only if some app can handle the target; otherwise nothing happens.
            if (browserWithSharedMobileInformation.resolveActivity(getPackageManager()) != null) {
                startActivity(browserWithSharedMobileInformation);
            }
        }
    }

    private void share(String url) {
        // Text and link default to empty strings when absent; the URL was already decoded by
        // interpretUrl.
        String text = findParam(url, ".*[?&]text=([^&]+)", "");
        String link = findParam(url, ".*[?&]link=([^&]+)", "");
        IntentUtils.share(this, text, link, "", null);
    }

    /**
     * Cancel is always shown; the neutral and positive buttons appear only when their titles are
     * non-null.
     */
    private void showAlert(String title, String message, DialogInterface.OnClickListener negativeListener, DialogInterface.OnClickListener positiveListener, String positiveTitle, DialogInterface.OnClickListener neutralListener, String neutralTitle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(Languages.getCancel(), negativeListener);
        if (neutralTitle != null) {
            builder.setNeutralButton(neutralTitle, neutralListener);
        }
        if (positiveTitle != null) {
            builder.setPositiveButton(positiveTitle, positiveListener);
        }

        builder.show();
    }

    /**
     * Returns capture group 1 of the first match, or defaultValue when the pattern does not match.
     */
    private String findParam(String url, String pattern, String defaultValue) {
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(url);
        if (m.find()) {
            return m.group(1);
        } else {
            return defaultValue;
        }
    }

    private void startSection(String url) {
        String id = findParam(url, ".*[?&]id=([^&]+)", null);
        if (id != null) {
            javaScriptInterface.gbGoToSection(id);
        }
    }

    private void startApp(String url) {
        // If no installed app handles the scheme, the "url" parameter is opened in the in-app
        // browser instead.
        String scheme = findParam(url, ".*[?&]scheme=([^&]+)", "");
        String urlDefault = findParam(url, ".*[?&]url=([^&]+)", "");

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            startCustomBrowser(urlDefault);
        }
    }

    private void startMap(String url) {
        String urlFormatted = url.replaceFirst("obvizo://", "http://maps.google.com/");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlFormatted));
        startActivity(intent);
    }

    private void startTel(String url) {
        IntentUtils.dialNumber(this, url);
    }

    private void startSMS(String url) {
        // The address is the text after "sms:" up to the first '&' or '?'; for example,
        // "sms:555?body=hi" gives "555" and body "hi".
        String address = findParam(url, "sms:([^&\\?]+)", "");
        String body = findParam(url, ".*[?&]body=([^&]+)", "");
        try {
            body = URLDecoder.decode(body, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setType("vnd.android-dir/mms-sms");
        smsIntent.putExtra("address", address);
        smsIntent.putExtra("sms_body",body);

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivity(smsIntent);
            }
        };
        // The address is shown in a confirmation dialog; the SMS app opens only on OK, and Cancel
        // just dismisses the dialog.
        showAlert(Languages.getPluginAlertSMSTitle(), address, null, listener, "OK", null, null);
    }

    private void startMail(String url) {
        MailTo mt = MailTo.parse(url);
        // Rebuilds the mailto URI from just to, subject and body. A missing subject or body is
        // written as empty.
        final String subject = mt.getSubject() != null ? mt.getSubject() : "";
        final String body = mt.getBody() != null ? mt.getBody() : "";
        final String uriText = String.format("mailto:%s?subject=%s&body=%s", mt.getTo(), Uri.encode(subject), Uri.encode(body));
        final Uri uri = Uri.parse(uriText);
        final Intent send = new Intent(Intent.ACTION_SENDTO);
        send.setData(uri);
        // A chooser with no title lets the user pick the mail app.
        startActivity(Intent.createChooser(send, null));
    }

    private void startCustomBrowser(String url) {
        Intent intent = new Intent(this, CustomBrowserActivity.class);
        // Section id 0 and the raw URL are passed to the in-app browser, which slides in from the
        // bottom.
        intent.putExtra("section_id", 0);
        intent.putExtra("url", url);
        startActivity(intent);
        overridePendingTransition(R.anim.swipe_in_bottom_to_top, 0);
    }

    static public class ScratchJavaScriptInterface {

        public AbsRootBrowsingActivity mActivity;

        ScratchJavaScriptInterface(AbsRootBrowsingActivity activity) {
            mActivity = activity;
        }

        @JavascriptInterface
        public void gbGoToSection(String sectionId) {
            GBLog.d(TAG, "Going to section " + sectionId);
            mActivity.openSectionId(sectionId);
        }
    }

    @Override
    protected AbsRootMenuView getRootMenuView() {
        // The scratch mode has no native root menu.
        return null;
    }

    @Override
    protected BrowsingSettings.GBBrowsingModeType getBrowsingModeType() {
        return BrowsingSettings.GBBrowsingModeType.BROWSING_MODE_SCRATCH;
    }

    @Override
    protected int getInitialNavigationDepth() {
        return 0;
    }
}
