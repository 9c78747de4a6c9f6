/*
 * Displays one tweet as HTML in a WebView, framed by quote and Twitter icons, reply and retweet
 * buttons, and a date line. The section id and tweet travel in the fragment arguments. onCreate
 * reads them, resolves the section's direction and builds the HTML once. onCreateView styles the
 * views from the section settings, and onStart attaches the WebView clients, loads the stored HTML
 * and sets the date. The HTML comes from a raw template whose bracketed placeholders are replaced
 * by viewport, font CSS and the escaped tweet text, in which URLs, hashtags and mentions become
 * anchors.
 */
package com.obvizo.v2.core.twitter.detail.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.CustomWebChromeClient;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBTwitter;
import com.obvizo.v2.core.data.models.settings.GBSettingsFont;
import com.obvizo.v2.core.data.sharing.TwitterSharer;
import com.obvizo.v2.data.Settings;

import java.util.regex.Pattern;

public class TweetDetailFragment extends Fragment {

	static final String TAG = TweetDetailFragment.class.getSimpleName();

	private GBTwitter mTweet;
	private String mSectionId;
	private WebView mWebView;
	private TextView date;
	private boolean mIsRtl = false;

	private String htmlContent;

	public TweetDetailFragment() {
		// Reads whatever arguments exist at construction time; onCreate reads them again.
		recoverBundle(getArguments());
	}

	public TweetDetailFragment(String sectionId, GBTwitter item) {
		// The data goes into arguments rather than fields so the framework can restore it when it
		// recreates the fragment, which is why the tweet is stored as a Parcelable.
		Bundle b = new Bundle();
		b.putString("section_id", sectionId);
		b.putParcelable("tweet", item);
		this.setArguments(b);

	}

	private void recoverBundle(Bundle bundle) {
		// With no bundle the fields keep their current values.
		if (bundle != null) {
			mSectionId = bundle.getString("section_id");
			mTweet = bundle.getParcelable("tweet");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		recoverBundle(getArguments());

		// Direction must be known before formatHtml runs, because it uses mIsRtl to choose
		// right-aligned font CSS.
		mIsRtl = Settings.getGbsettingsSectionsIsrtl(mSectionId);
		// Built once per fragment creation and kept for every later onStart.
		htmlContent = formatHtml();
		GBLog.bigString(TAG, new StringBuilder(htmlContent));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.tweet_detail_classic_fragment,
				container, false);

		// margins
		int marginTop = Settings
				.getGbsettingsSectionsMarginTop(mSectionId, true);
		int marginBottom = Settings.getGbsettingsSectionsMarginBottom(
				mSectionId, true);
		int marginLeft = Settings.getGbsettingsSectionsMarginLeft(mSectionId,
				true);
		int marginRight = Settings.getGbsettingsSectionsMarginRight(mSectionId,
				true);

		// Section margins are applied as padding of the root view, which insets all page content.
		v.setPadding(marginLeft, marginTop, marginRight, marginBottom);

		// Tweet detail main container
		ViewGroup mainContainer = (ViewGroup) v
				.findViewById(R.id.tweet_main_container);
		// The block_arrow2 resource is tinted as a nine-patch with the section's detail list
		// background color, after that setting's opacity is folded into the color.
		Bitmap patch = DataManager.instance().getBitmapFromResources(
				R.drawable.block_arrow2);
		mainContainer.setBackground(UiUtils.getNinePatchColored(patch,
				UiUtils.addOpacity(Settings
						.getGbsettingsSectionDetailListbackgroundcolor(mSectionId),
						Settings.getGbsettingsSectionDetailListbackgroundopacity(mSectionId))));

		mWebView = (WebView) v.findViewById(R.id.tweet_webview);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		// make the background transparent :
		mWebView.setBackgroundColor(0x01000000);

		// setMixedContentMode exists only from API 21, so older devices skip the call;
		// compatibility mode relaxes the WebView's mixed-content blocking.
		if (Utils.hasLollipop_API21()) {
			mWebView.getSettings().setMixedContentMode(
					WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}


		// Quote Icon 1
		ImageView quoteIcon1 = (ImageView) v
				.findViewById(R.id.tweet_detail_quote1_icon);
		// Each icon follows the same pattern: a bitmap cached from the section's settings URL,
		// tinted with that icon's normal color.
		Bitmap bmpIcon1 = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsQuoteicon1ImageImageUrl(mSectionId));
		int quoteIcon1Color = Settings
				.getGbsettingsSectionsDetailQuoteicon1Normalcolor(mSectionId);

		quoteIcon1.setImageBitmap(UiUtils.createColoredBitmap(bmpIcon1,
				quoteIcon1Color));

		// Quote Icon 2
		ImageView quoteIcon2 = (ImageView) v
				.findViewById(R.id.tweet_detail_quote2_icon);
		Bitmap bmpIcon2 = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsQuoteicon2ImageImageUrl(mSectionId));
		int quoteIcon2Color = Settings
				.getGbsettingsSectionsDetailQuoteicon2Normalcolor(mSectionId);

		quoteIcon2.setImageBitmap(UiUtils.createColoredBitmap(bmpIcon2,
				quoteIcon2Color));

		// Twitter Icon in footer
		ImageView twitterIcon = (ImageView) v
				.findViewById(R.id.tweet_detail_twitter_icon);
		Bitmap bmpTweetIcon = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsTwittericonImageImageUrl(mSectionId));
		int tweetIconColor = Settings
				.getGbsettingsSectionsDetailTwittericonNormalcolor(mSectionId);

		twitterIcon.setImageBitmap(UiUtils.createColoredBitmap(bmpTweetIcon,
				tweetIconColor));

		// Reply button to twitter
		ImageButton replyButton = (ImageButton) v
				.findViewById(R.id.tweet_detail_reply_button);
		Bitmap bmpReplyIcon = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsReplyiconImageImageUrl(mSectionId));
		int replyColor = Settings
				.getGbsettingsSectionsDetailReplyiconNormalcolor(mSectionId);

		replyButton.setImageBitmap(UiUtils.createColoredBitmap(bmpReplyIcon,
				replyColor));

		// Opens the reply URL built from the tweet's unformatted id through
		// IntentUtils.doActionView; the retweet button below does the same with the retweet URL.
		replyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtils.doActionView(v.getContext(),
						TwitterSharer.getReplyUrlForActionView(mTweet
								.getUnformattedId()));
			}
		});

		// Retweet button to twitter
		ImageButton retweetButton = (ImageButton) v
				.findViewById(R.id.tweet_detail_retweet_button);
		Bitmap bmpRetweetIcon = DataManager.instance().getSettingsBitmap(
				Settings.getGbsettingsSectionsRetweeticon2ImageImageUrl(mSectionId));
		int retweetColor = Settings
				.getGbsettingsSectionsDetailRetweeticon2Normalcolor(mSectionId);

		retweetButton.setImageBitmap(UiUtils.createColoredBitmap(
				bmpRetweetIcon, retweetColor));

		retweetButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentUtils.doActionView(v.getContext(),
						TwitterSharer.getRetweetUrlForActionView(mTweet
								.getUnformattedId()));
			}
		});

		// date
		date = (TextView) v.findViewById(R.id.tweet_date);

		// The date takes typeface, color and size from the section's detail subtitle font; its
		// text is set in onStart.
		GBSettingsFont dateFont = Settings
				.getGbsettingsSectionDetailSubtitlefont(mSectionId);
		date.setTypeface(dateFont.getTypeFace());
		date.setTextColor(dateFont.getColor());
		date.setTextSize(dateFont.getSize());

		if (mIsRtl)
			date.setGravity(Gravity.RIGHT);

		return v;
	}

	@Override
	public void onStart() {

		// Clients and content are set on every start, so returning to the page reloads the stored
		// HTML and sets the date text again.
		mWebView.setWebChromeClient(new CustomWebChromeClient());

		mWebView.setWebViewClient(new CustomWebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

			}

			// Returning true keeps the WebView from navigating itself in every case. A link is
			// first offered to the app's internal link handler with a webview context, and is
			// opened through a view action only if the handler declines it. Any exception is
			// logged and the link is dropped.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				try {
					if (!GBLinksManager.instance().processInternalLink(
							url,
							GBLinkContextBundle.createWebviewContext(
									getActivity(), url, mSectionId)))
						IntentUtils.doActionView(getActivity(), url);

				} catch (Exception e) {
					GBLog.w(TAG, e.getMessage());
				}
				return true;
			}

		});

		// The app base URL gives relative references in the template something to resolve against;
		// the content is declared as UTF-8 HTML.
		mWebView.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(),
				htmlContent, "text/html", "UTF-8", null);
		date.setText(mTweet.getAgoString());

		super.onStart();
	}

	private String formatHtml() {
		String mainHtml = DataManager.instance().getStringFromResources(
				R.raw.tweet_html);

		// viewport settings
		String userscale = "user-scalable=no";
		String initialScale = "initial-scale=1";
		String maximumScale = "maximum-scale=1";
		String minimumScale = "minimum-scale=1";
		String viewportExtra = String.format("%s, %s, %s, %s", userscale,
				initialScale, maximumScale, minimumScale);

		String viewport = String.format("width=%s %s", "device-width",
				viewportExtra);
		mainHtml = mainHtml.replace("[VIEWPORT]", viewport);

		// main utility to retrieve urls
		IDataManager dm = DataManager.instance();

		// font (text)
		GBSettingsFont textFont = Settings
				.getGbsettingsSectionDetailTitlefont(mSectionId);
		// The text font and the link font each yield an inline CSS rule built from name, size and
		// color, plus a font-face rule pointing at the font file's absolute URL. Both face rules
		// go into [FONT-FACE], joined by a newline.
		String textFontName = textFont.getFontType();
		String textFontUrl = textFont.getUrlFont();
		int textFontColor = textFont.getColor();
		int textFontSize = textFont.getSize();
		String textCssFont = Utils.fontCss(textFontName, textFontSize,
				textFontColor);
		String textFontFaceCss = Utils.fontFaceCss(textFontName,
				dm.getItemsAbsoluteUrl(textFontUrl));

		// font (link)
		GBSettingsFont linkFont = Settings
				.getGbsettingsSectionsDetailLinkfont(mSectionId);
		int linkColor = linkFont.getColor();
		String linkFontName = linkFont.getFontType();
		String linkFontUrl = linkFont.getUrlFont();
		int linkFontColor = linkFont.getColor();
		int linkFontSize = linkFont.getSize();
		String linkCssFont = Utils.fontCss(linkFontName, linkFontSize,
				linkFontColor);
		String linkFontFaceCss = Utils.fontFaceCss(linkFontName,
				dm.getItemsAbsoluteUrl(linkFontUrl));

		// In right-to-left sections both CSS rules are rebuilt with the extra "right" argument,
		// replacing the ones built above.
		if (mIsRtl) {

			linkCssFont = Utils.fontCss(linkFontName, linkFontSize,
					linkFontColor, "right");
			textCssFont = Utils.fontCss(textFontName, textFontSize,
					textFontColor, "right");

		}

		// replace into the html :
		mainHtml = mainHtml.replace("[FONT-FACE]",
				String.format("%s\n%s", textFontFaceCss, linkFontFaceCss));
		// Pattern.quote keeps the brackets literal. Unquoted, "[TEXTFONT]" would be a regex
		// character class matching any single one of those letters.
		mainHtml = mainHtml.replaceAll(Pattern.quote("[TEXTFONT]"),
				textCssFont);
		mainHtml = mainHtml.replaceAll(Pattern.quote("[LINKFONT]"),
				linkCssFont);
		// The link color appears twice: once inside linkCssFont and once on its own for
		// [LINKCOLOR], both taken from the same font color.
		mainHtml = mainHtml.replaceAll(Pattern.quote("[LINKCOLOR]"),
				UiUtils.colorForCss(linkColor));

		// content
		String contentHtml = escapeMarkup(mTweet.getContent());

		// Matches bare URLs: 2 to 256 allowed characters, a dot, a 2 to 4 lowercase-letter ending
		// at a word boundary, then an optional path. Each match becomes an anchor whose href and
		// text are both the matched text. This pass runs before the hashtag and mention passes.
		String regex = "([-a-zA-Z0-9@:%_\\+.~#?&//=]{2,256}\\.[a-z]{2,4}\\b(\\/?[-a-zA-Z0-9@:%_\\+.~#?&//=]*)?)";

		String replaceTo = "<a href=\"$1\">$1</a>";
		contentHtml = contentHtml.replaceAll(regex, replaceTo);

		// hashtag
		regex = "(?<!&)#([a-zA-Z0-9_-]+)";
		replaceTo = "<a href=\"https://twitter.com/#!/search/%23$1\">#$1</a>";

		contentHtml = contentHtml.replaceAll(regex, replaceTo);

		// mentions
		regex = "@([a-zA-Z0-9_]+)";
		replaceTo = "<a href=\"https://twitter.com/#!/$1\">@$1</a>";

		contentHtml = contentHtml.replaceAll(regex, replaceTo);

		// The finished content fills [CONTENT] last, after the template's style placeholders.
		mainHtml = mainHtml.replace("[CONTENT]", contentHtml);

		return mainHtml;
	}

	private static String escapeMarkup(String text) {
		// A null tweet text yields an empty string, so the content area stays empty instead of
		// failing.
		if (text == null) {
			return "";
		}
		// Example: <b>"hi"</b> becomes &lt;b&gt;&quot;hi&quot;&lt;/b&gt;.
		return text.replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}

}
