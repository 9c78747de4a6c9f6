/*
 * Declares a single accessor that hands out a MediaBrowserCompat and sets no rule on whether that
 * browser is connected yet.
 */
package com.obvizo.v2.core.common.music.ui;

import android.support.v4.media.MediaBrowserCompat;

/**
 * Implemented by the screens that connect to MusicService, so that their child fragments can reach the connection.
 */
public interface MediaBrowserProvider {

    MediaBrowserCompat getMediaBrowser();
}
