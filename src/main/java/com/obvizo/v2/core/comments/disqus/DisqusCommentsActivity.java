/*
 * Loads the Disqus comment thread of an item into a WebView under the navbar of GBNavbarActivity.
 * startActivity stores the shortname, URL, title and identifier as extras. onCreate picks the HTML
 * template, replaces the four placeholders with JSONObject.quote results, and loads the page with
 * the item URL as its base.
 */
package com.obvizo.v2.core.comments.disqus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

import org.json.JSONObject;

/**
 * The Disqus comments of an item: Disqus's thread of the site (shortname) for the item's page,
 * in a web view. The page is the settings' Disqus HTML ("disqusHTML", where [SHORTNAME], [URL],
 * [IDENTIFIER] and [TITLE] stand for quoted JavaScript strings) or else Disqus's own embed code.
 */
public class DisqusCommentsActivity extends GBNavbarActivity {

    /**
     * The placeholders stand unquoted because each replacement supplies its own quotes. The script
     * loads embed.js from the shortname's subdomain.
     */
    private static final String EMBED_HTML = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
            + "<div id=\"disqus_thread\"></div><script>var disqus_config = function () { this.page.url = [URL]; this.page.identifier = [IDENTIFIER];"
            + " this.page.title = [TITLE]; }; (function () { var d = document, s = d.createElement('script');"
            + " s.src = 'https://' + [SHORTNAME] + '.disqus.com/embed.js'; s.setAttribute('data-timestamp', +new Date());"
            + " (d.head || d.body).appendChild(s); })();</script></body></html>";

    public static void startActivity(Activity from, String sectionId, String shortname, String url, String title, String identifier) {
        Intent intent = new Intent(from, DisqusCommentsActivity.class);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("shortname", shortname);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("identifier", identifier);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContent and mNavBar come from GBNavbarActivity and exist only after super.onCreate, so
        // this must follow it.
        getLayoutInflater().inflate(R.layout.disqus_comments_activity, mContent, true);
        mNavBar.setTitle(Languages.getCommentsTitle(), true);
        mNavBar.addLeftButton(CommonNavbarButton.createCloseButton(this, mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        String identifier = intent.getStringExtra("identifier");
        String template = Settings.getGbsettingsDisqusHtml();
        // JSONObject.quote escapes quotes and backslashes, so a title such as Tom's "best" becomes
        // the literal "Tom's \"best\"" and cannot end the script string early. An invalid
        // identifier falls back to the URL.
        String html = (Utils.isStringValid(template) ? template : EMBED_HTML)
                .replace("[SHORTNAME]", JSONObject.quote(intent.getStringExtra("shortname")))
                .replace("[URL]", JSONObject.quote(url))
                .replace("[IDENTIFIER]", JSONObject.quote(Utils.isStringValid(identifier) ? identifier : url))
                .replace("[TITLE]", JSONObject.quote(intent.getStringExtra("title")));

        WebView webView = (WebView) findViewById(R.id.disqus_webview);
        // The embed code is a script that stores data in the page, so it needs JavaScript and DOM
        // storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        // The item URL as base URL gives the page that origin, and relative references resolve
        // against it.
        webView.loadDataWithBaseURL(url, html, "text/html", "UTF-8", null);
    }

    @Override
    public void finish() {
        super.finish();
        // Mirrors the bottom-to-top entry: this screen slides out downward while the one beneath
        // does not animate.
        overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
    }
}
