/*
 * Displays a section's credits in one of two views of the same layout. When the settings mark them
 * as HTML, the text is merged into a raw HTML template and loaded into a WebView whose tapped
 * links are handed to IntentUtils. Otherwise the text goes into a TextView styled from the
 * section's text font settings. The section is passed in the "sectionId" extra by startActivity,
 * and the lateral slides of startActivity and finish form a matched pair.
 */
package com.obvizo.v2.core.settings.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;

/**
 * The credits of a settings section: its "creditsContent", as a web page when "creditsHtml" is 1,
 * as plain text otherwise.
 */
public class SettingsDetailClassicActivity extends GBNavbarActivity {

    public static void startActivity(Activity activity, String sectionId) {
        Intent intent = new Intent(activity, SettingsDetailClassicActivity.class);
        intent.putExtra("sectionId", sectionId);
        activity.startActivity(intent);
        // Called right after startActivity so the forward lateral slide replaces the default
        // transition. finish plays the matching back slide.
        activity.overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into mContent, the content area of the navbar activity, so the
        // views below are looked up after this line.
        getLayoutInflater().inflate(R.layout.settings_detail_classic_activity, mContent, true);
        mNavBar.setTitle(Languages.getCredits(), false);
        // The back button only finishes, which plays the back slide from finish.
        mNavBar.addLeftButton(CommonNavbarButton.createBackButton(this, mSectionId), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String credits = Settings.getGbsettingsSectionsCreditscontent(mSectionId);
        WebView webView = (WebView) findViewById(R.id.settings_detail_classic_webview);
        TextView textView = (TextView) findViewById(R.id.settings_detail_classic_textview);
        // Only the exact value 1 selects HTML; any other value, 0 included, shows plain text.
        if (Settings.getGbsettingsSectionsCreditshtml(mSectionId) == 1) {
            // Hides the scroll view so only the WebView is seen.
            findViewById(R.id.settings_detail_classic_scrollview).setVisibility(View.GONE);
            // Transparent, matching the transparent [BACKGROUNDCOLOR] given to the template.
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.setWebViewClient(new CustomWebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every link tapped in the credits goes to IntentUtils.doActionView. Returning
                    // true stops the WebView from navigating itself, so the credits page stays
                    // loaded.
                    IntentUtils.doActionView(SettingsDetailClassicActivity.this, url);
                    return true;
                }
            });
            // Relative URLs in the credits resolve against GBLinksManager.getAppBaseURL(). The
            // final null is the history URL.
            webView.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(), formatHtml(credits), "text/html", "UTF-8", null);
        } else {
            webView.setVisibility(View.GONE);
            textView.setText(credits);
            textView.setTextColor(Settings.getGbsettingsSectionsTextfontColor(mSectionId));
            textView.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTextfontUrl(mSectionId)));
            textView.setTextSize(Settings.getGbsettingsSectionsTextfontSize(mSectionId));
            // Right alignment for right-to-left sections and left otherwise. The HTML path makes
            // the same choice through [TEXTFONT].
            textView.setGravity(Settings.getGbsettingsSectionsIsrtl(mSectionId) ? Gravity.RIGHT : Gravity.LEFT);
        }
    }

    /** Fills the settings_credits_html template with the credits and the section's text style. */
    private String formatHtml(String credits) {
        // Each placeholder is filled by plain string substitution, so every occurrence is
        // replaced, and a placeholder absent from the template is simply skipped.
        String html = DataManager.instance().getStringFromResources(R.raw.settings_credits_html)
                .replace("[VIEWPORT]", "width=device-width user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1")
                .replace("[MARGINLEFT]", "0px").replace("[MARGINRIGHT]", "0px").replace("[MARGINTOP]", "0px").replace("[MARGINBOTTOM]", "0px")
                .replace("[PADDINGLEFT]", "10px").replace("[PADDINGRIGHT]", "10px").replace("[PADDINGTOP]", "10px").replace("[PADDINGBOTTOM]", "10px")
                .replace("[FONT-FACE]", Utils.fontFaceCss(Settings.getGbsettingsSectionsTextfontFonttype(mSectionId),
                        DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionsTextfontUrl(mSectionId))))
                .replace("[TEXTFONT]", Utils.fontCss(Settings.getGbsettingsSectionsTextfontFonttype(mSectionId),
                        Settings.getGbsettingsSectionsTextfontSize(mSectionId), Settings.getGbsettingsSectionsTextfontColor(mSectionId),
                        Settings.getGbsettingsSectionsIsrtl(mSectionId) ? "right" : "left"))
                .replace("[BACKGROUNDCOLOR]", UiUtils.colorForCss(Color.TRANSPARENT))
                .replace("[BORDERCOLOR]", UiUtils.colorForCss(Settings.getGbsettingsSectionsBordercolor(mSectionId)))
                .replace("[BORDER_WIDTH]", "0px");
        // [CONTENT] is substituted last, so placeholder-like text inside the credits, such as
        // "[BORDER_WIDTH]", stays as written.
        return html.replace("[CONTENT]", credits);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the back slide replaces the default exit transition.
        overridePendingTransition(R.anim.activity_back_enter_lateral_animation, R.anim.activity_back_exit_lateral_animation);
    }
}
