/*
 * Displays a section's about article as an HTML page in a web view under a header image and title
 * that collapse as the user scrolls, and moves and scales the navbar along with the scroll.
 * onCreate builds the page once with formatHtml, filling a raw HTML template from per-section
 * settings, and builds the photo id-to-URL map held by the JavaScript gallery bridge. onCreateView
 * lays out the header from the same settings and may put a "header" entry at the front of that
 * map. onStart attaches the web clients, exposes the bridge to page scripts as "GalleryPicture"
 * and loads the page. After the page loads, and whenever the bridge reports a retrieved image, a
 * fadeIn script call is injected and iframes are handled again one second later.
 */
package com.obvizo.v2.core.about.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.about.views.AboutScrollView;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.CustomWebChromeClient;
import com.obvizo.v2.core.common.utils.CustomWebViewClient;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.OpenPhotoJavascriptInterface;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.ObservableWebView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.core.data.models.content.GBItemPhoto;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AboutListImage extends SimpleNavbarFragment implements AboutScrollView.OnScrollChangedCallback, IDataManager.ImageListener {

    /**
     * Log tag used by every GBLog call in this class.
     */
    final static String TAG = AboutListImage.class.getSimpleName();

    private ObservableWebView mWebView;
    /**
     * CSS pixel paddings written into the [PADDINGLEFT], [PADDINGRIGHT] and [PADDINGBOTTOM]
     * template placeholders by formatHtml.
     */
    private int mPaddingLeft = 8;
    private int mPaddingRight = 8;
    private int mPaddingBottom = 0;
    private AboutScrollView mAboutContainer;
    /**
     * Banner height in device pixels, chosen in onCreate. It sets the header height, the navbar
     * thresholds in onScroll and, divided by screenDensity, a CSS size in formatHtml.
     */
    private float imageHeight = 1;
    private ImageView imageHeader;
    /**
     * Starts true. formatHtml sets it false when the first configured image has no valid URL, and
     * onCreateView then resets it from the image count alone.
     */
    private boolean hasImage = true;
    private RelativeLayout  mHeaderContainer;

    /**
     * Bridge exposed to page JavaScript. It holds an insertion-ordered map of photo id to URL and
     * reports retrieved images back through imageRetrieved.
     */
    private OpenPhotoJavascriptInterface mOpenPhotoJavascriptInterface;

    /**
     * Navbar height in pixels, read from the navbar_height dimension.
     */
    private int mNavbarHeight;
    /**
     * Display density, forced to 1 in onCreate when its integer part is 0.
     */
    private float screenDensity;


    /**
     * Passed as the third argument of every injected fadeIn call.
     */
    private static int FADE_IN_TIME = 100;
    /**
     * Written into the [BORDER_WIDTH] placeholder as 1px.
     */
    private static int BORDER_WIDTH = 1;
    private String htmlContent;
    /**
     * Link kept so onActivityResult can open it in a browser if the standalone player fails. It is
     * also stored in the arguments under "youtubeUrlRecover".
     */
    private String urlYoutubeVideoToRecover;
    /**
     * Guards the fadeIn injection in onPageFinished. onStop sets it back to false.
     */
    private boolean imagesRequested;

    private boolean mIsRtl = false;
    /**
     * URL and id of the first configured article image, filled by formatHtml. onCreateView may
     * change the id to "header".
     */
    private String mHeaderImageUrl = null;
    private String mHeaderImageId = null;

    /**
     * Created with no Looper argument, so it posts the delayed iframe handling to the thread that
     * constructed the fragment.
     */
    private Handler mHandler = new Handler();

    public AboutListImage() {
        super();
        // Passes the fragment's arguments to the base class's recoverBundle.
        recoverBundle(getArguments());
    }

    public AboutListImage(String sectionId) {
        // Binds the fragment to a section, with -1 as the page index.
        super(sectionId, -1/*pageIndex*/);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Read before formatHtml runs, because the HTML alignment and direction depend on it.
        mIsRtl = Settings.getGbsettingsSectionsIsrtl(mSectionId);

    	// Retrieve scaled size of the nav bar
        Resources res = getResources();
    	mNavbarHeight = res.getDimensionPixelSize(R.dimen.navbar_height);
    	screenDensity = res.getDisplayMetrics().density;
    	// The integer cast decides the fallback. A density of 0.75 casts to 0 and becomes 1, while
    	// 1.5 casts to 1 and is kept as 1.5.
    	screenDensity = ((int)screenDensity)==0?1:screenDensity;

        // The tall banner height is used only when the section has at least one article image.
        if(Settings.getGbsettingsSectionsArticleImagesCount(mSectionId)>=1) {
            imageHeight = getResources().getDimension(R.dimen.article_content_detail_banner_image_header_height);
        } else {
            imageHeight = getResources().getDimension(R.dimen.article_content_detail_banner_image_header_height_without_image);
        }


    	// Format HTML content
     	htmlContent = formatHtml();
     	GBLog.bigString(TAG, new StringBuilder(htmlContent));

        int photosCount = Settings.getGbsettingsSectionsArticleImagesCount(mSectionId);
        // Insertion order follows the image index. A repeated id overwrites the earlier URL but
        // keeps its first position.
        LinkedHashMap<String, String> listImagesUrl = new LinkedHashMap<String, String>();
        if (photosCount != 0){
            for(int i = 0; i< photosCount; i++){
                listImagesUrl.put(Settings.getGbsettingsSectionsArticleImagesId(mSectionId, i), Settings.getGbsettingsSectionsArticleImagesImageurl(mSectionId, i));
            }
        }
        // Passing this fragment as the listener routes retrieved images to imageRetrieved.
        mOpenPhotoJavascriptInterface = new OpenPhotoJavascriptInterface(getActivity(),listImagesUrl, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View v = super.onCreateView(inflater, container, savedInstanceState);

    	// The fragment layout is inflated into the base class's content view, so lookups on v find
    	// its views.
    	inflater.inflate(R.layout.about_list_image_fragment, getContentView(), true);
        mUnderNavbar.setVisibility(View.INVISIBLE);
        final TextView title = (TextView) v.findViewById(R.id.title);
        final View titleGradient= v.findViewById(R.id.gradient);
        mAboutContainer = (AboutScrollView) v.findViewById(R.id.about_container);
        mHeaderContainer = (RelativeLayout)v.findViewById(R.id.header_container);
        // The banner starts at the full height chosen in onCreate. onScroll shrinks it later.
        mHeaderContainer.getLayoutParams().height = (int)(imageHeight);

        mWebView = (ObservableWebView) v.findViewById(R.id.article_webview);

        // Returning true consumes long presses, so the web view's own long-press handling never
        // runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Move events are consumed before the web view handles them, so it does not scroll itself.
        // Taps still reach it, so links keep working.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        });

        mAboutContainer.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mWebView.setLongClickable(false);
        mAboutContainer.setOnScrollChangedCallback(this);

        imageHeader = (ImageView)v.findViewById(R.id.image_header);
        imageHeader.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Recomputed from the image count alone, which overrides any value formatHtml set.
        hasImage = Settings.getGbsettingsSectionsArticleImagesCount(mSectionId) >= 1;

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        // Under a transparent navbar the header starts at the top, behind the bar. Otherwise it is
        // pushed down by the navbar height.
        params.setMargins(0, mNavbar.mNavbarEffect == SettingsConstants.NavbarEffect.TRANSPARENT?0:mNavbarHeight, 0, 0);
        if(hasImage) {
            mAboutContainer.setHeaderToParallax(mHeaderContainer);
        } else {
            mAboutContainer.setHeaderToParallax(null);
        }

        mHeaderContainer.setLayoutParams(params);

        title.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId)));
        title.setTextSize(Settings.getGbsettingsSectionsTitlefontSize(mSectionId));
        title.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));


        // RTL sections always align the title right. Otherwise the alignment setting is converted
        // to a gravity, with left as the default.
        if (Settings.getGbsettingsSectionsIsrtl(mSectionId)){
            title.setGravity(Gravity.RIGHT);
        } else {
            int titleGravity = Settings.convertHorizontalSettingsAlignToGravity(Settings.getGbsettingsSectionsTitlealign(mSectionId), Gravity.LEFT);
            title.setGravity(titleGravity);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)title.getLayoutParams();
        // A "center" alignment centres the title in its parent. Any other value doubles the bottom
        // padding (10 becomes 20) and aligns the title with the bottom of the header image.
        if (Settings.getGbsettingsSectionsTitlealign(mSectionId).equals("center")){
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            title.setPadding(title.getPaddingLeft(),title.getPaddingTop(),title.getPaddingRight(),title.getPaddingBottom() * 2);
            layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.image_header);
        }
        title.setLayoutParams(layoutParams);

        // The header image is loaded only when a non-empty URL exists and the section has images.
        // The default thumbnail bitmap from settings is passed along with it.
        if(mHeaderImageUrl!=null && mHeaderImageUrl.length()!=0 && hasImage){
            DataManager.instance().loadItemImage(mHeaderImageUrl, imageHeader, DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId)));
            // LinkedHashMap cannot insert at the front, so the map is copied, cleared, given
            // "header" first, and refilled. For example {a=u1, b=u2} becomes {header=h, a=u1,
            // b=u2}. Nothing changes when the id is already a key.
            if(!mOpenPhotoJavascriptInterface.getmList().containsKey(mHeaderImageId)){
                LinkedHashMap<String,String> mapBuffer = new LinkedHashMap<String, String>(mOpenPhotoJavascriptInterface.getmList());
                mOpenPhotoJavascriptInterface.getmList().clear();
                mOpenPhotoJavascriptInterface.getmList().put("header",mHeaderImageUrl);
                mOpenPhotoJavascriptInterface.getmList().putAll(mapBuffer);
                mHeaderImageId="header";
            }
            imageHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the gallery at the header image, passing the header's current height.
                    mOpenPhotoJavascriptInterface.showDetailGalleryImage(mHeaderImageId,true,0,imageHeader.getHeight(),0,0);
                }
            });
        } else {
            imageHeader.setVisibility(View.GONE);
            titleGradient.setVisibility(View.GONE);
        }

        UiUtils.generateEffectImageOverlay(Settings.getGbsettingsSectionsEffectimage(mSectionId), titleGradient);

        // Templates other than banner-with-title hide the native title with INVISIBLE, which keeps
        // its space. formatHtml then puts the title in the HTML as an h1.
        if(Settings.getGbsettingsSectionsTemplate(mSectionId) != SettingsConstants.TemplateType.ABOUT_LIST_BANNER_TITLE){
            title.setVisibility(View.INVISIBLE);
            titleGradient.setVisibility(View.INVISIBLE);
        } else {
            String titleString = Settings.getGbsettingsSectionsArticleTitle(mSectionId);
            if(titleString!=null && titleString.length()>0){
                if(mIsRtl){
                    title.setGravity(Gravity.RIGHT );
                }
                title.setText(titleString);
            }else {
                titleGradient.setVisibility(View.INVISIBLE);
            }
        }
        // With no image and no valid title the header collapses. Its height becomes the navbar
        // height under a transparent navbar, so content starts below the bar, and 0 otherwise.
        if(!hasImage && !Utils.isStringValid(Settings.getGbsettingsSectionsArticleTitle(mSectionId))){
            title.setVisibility(View.GONE);
            imageHeader.setVisibility(View.GONE);
            titleGradient.setVisibility(View.GONE);
            mHeaderContainer.getLayoutParams().height = mNavbar.mNavbarEffect == SettingsConstants.NavbarEffect.TRANSPARENT?mNavbarHeight:0;
        }
    	return v;
    }
    
    @Override
    public void onStart() {
    	// Both clients are replaced on every start, before the page is loaded at the end of this
    	// method.
    	mWebView.setWebChromeClient(new CustomWebChromeClient());
    	mWebView.setWebViewClient(new CustomWebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                // The photo list is rebuilt from settings on every page finish, in index order.
                List<GBItemPhoto> photos = new ArrayList<GBItemPhoto>();
                int photosCount = Settings.getGbsettingsSectionsArticleImagesCount(mSectionId);
                for(int i = 0; i< photosCount; i++){
                    photos.add(new GBItemPhoto(Settings.getGbsettingsSectionsArticleImagesId(mSectionId, i),
                            Settings.getGbsettingsSectionsArticleImagesImageurl(mSectionId, i)));
                }
                // Iframes are handled right away and again after 1000 ms, for videos that are
                // still loading.
                Utils.handleDetailIframes(mWebView, mSectionId);
                if (photos != null && !imagesRequested) {
                    for (GBItemPhoto p : photos) {
                        if (mWebView != null){
                            String jsCommand = String.format(Locale.getDefault(), "javascript:fadeIn('%s', '%s', %d, %d);", p.getId(),
                                    "file://" + DataManager.instance().getItemsAbsoluteUrl(p.getUrl()), FADE_IN_TIME, -1);
                            GBLog.d(TAG, "Load image in Webview : " + jsCommand);
                            mWebView.loadUrl(jsCommand);
                        }
                    }
                    //If the videos need time to load
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utils.handleDetailIframes(mWebView, mSectionId);
                        }
                    }, 1000);

                }
                super.onPageFinished(view, url);
            }

    		// Always returns true, so the web view never navigates by itself. The link goes first
    		// to the internal link manager. If that does not handle it, a YouTube id sends it to
    		// the standalone player, a valid URL with the custom-browser setting opens the custom
    		// browser, and anything else gets a view intent. Exceptions are logged and swallowed.
    		public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url!=null && url.length()>0){
                    try {
                        // Allow the manager to handle the link if possible
                        if(!GBLinksManager.instance().processInternalLink(url, GBLinkContextBundle.createWebviewContext(getActivity(), url, mSectionId))){
                            String youtubeId = getYoutubeUrl(url);
                            // Handle youtube Url with google service
                            if(youtubeId!=null) {
                                startYoutubeStandAlonePlayer(youtubeId, url);
                            } else if(URLUtil.isValidUrl(url) && Settings.getGbsettingsSectionsOpenlinkoncustombrowser(mSectionId)){
                                IntentUtils.startCustomBrowser(getActivity(), url, mSectionId);
                            } else {
                                IntentUtils.doActionView(getActivity(), url);
                            }
                        }
                    } catch (Exception e) {
                        GBLog.w(TAG, e.getMessage());
                    }
                }
    			return true;
    		}
    	});
    	// JavaScript is required both for the injected fadeIn calls and for page scripts that call
    	// the bridge under the name "GalleryPicture".
    	mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.addJavascriptInterface(mOpenPhotoJavascriptInterface, "GalleryPicture");
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        int backgroundColor = Settings.getGbsettingsSectionsListbackgroundcolor(mSectionId);
        float backgroundOpacity = Settings.getGbsettingsSectionsListbackgroundopacity(mSectionId);
        // The list background colour is combined with its opacity setting. A result of exactly 0
        // is replaced by 0x01000000, which is black with an alpha of 1.
        backgroundColor = UiUtils.addOpacity(backgroundColor, backgroundOpacity);
        if (backgroundColor == 0x00000000) {
            backgroundColor = 0x01000000;
        }
        mWebView.setBackgroundColor(backgroundColor);
        // The header uses the same background as the web view.
        mHeaderContainer.setBackgroundColor(backgroundColor);

        //Lollipop 5.0 and above: load mixed content in compatibility mode
        if (Utils.hasLollipop_API21()) {
            // setMixedContentMode exists only from API 21, hence the version check.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

    	// The page is loaded last, after the clients, the bridge and the settings are in place.
    	loadWV(mNavbarHeight);
    	super.onStart();    	
    }
    
    @Override
    public void onStop() {
    	super.onStop();
        // Lets the next onPageFinished inject the images again after the fragment restarts.
        imagesRequested = false;
    }

    /**
     * Load the html content into the WebView
     */
    private void loadWV(int paddintTop) {
    	// Load the html chapter contents in the view
        mWebView.loadDataWithBaseURL(GBLinksManager.getAppBaseURL(), htmlContent, "text/html", "UTF-8",null);
    }

    /**
     * Format the html content received by inserting a custom html template
     */
    private String formatHtml(){
        GBLog.i(TAG, "formatHtml ");
        String contentHtml;
        // If the article has a banner and a title
        if(Settings.getGbsettingsSectionsTemplate(mSectionId)==SettingsConstants.TemplateType.ABOUT_LIST_BANNER_TITLE && hasImage){
            contentHtml = "<div class=\"content\">"
                    + Settings.getGbsettingsSectionsArticleContent(mSectionId)
                    + "</div>";
        } else {
            // Add the title of the post in the html source
            String title = Settings.getGbsettingsSectionsArticleTitle(mSectionId);
            if(Utils.isStringValid(title)){
                contentHtml = "<h1>"
                        + title
                        + "</h1>"
                        + "<div class=\"content\">"
                        + Settings.getGbsettingsSectionsArticleContent(mSectionId)
                        + "</div>";
            } else {
                contentHtml = "<div class=\"content\">"
                        + Settings.getGbsettingsSectionsArticleContent(mSectionId)
                        + "</div>";
            }
        }
        // Every "<img " gains two attributes, so <img src="a"> becomes <img max-width="100%"
        // height=auto src="a">.
        contentHtml = contentHtml.replaceAll("<img ", "<img max-width=\"100%\" height=auto ");

        //if some iframe found insert it in a div element to force the display to responsive
        Pattern pattern = Pattern.compile("<iframe .+?((/>)|(</iframe>))");
        Matcher matcher = pattern.matcher(contentHtml);

        // The matcher scans the string as it was before the loop. Each replace wraps every copy of
        // the matched text in a video-wrapper div.
        while (matcher.find()) {
            contentHtml = contentHtml.replace(matcher.group(), "<div class=\"video-wrapper\">" + matcher.group() + "</div>");
        }
        // The first image becomes the header. Its <img> tag, found by id, is removed from the
        // content so it does not also appear inline. If there are no images or its URL is not
        // valid, hasImage becomes false.
        if(Settings.getGbsettingsSectionsArticleImagesCount(mSectionId) > 0  && Utils.isStringValid(Settings.getGbsettingsSectionsArticleImagesImageurl(mSectionId, 0))){
            mHeaderImageUrl = Settings.getGbsettingsSectionsArticleImagesImageurl(mSectionId, 0);
            mHeaderImageId =  Settings.getGbsettingsSectionsArticleImagesId(mSectionId, 0);
            Pattern p = Pattern.compile("<img[^>]*id=\"" + Settings.getGbsettingsSectionsArticleImagesId(mSectionId, 0) + "\"[^>]*>");

            Matcher m = p.matcher(contentHtml);
            if (m.find()){
                contentHtml = contentHtml.replace(m.group(0), "");
                GBLog.d(TAG, "id found = " + Settings.getGbsettingsSectionsArticleImagesId(mSectionId, 0));
            }else {
                GBLog.d(TAG, "src not found");
            }
        } else {
            hasImage = false;
        }


        // Load HTML template from the file in res/raw
        String mainHtml = DataManager.instance().getStringFromResources(R.raw.about_html);


        // Include website custom CSS if needed
        String customCss = Settings.getGbsettingsSectionsCustomcss(mSectionId);
        // String.replace inserts the custom style block after every </style> in the template.
        if (customCss != null) {
            mainHtml = mainHtml.replace("</style>",
                    "</style><style type=\"text/css\">" + customCss + "</style>");
        }
        // Insert viewport into the html source
        String viewport = String.format("width=%s user-scalable=no, initial-scale=1, maximum-scale=1, minimum-scale=1", "device-width");
        mainHtml = mainHtml.replace("[VIEWPORT]", viewport);

        // Insert the padding size
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGLEFT]"), mPaddingLeft+"px");
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGRIGHT]"), mPaddingRight+"px");
        float paddingTop;
        if(hasImage) {
            if(Settings.getGbsettingsSectionsNavbarEffect(mSectionId) == SettingsConstants.NavbarEffect.TRANSPARENT ){
                paddingTop = (imageHeight / screenDensity);
            } else {
                paddingTop = (imageHeight / screenDensity);
            }
        } else {
            paddingTop = (8);
        }
        // Without an image, the float 8 prints as 8.0px. With an image, the literal 8px is
        // written.
        if(!hasImage){
            mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGTOP]"), paddingTop+"px");
        } else {
            mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGTOP]"), 8+"px");
        }
        mainHtml = mainHtml.replaceAll(Pattern.quote("[PADDINGBOTTOM]"), mPaddingBottom+"px");

        String titleFontName = Settings.getGbsettingsSectionsTitlefontFonttype(mSectionId);
        int titleFontSize = Settings.getGbsettingsSectionsTitlefontSize(mSectionId);
        int titleFontColor = Settings.getGbsettingsSectionsTitlefontColor(mSectionId);
        String titleAlign;
        // RTL forces right alignment for the title, subtitle and text. Otherwise the subtitle also
        // uses the title alignment setting, and the text is always left.
        if (mIsRtl) {
            titleAlign = "right";
        } else{
            titleAlign = Settings.getGbsettingsSectionsTitlealign(mSectionId);
        }
        String titleCssFont = Utils.fontCss(titleFontName, titleFontSize,
                titleFontColor, titleAlign);
        String titleFontFaceCss = Utils.fontFaceCss(titleFontName,
                DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId)));

        String subtitleFontName = Settings.getGbsettingsSectionsSubtitlefontFonttype(mSectionId);
        int subtitleFontSize = Settings.getGbsettingsSectionsSubtitlefontSize(mSectionId);
        int subtitleFontColor = Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId);
        String subtitleAlign;
        if (mIsRtl) {
            subtitleAlign = "right";
        } else{
            subtitleAlign = Settings.getGbsettingsSectionsTitlealign(mSectionId);
        }
        String subtitleCssFont = Utils.fontCss(subtitleFontName, subtitleFontSize,
                subtitleFontColor, subtitleAlign);
        String subtitleFontFaceCss = Utils.fontFaceCss(subtitleFontName,
                DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionsSubtitlefontUrl(mSectionId)));

        String textFontName = Settings.getGbsettingsSectionsTextfontFonttype(mSectionId);
        int textFontColor = Settings.getGbsettingsSectionsTextfontColor(mSectionId);
        int textFontSize = Settings.getGbsettingsSectionsTextfontSize(mSectionId);
        String textAlign;
        if (mIsRtl) {
            textAlign = "right";
        } else{
            textAlign = "left";
        }
        String textCssFont = Utils.fontCss(textFontName, textFontSize,
                textFontColor, textAlign);
        String textFontFaceCss = Utils.fontFaceCss(textFontName,
                DataManager.instance().getItemsAbsoluteUrl(Settings.getGbsettingsSectionsTextfontUrl(mSectionId)));

        // The three @font-face rules are written into [FONT-FACE] on separate lines.
        mainHtml = mainHtml.replace("[FONT-FACE]",String.format("%s\n%s\n%s\n",titleFontFaceCss, subtitleFontFaceCss, textFontFaceCss));
        mainHtml = mainHtml.replaceAll(Pattern.quote("[TITLEFONT]"), titleCssFont);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[SUBTITLEFONT]"), subtitleCssFont);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[TEXTFONT]"), textCssFont);
        // The body font size is also written separately into [FONTSIZE].
        mainHtml = mainHtml.replaceAll(Pattern.quote("[FONTSIZE]"), textFontSize+"px");

        // Add color of links
        int linkColor = Settings.getGbsettingsSectionsLinkcolor(mSectionId);
        // A link colour of 0 falls back to the subtitle colour.
        if (linkColor == 0) {
            linkColor = Settings.getGbsettingsSectionsSubtitlefontColor(mSectionId);
        }
        mainHtml = mainHtml.replaceAll(Pattern.quote("[LINKCOLOR]"), UiUtils.colorForCss(linkColor));

        // Add color of the webview's background
        int backgrounColor = Color.TRANSPARENT;

        // The CSS background is always transparent. The visible colour comes from the web view
        // background set in onStart.
        mainHtml = mainHtml.replaceAll(Pattern.quote("[BACKGROUNDCOLOR]"), UiUtils.colorForCss(backgrounColor));

        int borderColor = Settings.getGbsettingsSectionsBordercolor(mSectionId);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[BORDERCOLOR]"), UiUtils.colorForCss(borderColor));
        mainHtml = mainHtml.replaceAll(Pattern.quote("[BORDER_WIDTH]"), BORDER_WIDTH+"px");

        // Add color of the line separators in the html body
        int separatorColor = Settings.getGbsettingsSectionsSeparatorcolor(mSectionId);
        mainHtml = mainHtml.replaceAll(Pattern.quote("[SEPARATORCOLOR]"), UiUtils.colorForCss(separatorColor));
        // Add style of the line separators in the html body
        String separatorStyle = UiUtils.borderTypeForCss(Settings.getGbsettingsSectionsSeparatortype(mSectionId));
        mainHtml = mainHtml.replaceAll(Pattern.quote("[SEPARATORSTYLE]"), separatorStyle);
        // Each text direction gets its own blockquote format.
        mainHtml = mainHtml.replace("[BLOCKQUOTE]", mIsRtl? Utils.getRTLBlockquoteFormat() : Utils.getLTRBlockquoteFormat());

        // dir="rtl" is added only if the template contains exactly "<body>" followed by a newline
        // and <div class="main">.
        if(mIsRtl){
            mainHtml = mainHtml.replace("<body>\n" + "<div class=\"main\">", "<body>\n" + "<div class=\"main\" dir=\"rtl\">" );
        }

        mainHtml = mainHtml.replace("[CONTENT]", contentHtml);

        List<GBItemPhoto> photos = new ArrayList<GBItemPhoto>();
        int photosCount = Settings.getGbsettingsSectionsArticleImagesCount(mSectionId);
        for(int i = 0; i< photosCount; i++){
            photos.add(new GBItemPhoto(Settings.getGbsettingsSectionsArticleImagesId(mSectionId, i),
                    Settings.getGbsettingsSectionsArticleImagesImageurl(mSectionId, i)));
        }
        // Clean the content in case of thumbnails have already been included into the contentHtml
        if(photos!=null){
            // Every occurrence of each configured image URL is removed from the whole page, so
            // those sources stay empty until fadeIn supplies the local file path. An empty URL
            // changes nothing.
            for(GBItemPhoto p : photos){
                mainHtml = mainHtml.replaceAll(Pattern.quote(p.getUrl()), "");
            }
        }
        return mainHtml;
    }

    private void startYoutubeStandAlonePlayer(String id, String url) {

        // A null or empty id launches nothing.
        if (id == null || id.length() == 0)
            return;

        // The player intent is built with the string resource maps_api_key as its key.
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), getActivity().getString(R.string.maps_api_key), id);

        if (intent != null) {
            // The URL is saved before launching, so a failed result can still open it.
            urlYoutubeVideoToRecover = url;
            getArguments().putString("youtubeUrlRecover", urlYoutubeVideoToRecover);
            // The player is started only when some activity can resolve the intent, and the music
            // service is stopped first. Request code 101 is the one onActivityResult checks.
            // Otherwise a service-missing dialog is shown with request code 102.
            if (canResolveIntent(intent)) {
                Utils.stopMusicService();
                getActivity().startActivityForResult(intent, 101);
            } else {
                YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(getActivity(), 102).show();
            }
        }
    }

    private boolean canResolveIntent(Intent intent) {
        List<ResolveInfo> resolveInfo = getActivity().getPackageManager().queryIntentActivities(intent, 0);
        // True only when at least one activity matches the intent.
        return resolveInfo != null && !resolveInfo.isEmpty();
    }

    /**
     * Returns the value of the parameter named in the pattern, up to the next ? or &. A URL ending
     * in that parameter set to abc123&x=1 yields abc123. It returns null when the parameter is
     * absent.
     */
    private String getYoutubeUrl(String url) {
        String youtubeId = null;
        // Get the video id (1)
        Pattern p = Pattern.compile("goodbarberyoutube=([^?&]+)");
        Matcher m = p.matcher(url);
        if (m.find()) {
            youtubeId = m.group(1);
        }
        return youtubeId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a non-OK result for request 101 is handled. A recoverable error shows its dialog
        // and any other error is logged. In both cases the saved URL is then opened with a view
        // intent.
        if (requestCode == 101 && resultCode != Activity.RESULT_OK) {
            YouTubeInitializationResult errorReason = YouTubeStandalonePlayer.getReturnedInitializationResult(data);
            if (errorReason.isUserRecoverableError()) {
                errorReason.getErrorDialog(getActivity(), 0).show();
            } else {
                String errorMessage = String.format("Error initializing the YouTubePlayer (%1$s)", errorReason.toString());
                GBLog.w(TAG, errorMessage);
            }

            // Open link in browser in case of problem with the player
            if (urlYoutubeVideoToRecover != null) {
                IntentUtils.doActionView(getActivity(), urlYoutubeVideoToRecover);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onScroll(int oldY, int newY) {
        // The navbar moves only with the HIDE effect.
        if(mNavbar.mNavbarEffect == SettingsConstants.NavbarEffect.HIDE) {
            if(hasImage) {
                //Will we activate the navbar display?
                int navbarBottom = (int)(-newY + imageHeight/2);
                // With imageHeight 400 and navbar 100, the threshold is 150. At newY 175 the scale
                // is 1 - (25/100)*2 = 0.5 and the top margin is -50. At newY 200 the scale is 0
                // and the margin is -100.
                if (newY > ((imageHeight-mNavbarHeight)/2))
                {//Now we can show the navbar
                    //We move the navbar into the screen and into the picture
                    float new_scaleY = 1 - Math.abs(newY-((imageHeight-mNavbarHeight)/2))/mNavbarHeight*2;
                    float old_scaleY = 1 - Math.abs(oldY-((imageHeight-mNavbarHeight)/2))/mNavbarHeight*2;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNavbar.getLayoutParams();
                    int newMargin = (int)(((imageHeight - mNavbarHeight)/2 - newY))*2;
                    // The margin is clamped at 0, so the navbar is never pushed below the top.
                    if (newMargin > 0){
                        newMargin = 0;
                    }
                    params.topMargin = newMargin;
                    mNavbar.setLayoutParams(params);
                    mNavbar.setAspectScaleAnim(old_scaleY,new_scaleY);
                } else {
                    //At the beginning, the navbar is on the top
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNavbar.getLayoutParams();
                    params.topMargin = 0;
                    mNavbar.setLayoutParams(params);
                    mNavbar.setAspectScaleAnim(1,1);
                }
                mNavbar.checkNavBarLayout(navbarBottom);

            } else {
                // Without an image the bar shrinks and slides up across its own height. With a
                // height of 100 and newY 40, the scale is 0.6 and the margin is -40. Past the
                // bar's height only checkNavBarLayout runs.
                int navbarBottom = -newY+ mNavbarHeight;
                if (newY <= mNavbarHeight) { // Scaling down and move the navbar when scrolling down
                    float new_scaleY = 1 - newY / (float) mNavbarHeight;
                    float old_scaleY = 1 - oldY / (float) mNavbarHeight;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mNavbar.getLayoutParams();
                    int newMargin = -newY;
                    if (newMargin>0) newMargin=0;
                    params.topMargin = newMargin;
                    mNavbar.setLayoutParams(params);
                    mNavbar.setAspectScaleAnim(old_scaleY, new_scaleY);
                }
                mNavbar.checkNavBarLayout(navbarBottom);
            }
        }
        // The banner shrinks one pixel per pixel scrolled. With imageHeight 400 and newY 150 it
        // becomes 250. Past imageHeight it keeps its last height.
        if(newY>0 && newY <= imageHeight && hasImage) {
            ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
            int newBanner = (int)(imageHeight - newY);
            params.height = newBanner;
            mHeaderContainer.setLayoutParams(params);
        }
    }

    public String getSectionId() {
        return mSectionId;
    }

    public int getWebViewTop(){
        int top = mWebView.getTop();
        // Adds the web view's top, its parent's top and the scroll container's top. The parent
        // must be a RelativeLayout or the cast throws.
        top += ((RelativeLayout)mWebView.getParent()).getTop() + mAboutContainer.getTop();
        return top;
    }

    public int getScrollViewScrollY(){
       // Adds the scroll offsets of the container and of the web view.
       return  mAboutContainer.getScrollY() + mWebView.getScrollY();
    }

    @Override
    public void imageRetrieved(String photoId, String absoluteUrl) {
        // Called through the bridge when an image becomes available locally. It injects the same
        // fadeIn call used in onPageFinished.
        GBLog.i(TAG, "Image retrieved "  + absoluteUrl);
        if (mWebView != null){
            String jsCommand = String.format(Locale.getDefault(),"javascript:fadeIn('%s', '%s', %d, %d);", photoId, "file://"+absoluteUrl, FADE_IN_TIME, -1);
            GBLog.d(TAG, "Load image in Webview : " + jsCommand);
            mWebView.loadUrl(jsCommand);
        }
        // The iframe handling is scheduled even when mWebView is null.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.handleDetailIframes(mWebView, mSectionId);
            }
        }, 1000);

    }
}
