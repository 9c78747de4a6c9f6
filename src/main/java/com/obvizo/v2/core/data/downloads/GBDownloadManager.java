/*
 * Downloads the sound file of a GBSound on a background thread and stores it in the downloads
 * DiskCache under the last path segment of its url. Only one download runs at a time, and each
 * gets a reference number from an increasing counter. beginDownload, the download thread's final
 * update and all the queries synchronize on the single instance. Progress alone is written from
 * the download loop without the lock, which is why that field is volatile. UI code polls
 * getDownloadProgress with the reference it got back.
 */
package com.obvizo.v2.core.data.downloads;

import android.net.Uri;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBSound;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads of sounds for offline listening, kept in the "downloads" cache under the file name of
 * their download url (the name the bundled preloaded sounds carry too). One download at a time; it
 * is known by a reference while it runs.
 */
public class GBDownloadManager {

    private static final String TAG = GBDownloadManager.class.getSimpleName();
    /** Progress of a download that failed. */
    private static final int PROGRESS_FAILED = -2;

    private static GBDownloadManager sInstance;

    private final DiskCache mDownloadsCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "downloads");
    /**
     * Increases by one per download, so each started download has its own reference, starting at
     * 1.
     */
    private long mLastReference = 0;
    /** The running download, -1 if none; its item and progress (0-100, or PROGRESS_FAILED). */
    private long mCurrentReference = -1;
    private String mCurrentItemId;
    /**
     * Written by the download thread inside its copy loop without holding the lock, so volatile
     * makes each new value visible to the synchronized readers.
     */
    private volatile int mCurrentProgress;

    public static synchronized GBDownloadManager instance() {
        if (sInstance == null) {
            sInstance = new GBDownloadManager();
        }
        return sInstance;
    }

    public DiskCache getDownloadsCache() {
        return mDownloadsCache;
    }

    /** The cache file name of the item's download, null if the item has nothing to download. */
    private static String getFileName(GBItem item) {
        if (!(item instanceof GBSound)) {
            return null;
        }
        String url = ((GBSound) item).getDownloadUrl();
        // A url with no path segment yields null from getLastPathSegment, which is then treated as
        // nothing to download.
        return url == null || url.isEmpty() ? null : Uri.parse(url).getLastPathSegment();
    }

    /**
     * Starts downloading the sound in the background.
     * @return false if another download is running or the sound has nothing to download
     */
    public synchronized boolean beginDownload(GBSound sound, String sectionId) {
        final String fileName = getFileName(sound);
        // Refuses a new download while one is running, and refuses items that are not sounds or
        // have no usable url.
        if (mCurrentReference != -1 || fileName == null) {
            return false;
        }
        // The reference is taken and the running state set inside the lock, before the thread
        // starts, so a second call can't start a parallel download.
        final long reference = ++mLastReference;
        final String url = sound.getDownloadUrl();
        mCurrentReference = reference;
        mCurrentItemId = sound.getId();
        mCurrentProgress = 0;
        GBLog.i(TAG, "Downloading " + url + " for section " + sectionId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = download(url, fileName);
                // The end state is written under the lock, so a reader never sees the reference
                // cleared while the item id is still set.
                synchronized (GBDownloadManager.this) {
                    // The progress stays at 100 or PROGRESS_FAILED after the reference is cleared,
                    // and getDownloadProgress can still report it through mLastReference.
                    mCurrentProgress = ok ? 100 : PROGRESS_FAILED;
                    mCurrentReference = -1;
                    mCurrentItemId = null;
                }
            }
        }).start();
        return true;
    }

    private boolean download(String url, String fileName) {
        File file = mDownloadsCache.getFile(fileName, true, false);
        // The bytes go to a ".part" file first and are renamed only when complete, so a
        // half-written file never exists under the name that isItemDownloadedOrDownloading checks.
        File tmp = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Integer division keeps only the first digit of the code: 200 and 206 give 2 and
            // pass, while 404 gives 4 and fails before any file is made.
            if (connection.getResponseCode() / 100 != 2) {
                GBLog.e(TAG, "Download failed, HTTP code " + connection.getResponseCode());
                return false;
            }
            // This is -1 when the server sends no length; the total > 0 check below then leaves
            // the progress at 0 until the end.
            long total = connection.getContentLengthLong();
            long done = 0;
            InputStream is = connection.getInputStream();
            OutputStream os = new FileOutputStream(tmp);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = is.read(buffer)) != -1; ) {
                    os.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        // The value is capped at 99, so 100 appears only once the rename has
                        // succeeded; for example, 4096 bytes of 8192 gives 50.
                        mCurrentProgress = (int) Math.min(99, done * 100 / total);
                    }
                }
            } finally {
                os.close();
                is.close();
            }
            // A failed rename makes the whole download count as failed, even though all the bytes
            // arrived.
            return tmp.renameTo(file);
        } catch (Exception e) {
            GBLog.e(TAG, "Download failed: " + url, e);
            // Removes the partial file when any step throws, so a failed download leaves no
            // leftover on disk.
            tmp.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The reference of the item's running download, -1 if it isn't downloading. */
    public synchronized long getReferenceOfItemIfInQueue(GBItem item) {
        // Gives -1 both when nothing is running and when another item is downloading.
        return mCurrentReference != -1 && item.getId().equals(mCurrentItemId) ? mCurrentReference : -1;
    }

    /**
     * @return the progress (0-100) of the download, 100 once it is done, -2 if it failed, -1 if the
     *         reference is unknown
     */
    public synchronized int getDownloadProgress(long reference) {
        // Matching mLastReference keeps the result of the latest download readable after it ends;
        // for example, with reference 5 finished, 5 still returns 100 or -2 until download 6
        // starts, while reference 4 then gets -1.
        if (reference == mCurrentReference || reference == mLastReference) {
            return mCurrentProgress;
        }
        return -1;
    }

    public synchronized boolean isItemDownloadedOrDownloading(GBItem item) {
        String fileName = getFileName(item);
        // True while the item is downloading, even before its final file exists, and afterwards as
        // long as the file is in the cache.
        return fileName != null && (item.getId().equals(mCurrentItemId) || mDownloadsCache.getFile(fileName, false, false).exists());
    }

    public void deleteItemFromDownloadsDirectory(GBItem item) {
        String fileName = getFileName(item);
        if (fileName != null) {
            // Deletes only the finished file under the item's cache name; a download that is still
            // running is not stopped.
            mDownloadsCache.deleteFile(fileName, false);
        }
    }
}
