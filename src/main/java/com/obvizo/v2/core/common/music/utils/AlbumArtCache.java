/*
 * Serves album art from memory when it is there, and otherwise queues the caller and downloads the
 * art. fetch answers at once from an LRU map of big image and icon pairs, or queues the listener
 * under its url in mWaiting and asks DataManager for the image file. imageRetrieved then decodes
 * that file, scales it into both sizes, caches the pair and calls every listener queued for that
 * url. mWaiting is the only state that links the two calls, and it holds each listener from its
 * fetch until the image arrives.
 */
package com.obvizo.v2.core.common.music.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.util.LruCache;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.content.IDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the album art of the podcasts in memory, as a big image (for the notification) and an icon, keyed by the
 * art's url. fetch downloads a missing art through DataManager's image cache and calls back on the calling thread.
 */
public final class AlbumArtCache implements IDataManager.ImageListener {

    private static final String TAG = AlbumArtCache.class.getSimpleName();

    private static final int MAX_ART_WIDTH = 800;
    private static final int MAX_ART_HEIGHT = 480;
    private static final int ICON_SIZE = 128;
    /**
     * The cache counts this capacity in bytes, because sizeOf returns byte counts. With the
     * default ARGB_8888 decode, a full 800x480 image takes 1,536,000 bytes and a 128x128 icon
     * takes 65,536, so about seven arts fit before the least recently used one is dropped.
     */
    private static final int MAX_CACHE_BYTES = 12 * 1024 * 1024;

    public interface FetchListener {
        void onFetched(String artUrl, Bitmap bitmap, Bitmap icon);
    }

    private static AlbumArtCache sInstance;

    /** big image at 0, icon at 1 */
    private final LruCache<String, Bitmap[]> mCache = new LruCache<String, Bitmap[]>(MAX_CACHE_BYTES) {
        @Override
        protected int sizeOf(String key, Bitmap[] value) {
            // Both bitmaps of a pair count toward the byte budget, so the two indices must always
            // be filled.
            return value[0].getByteCount() + value[1].getByteCount();
        }
    };
    /**
     * Holds the listeners waiting for a download, keyed by art url. imageRetrieved removes a url's
     * whole list in one step.
     */
    private final Map<String, List<FetchListener>> mWaiting = new HashMap<>();

    public static synchronized AlbumArtCache getInstance() {
        if (sInstance == null) {
            sInstance = new AlbumArtCache();
        }
        return sInstance;
    }

    public Bitmap getBigImage(String artUrl) {
        Bitmap[] art = mCache.get(artUrl);
        return art == null ? null : art[0];
    }

    public void fetch(String artUrl, FetchListener listener) {
        Bitmap[] art = mCache.get(artUrl);
        if (art != null) {
            listener.onFetched(artUrl, art[0], art[1]);
            return;
        }
        List<FetchListener> waiting = mWaiting.get(artUrl);
        if (waiting == null) {
            waiting = new ArrayList<>();
            mWaiting.put(artUrl, waiting);
        }
        // A second fetch for the same url adds its listener to the same list, so one arrival
        // answers both.
        waiting.add(listener);
        // DataManager gives no callback on failure, so each fetch asks again rather than waiting on an earlier one.
        DataManager.instance().getItemPhoto(artUrl, artUrl, this, -1, -1);
    }

    @Override
    public void imageRetrieved(String artUrl, String absoluteUrl) {
        // The list is taken out before the decode. When the decode fails, these listeners are
        // dropped and never called.
        List<FetchListener> waiting = mWaiting.remove(artUrl);
        Bitmap source = BitmapFactory.decodeFile(absoluteUrl);
        if (source == null) {
            GBLog.w(TAG, "Album art can't be decoded: " + artUrl);
            return;
        }
        // Shrinks the image to fit 800x480 and never enlarges it. A 1600x960 image gives min(0.5,
        // 0.5) = 0.5, so 800x480. A 400x300 image gives min(1, 2, 1.6) = 1, so it keeps its size.
        float scale = Math.min(1f, Math.min((float) MAX_ART_WIDTH / source.getWidth(), (float) MAX_ART_HEIGHT / source.getHeight()));
        // Math.max(1, ...) stops a very thin image from rounding down to a zero width or height,
        // which createScaledBitmap would reject.
        Bitmap big = Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * scale)),
                Math.max(1, (int) (source.getHeight() * scale)), true);
        // The icon is always stretched to 128x128, whatever the aspect ratio of the source.
        Bitmap icon = Bitmap.createScaledBitmap(source, ICON_SIZE, ICON_SIZE, true);
        mCache.put(artUrl, new Bitmap[]{big, icon});
        if (waiting != null) {
            for (FetchListener listener : waiting) {
                listener.onFetched(artUrl, big, icon);
            }
        }
    }
}
