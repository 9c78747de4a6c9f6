/*
 * Shows one video as an html page in a WebView and turns a touch on its player block into
 * playback. The page body is built by the parent fragment: prepareTemplate makes sure the template
 * has an [EMBEDHTML] slot, completeBody gives the block's image its source, and extraCss styles
 * the block as a 16:9 box with a play mark. The script in the page calls the "Android" bridge,
 * which hops to the UI thread and routes the url to the YouTube player, the in-app player or a
 * view intent. Full-screen video from the page is moved into the activity's container and given
 * back when hidden.
 */
package com.obvizo.v2.core.videos.detail.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.obvizo.empb.R;
import com.obvizo.v2.core.articles.detail.fragments.DetailWebFragment;
import com.obvizo.v2.core.common.utils.HTML5VideoInterface;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBVideo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Video page of the classic template: the video's html page, whose player block ([EMBEDHTML], put first when the
 * template has none) shows the video's picture and, once touched, plays the video: a YouTube link in the YouTube
 * player (in the browser without it), an mp4 or stream in VideoPlayerActivity (through HTML5VideoInterface), another
 * page in the browser. Videos played inside the page go full screen in the activity's fullscreen view.
 */
public class VideoDetailClassicFragment extends DetailWebFragment {

    private static final Pattern YOUTUBE_ID = Pattern.compile("(?:youtube(?:-nocookie)?\\.com/(?:embed/|v/|watch\\?(?:.*&)?v=)|youtu\\.be/)([\\w-]+)");

    /**
     * Read back from the arguments in onCreate, so it is set again after the fragment is
     * recreated.
     */
    protected GBVideo mVideo;
    /**
     * Only the five-argument constructor sets this, so a fragment recreated through the empty
     * constructor has none and declines full screen.
     */
    private RelativeLayout mFullScreenVideo;
    /**
     * Held from onShowCustomView until onHideCustomView, which calls it once and clears it.
     */
    private WebChromeClient.CustomViewCallback mFullScreenCallback;

    public VideoDetailClassicFragment() {
    }

    public VideoDetailClassicFragment(String sectionId, GBVideo video, int textFontSize, int additionnalPaddingBottom, RelativeLayout fullScreenVideo) {
        super(sectionId, textFontSize, additionnalPaddingBottom, null);
        // Relies on the parent constructor having created the arguments bundle; getArguments()
        // would be null otherwise.
        getArguments().putParcelable("video", video);
        mFullScreenVideo = fullScreenVideo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVideo = getArguments().getParcelable("video");
    }

    @Override
    protected GBItem getItem() {
        return mVideo;
    }

    @Override
    protected String prepareTemplate(String template) {
        // A template without the slot gets it prepended, e.g. "<p>x</p>" becomes
        // "[EMBEDHTML]<p>x</p>", so every page has a player block.
        return template.contains("[EMBEDHTML]") ? template : "[EMBEDHTML]" + template;
    }

    /** Gives the player block's picture its source. */
    @Override
    protected String completeBody(String body) {
        // Falls back to the plain image when there is no density-specific thumbnail; with neither,
        // the body is returned untouched.
        String picture = mVideo.getXLargeThumbnailByDensity();
        if (!Utils.isStringValid(picture)) {
            picture = mVideo.getImage();
        }
        // The id is html-encoded the same way on both sides, so for id 42 the exact text <img
        // id="42"> becomes <img id="42" src="...">; any other spelling of the tag is left as is.
        String id = TextUtils.htmlEncode(String.valueOf(mVideo.getId()));
        return Utils.isStringValid(picture)
                ? body.replace("<img id=\"" + id + "\">", "<img id=\"" + id + "\" src=\"" + TextUtils.htmlEncode(picture) + "\">")
                : body;
    }

    @Override
    protected String extraCss() {
        // A 56.25% top padding (9/16 of the width) makes a 16:9 box; the image and the overlay are
        // stretched over it and the overlay's :after draws a centred glyph, its negative margins
        // pulling it back by about half its box.
        return "#wrapper169{position:relative;width:100%;padding-top:56.25%;background:#000;}"
                + "#wrapper169 img{position:absolute;top:0;left:0;width:100%;height:100%;object-fit:cover;}"
                + "#wrapper169 .overlay{position:absolute;top:0;left:0;right:0;bottom:0;}"
                + "#wrapper169 .overlay:after{content:'\\25B6';position:absolute;top:50%;left:50%;margin:-24px 0 0 -20px;"
                + "font-size:40px;line-height:48px;color:#fff;}";
    }

    @Override
    protected void configureWebView(WebView webView) {
        // The player block's script cannot reach the bridge without JavaScript.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new PlayerBridge(), "Android");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                if (mFullScreenVideo == null) {
                    // With no container to show it in, the WebView is told at once that the view
                    // is hidden, so it does not stay in full-screen state.
                    callback.onCustomViewHidden();
                    return;
                }
                mFullScreenCallback = callback;
                mFullScreenVideo.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                mFullScreenVideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHideCustomView() {
                if (mFullScreenVideo != null) {
                    mFullScreenVideo.removeAllViews();
                    mFullScreenVideo.setVisibility(View.GONE);
                }
                // The stored callback is cleared after use so a second hide does not report twice.
                if (mFullScreenCallback != null) {
                    mFullScreenCallback.onCustomViewHidden();
                    mFullScreenCallback = null;
                }
            }
        });
    }

    /** Plays the video of url; isMp4 tells a file the app plays itself. */
    void openVideo(String url, boolean isMp4) {
        Activity activity = getActivity();
        // Nothing happens once the fragment is detached or for an invalid url.
        if (activity == null || !Utils.isStringValid(url)) {
            return;
        }
        Utils.stopMusicService();
        Matcher youtube = YOUTUBE_ID.matcher(url);
        // A url flagged as mp4 skips the YouTube check even if it matches the pattern.
        if (!isMp4 && youtube.find()) {
            Intent intent = YouTubeStandalonePlayer.createVideoIntent(activity, activity.getString(R.string.maps_api_key), youtube.group(1));
            // When no app resolves the player intent, the original url is viewed instead, as in
            // the browser test.
            if (IntentUtils.canResolveIntent(activity, intent)) {
                activity.startActivity(intent);
            } else {
                IntentUtils.doActionView(activity, url);
            }
        } else if (isMp4 || url.contains(".mp4") || url.contains(".m3u8")) {
            new HTML5VideoInterface(activity).viewVideo(url);
        } else {
            IntentUtils.doActionView(activity, url);
        }
    }

    /** What the player block calls as "Android". */
    private class PlayerBridge {
        /**
         * Methods called from page script run off the UI thread, so the call is posted to the
         * activity's UI thread; it is dropped if the fragment has no activity.
         */
        @JavascriptInterface
        public void openVideo(final String url, final boolean isMp4) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        VideoDetailClassicFragment.this.openVideo(url, isMp4);
                    }
                });
            }
        }
    }
}
