/*
 * Turns the Uri of a picked picture into a readable file path by trying three sources in order:
 * the Uri's own path, the media store's data column, and a copy made in the cache directory. It
 * also broadcasts a scan request so that a new picture is indexed.
 */
package com.obvizo.v2.core.common.utils.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/** Pictures picked or taken by the user. */
public class ImageUtils {

    /**
     * The file path of the picture: its own file, the file the media store names for it, or else
     * a copy of its content in the app's cache.
     */
    public static String getPath(Context context, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                // The column's path is returned only when it is non-null and names a file that can
                // be read. In any other case, including an empty cursor, the content is copied
                // instead.
                if (cursor.moveToFirst() && cursor.getString(0) != null && new File(cursor.getString(0)).canRead()) {
                    return cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        // The copy is named from the Uri's hash, so picking the same Uri again writes over the
        // same cache file instead of adding a new one.
        File copy = new File(context.getCacheDir(), "picked_" + Math.abs(uri.toString().hashCode()));
        InputStream is = context.getContentResolver().openInputStream(uri);
        if (is == null) {
            throw new IOException("No content for " + uri);
        }
        try {
            FileUtils.copyInputStreamToFile(is, copy);
        } finally {
            is.close();
        }
        return copy.getPath();
    }

    /** Tells the media scanner of the new picture, so that it shows in the gallery. */
    public static void addMediaToGallery(Context context, Uri uri) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }
}
