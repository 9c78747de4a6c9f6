/*
 * Exposes viewVideo to JavaScript in a WebView. Such calls arrive off the UI thread, so starting
 * VideoPlayerActivity with the URL in the "player_url" extra, and its lateral transition, are
 * posted to the activity's UI thread.
 */
package com.obvizo.v2.core.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.VideoPlayerActivity;

public class HTML5VideoInterface {

    Activity mActivity;

    public HTML5VideoInterface(Activity activity) {
        mActivity = activity;
    }

    @JavascriptInterface
    public void viewVideo(final String url) {
        final String videoURL = url;
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mActivity.startActivity(new Intent(mActivity, VideoPlayerActivity.class).putExtra("player_url", videoURL));
                mActivity.overridePendingTransition(R.anim.activity_forward_enter_lateral_animation, R.anim.activity_forward_exit_lateral_animation);
            }
        });
    }
}
