/*
 * Shows the login terms of service from settings, either as a styled HTML page in a WebView or as
 * plain text in a TextView. If the terms string passes Utils.isStringValid, formatHtml fills a raw
 * HTML template with it and the page is loaded into the WebView; otherwise the WebView is hidden
 * and the TextView shows the text. The static startActivity and the overridden finish pair a
 * slide-in from the bottom with a slide-out downwards. onStart and onStop share an app-wide
 * counter through GBApplication and stop global stats tracking when that counter drops to zero.
 */
package com.obvizo.v2.core.users.login.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.GBNavbarActivity;
import com.obvizo.v2.core.common.utils.CustomWebChromeClient;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.common.views.navbar.CommonNavbarButton;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.sharing.FacebookManager;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.data.Settings;

import java.util.regex.Pattern;

public class TermsDetailClassicActivity extends GBNavbarActivity {
	
	/**
	 * Entry point for callers: it puts "none" under the "sectionId" extra and runs the
	 * bottom-to-top swipe, while the calling activity keeps its place through the stay animation.
	 */
	public static void startActivity(Activity activity) {
		Intent intent = new Intent(activity, TermsDetailClassicActivity.class);
		intent.putExtra("sectionId", "none");
		activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.swipe_in_bottom_to_top, R.anim.stay_animation);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates the layout into mContent, the content container from GBNavbarActivity, so the
		// navbar and background set up below come from that layout.
		getLayoutInflater().inflate(R.layout.settings_detail_classic_activity, mContent, true);
		
		CommonNavbar navbar = (CommonNavbar) findViewById(R.id.navbar);
        navbar.initUI(mSectionId, -1, false);
        CommonNavbarButton buttonClose = CommonNavbarButton.createCloseButton(this, mSectionId);
        // The close button calls the overridden finish, so closing also plays the top-to-bottom
        // exit animation.
        navbar.addLeftButton(buttonClose, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        ImageView background = (ImageView) findViewById(R.id.main_background);
        Drawable backgroundDrawable = DataManager.getDefaultDrawable(null, -1);
        background.setImageDrawable(backgroundDrawable);
		
		// The global margins pad the shared container, so they apply to whichever of the WebView
		// or the TextView ends up visible.
		final int marginLeft = Settings.getGbsettingsMarginLeft(true);
        final int marginTop = Settings.getGbsettingsMarginTop(true);
        final int marginRight = Settings.getGbsettingsMarginRight(true);
        final int marginBottom = Settings.getGbsettingsMarginBottom(true);

		final FrameLayout mainContainer = (FrameLayout) findViewById(R.id.settings_detail_classic_container);
		mainContainer.setPadding(marginLeft, marginTop, marginRight, marginBottom);

		final WebView webview = (WebView) findViewById(R.id.settings_detail_classic_webview);
		final TextView termsContent = (TextView) findViewById(R.id.settings_detail_classic_textview);
		
		if(Settings.getGbsettingsIsrtl()){
			termsContent.setGravity(Gravity.RIGHT);
		}
		
		String termString = Settings.getGbsettingsLoginTerms();
		// Valid terms take the HTML path and the scroll view holding the TextView is hidden;
		// otherwise the WebView is hidden in the else branch.
		if(Utils.isStringValid(termString)){
			final String htmlContent = formatHtml();
			findViewById(R.id.settings_detail_classic_scrollview).setVisibility(View.GONE);
            GBLog.bigString("html", new StringBuilder(htmlContent) );
            
            webview.setWebChromeClient(new CustomWebChromeClient());
            webview.setWebViewClient(new CustomWebViewClient(){
            	@Override
                public void onPageFinished(WebView view, String url) { 
                	super.onPageFinished(view, url); 
                }
                
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url){
                	Intent i = new Intent(Intent.ACTION_VIEW);
                	i.setData(Uri.parse(url));
                	startActivity(i);
                	return true; 
                }
            });
            webview.getSettings().setJavaScriptEnabled(true);
            webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The app base URL lets relative links and resources inside the template or terms
            // resolve against it.
            webview.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(), htmlContent, "text/html", "UTF-8", null);
            webview.setBackgroundColor(Color.TRANSPARENT);
            // setMixedContentMode exists only from API 21, so the call is guarded by the version
            // check.
            if(Utils.hasLollipop_API21()){
            	webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            
            // disable hardware acceleration for this webview
            webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		} else {
			webview.setVisibility(View.GONE);
			termsContent.setText(Settings.getGbsettingsLoginTerms());
			termsContent.setTextColor(Settings.getGbsettingsLoginTextfontColor());
			termsContent.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsLoginTextfontUrl()));
			termsContent.setTextSize(Settings.getGbsettingsLoginTextfontSize());
		}
	}
	
	@Override
	public void onStart(){
		// The counter is incremented before tracking starts, and onStop decrements it, so the
		// counter follows how many tracked activities are started.
		GBApplication.incrementCounter();
		if(StatsManager.getInstance().getIfStatManagerIsTracking() == false){
			StatsManager.getInstance().startTracking();
		}
		StatsManager.getInstance().startTrackingExternStats(this);
		super.onStart();
	}
	
	@Override
	public void onStop(){
		GBApplication.decrementCounter();
		// A counter of zero means no other counted activity is still started, so global tracking
		// is stopped here. Per-activity extern stats are stopped either way.
		if(GBApplication.getCounterStateForBackground() == 0){
			StatsManager.getInstance().stopTracking();
		}
		StatsManager.getInstance().stopTrackingExternStats(this);
		super.onStop();
	}
	
	@Override
	public void onResume(){
		super.onResume();
		StatsManager.getInstance().trackPageView("Credits");
		StatsManager.getInstance().trackEvent("Settings detail view", "Did Appear", "");
		FacebookManager.getInstance().activateInstallTracker(this);
	}
	
	/**
	 * Builds the page by replacing bracketed placeholders in the settings_credits_html raw
	 * resource. The text colour and background are fixed to black and white, the padding to 10px
	 * and the border width to 1px. The terms text goes in last through [CONTENT], so a placeholder
	 * token typed inside the terms stays as written.
	 */
	private String formatHtml(){
		final int marginTop = Settings.getGbsettingsSectionsMarginTop(mSectionId, false);
		final int marginBottom = Settings.getGbsettingsSectionsMarginTop(mSectionId, false);
		final int marginLeft = Settings.getGbsettingsSectionsMarginTop(mSectionId, false);
		final int marginRight = Settings.getGbsettingsSectionsMarginTop(mSectionId, false);
		
		String credits = Settings.getGbsettingsLoginTerms();
		// Only "\r\n" pairs become breaks; a lone "\n" is kept. Example: "A\r\nB" becomes "A <br
		// />B".
		credits = credits.replace("\r\n", " <br />");
		// "<img " has no regex metacharacters, so replaceAll acts literally here. Example: "<img
		// src=a>" becomes "<img max-width=\"100%\" height=auto src=a>".
		credits = credits.replaceAll("<img ", "<img max-width=\"100%\" height=auto ");
		credits = credits.replaceAll("<iframe ", "<iframe max-width=\"100%\" height=auto ");
		
		final String fileHtml = DataManager.instance().getStringFromResources(R.raw.settings_credits_html);
		
		String viewport = "width=%s user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1";
		// Gives "width=device-width user-scalable=no, initial-scale=1, maximum-scale=1,
		// minimum-scale=1".
		viewport = String.format(viewport, "device-width");
		String html = fileHtml.replace("[VIEWPORT]", viewport);
		
		// MARGIN
        html = html.replaceAll(Pattern.quote("[MARGINLEFT]"), marginLeft+"px");
        // Pattern.quote is needed because square brackets are regex class syntax. Unquoted,
        // "[MARGINRIGHT]" would match any single one of those letters instead of the token.
        html = html.replaceAll(Pattern.quote("[MARGINRIGHT]"), marginRight+"px");
        html = html.replaceAll(Pattern.quote("[MARGINTOP]"), marginTop+"px");
        html = html.replaceAll(Pattern.quote("[MARGINBOTTOM]"), marginBottom+"px");
        
     // PADDING
        html = html.replaceAll(Pattern.quote("[PADDINGLEFT]"), ""+10+"px");
        html = html.replaceAll(Pattern.quote("[PADDINGRIGHT]"), ""+10+"px");
        html = html.replaceAll(Pattern.quote("[PADDINGTOP]"), ""+10+"px");
        html = html.replaceAll(Pattern.quote("[PADDINGBOTTOM]"), ""+10+"px");
        

        String fontname = Settings.getGbsettingsLoginTextfontFonttype();
		int textColor = Color.BLACK;
		int textSize = Settings.getGbsettingsLoginTextfontSize();
		
        String textfont = Utils.fontCss(fontname, textSize, textColor);
        
        // In RTL mode the font CSS is rebuilt with the extra "right" argument. It replaces the one
        // built just above.
        if(Settings.getGbsettingsIsrtl()){
    		textfont = Utils.fontCss(fontname, textSize, textColor,"right");
    	}
		
		// The @font-face rule points at the absolute URL of the login text font file, so the
		// WebView can load the same font that the plain-text path applies as a Typeface.
		String font = Utils.fontFaceCss(fontname,DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsLoginTextfontUrl()));
		html = html.replace("[FONT-FACE]",String.format("%s", font));
        
        html = html.replaceAll(Pattern.quote("[TEXTFONT]"),  textfont);
        
        int color = Color.WHITE;
		html = html.replaceAll(Pattern.quote("[BACKGROUNDCOLOR]"), UiUtils.colorForCss(color));
		
		color = Settings.getGbsettingsSectionsBordercolor(mSectionId);
        html = html.replaceAll(Pattern.quote("[BORDERCOLOR]"), UiUtils.colorForCss(color));
        
     // BORDER WIDTH 
        html = html.replaceAll(Pattern.quote("[BORDER_WIDTH]"), "1px");
        
        html = html.replace("[CONTENT]", credits);

        
		return html;
	}
	
	@Override
	public void finish() {
		super.finish();
	    // The exit animation is set right after super.finish, so the activity slides out top to
	    // bottom with no enter animation for the screen below.
	    overridePendingTransition(0, R.anim.swipe_out_top_to_bottom);
	}
}
