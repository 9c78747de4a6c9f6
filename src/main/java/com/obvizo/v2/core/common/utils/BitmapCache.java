/*
 * Wraps one LruCache of bitmaps whose budget and entry sizes are both counted in kilobytes. It
 * builds a composite string key, so the same source decoded at different sizes is held as separate
 * entries. A get only finds an entry when it passes the same width, height and doResize that were
 * given when the entry was added.
 */
package com.obvizo.v2.core.common.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Memory cache of decoded bitmaps, least recently used out first, sized in kilobytes as a share of
 * the memory the app may use. A bitmap is cached under its key and the size it was decoded for,
 * unless it is kept unresized (then under its key alone).
 */
public class BitmapCache {

    /** How big the cache may grow. */
    public static class ImageCacheParams {
        private float memCacheSizePercent = 0.1f;

        /** @param percent share of the app's memory, e.g. 0.2f for 20% */
        public void setMemCacheSizePercent(float percent) {
            memCacheSizePercent = percent;
        }

        int getMemCacheSizeKb() {
            // With the default 0.1 and a maxMemory of 256 MB: 0.1 × 268,435,456 / 1024 rounds to
            // 26,214 KB.
            return Math.round(memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024);
        }
    }

    private final LruCache<String, Bitmap> mMemoryCache;

    public BitmapCache(ImageCacheParams params) {
        mMemoryCache = new LruCache<String, Bitmap>(params.getMemCacheSizeKb()) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Gives at least 1 KB, so bitmaps smaller than 1 KB still count against the
                // budget. The unit must stay kilobytes to match the capacity.
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    private static String cacheKey(String key, int width, int height, boolean doResize) {
        // For example "a.jpg" at 200 by 100 becomes "a.jpg_200x100", while an unresized entry
        // stays "a.jpg".
        return doResize ? key + "_" + width + "x" + height : key;
    }

    public Bitmap getBitmapFromMemCache(String key, int width, int height) {
        return getBitmapFromMemCache(key, width, height, true);
    }

    public Bitmap getBitmapFromMemCache(String key, int width, int height, boolean doResize) {
        // A null key always misses, with no lookup.
        return key == null ? null : mMemoryCache.get(cacheKey(key, width, height, doResize));
    }

    public void addBitmapToCache(String key, Bitmap bitmap, int width, int height) {
        addBitmapToCache(key, bitmap, width, height, true);
    }

    public void addBitmapToCache(String key, Bitmap bitmap, int width, int height, boolean doResize) {
        // A null key or bitmap is ignored, with no error.
        if (key != null && bitmap != null) {
            mMemoryCache.put(cacheKey(key, width, height, doResize), bitmap);
        }
    }
}
