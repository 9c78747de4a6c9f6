/*
 * Builds Twitter web intent URLs for following a user, replying to a tweet and retweeting one, and
 * opens Twitter's sign-in page through a view intent. The lazily created singleton holds no state,
 * and the URL builders are static, so they can be called without it.
 */
package com.obvizo.v2.core.data.sharing;

import android.content.Context;
import android.net.Uri;

import com.obvizo.empb.R;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.IntentUtils;

/**
 * Twitter through its web intents (follow, reply, retweet open the Twitter app or site). Signing
 * in needs the build's consumer key and secret (R.string.twitter_consumer_key/_secret); no Twitter
 * SDK is in the app, so doLoginToTwitter opens Twitter's sign-in page.
 */
public class TwitterSharer {

    private static final String INTENT_URL = "https://twitter.com/intent/";

    private static TwitterSharer sInstance;

    /**
     * Synchronized so two threads calling this on first use can't each create their own instance.
     */
    public static synchronized TwitterSharer getInstance() {
        if (sInstance == null) {
            sInstance = new TwitterSharer();
        }
        return sInstance;
    }

    /** True when the build has a Twitter consumer key and secret. */
    public static boolean hasValidCredentialsAndAuthEnabled() {
        // Both strings must be non-empty: an empty key, or an empty secret on its own, gives
        // false.
        return !GBApplication.getAppResources().getString(R.string.twitter_consumer_key).isEmpty()
                && !GBApplication.getAppResources().getString(R.string.twitter_consumer_secret).isEmpty();
    }

    public void doLoginToTwitter(Context context) {
        IntentUtils.doActionView(context, "https://twitter.com/login");
    }

    public static String getFollowUrlForActionView(String userId, String screenName) {
        // appendQueryParameter encodes each value, so a screen name "a b" is sent as
        // screen_name=a%20b and both parameters always appear.
        return Uri.parse(INTENT_URL + "follow").buildUpon().appendQueryParameter("user_id", userId)
                .appendQueryParameter("screen_name", screenName).build().toString();
    }

    public static String getReplyUrlForActionView(String tweetId) {
        return INTENT_URL + "tweet?in_reply_to=" + Uri.encode(tweetId);
    }

    public static String getRetweetUrlForActionView(String tweetId) {
        return INTENT_URL + "retweet?tweet_id=" + Uri.encode(tweetId);
    }
}
