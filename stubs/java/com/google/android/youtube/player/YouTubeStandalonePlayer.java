// Stand-in of the YouTube Android Player API (com.google.android.youtube.player): no player is embedded; the video
// intent opens the video's watch page in the YouTube app, so it resolves only where that app is installed.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";
    static final String EXTRA_INITIALIZATION_RESULT = "initialization_result";

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        // activity and developerKey are ignored, so no key reaches the YouTube app, unlike the
        // real intent, which passes the key on to the player.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Uri.encode(videoId)));
        intent.setPackage(YOUTUBE_PACKAGE);
        return intent;
    }

    /** The result the player sent back, UNKNOWN_ERROR when it sent none. */
    public static YouTubeInitializationResult getReturnedInitializationResult(Intent resultIntent) {
        String name = resultIntent == null ? null : resultIntent.getStringExtra(EXTRA_INITIALIZATION_RESULT);
        if (name != null) {
            for (YouTubeInitializationResult result : YouTubeInitializationResult.values()) {
                if (result.name().equals(name)) {
                    return result;
                }
            }
        }
        return YouTubeInitializationResult.UNKNOWN_ERROR;
    }
}
