/*
 * Maps a name to a file under filesDir/<dirName>, hashed or plain. Text, byte and
 * Serializable-object storage all go through one writer, saveDataStream, which copies into a
 * temporary file and then renames it. The readers return null instead of throwing when a file is
 * missing or can't be read. The hashed flag must be the same when a name is saved and read back,
 * or the two calls reach different files. The overloads without the flag use hashed names, and
 * initCache seeds the folder from assets under plain names.
 */
package com.obvizo.v2.core.common.utils;

import android.content.res.AssetManager;

import com.obvizo.v2.GBApplication;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;

/**
 * Files of one kind (settings, items, plugins...) kept in their own folder of the app's private
 * storage. A name is stored hashed (MD5 in hex, so urls and ids make safe file names) unless the
 * caller asks for the plain name (relative paths such as "/plugins/12/index.html").
 * The files bundled in the assets folder "cache/&lt;folder name&gt;" are copied in by initCache.
 */
public class DiskCache {

    private static final String TAG = DiskCache.class.getSimpleName();

    private final String mDirName;

    public DiskCache(String dirName) {
        mDirName = dirName;
    }

    protected File getRootDir() {
        // The path is recomputed on each call, and no folder is created here.
        return new File(GBApplication.getAppContext().getFilesDir(), mDirName);
    }

    public static String hashName(String name) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8));
            // BigInteger(1, ...) keeps the value positive, and %032x pads leading zeros, so the
            // name always has 32 hex digits. A digest starting with byte 0x0a still gives "0a...".
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // The fallback is a decimal hashCode, which may be negative, such as "-123".
            return String.valueOf(name.hashCode());
        }
    }

    public File getFile(String name, boolean createParentDirs) {
        return getFile(name, createParentDirs, true);
    }

    /**
     * @param createParentDirs make the folders the file goes in, to write it
     * @param hashed use the hashed name rather than the name itself
     */
    public File getFile(String name, boolean createParentDirs, boolean hashed) {
        File file = new File(getRootDir(), hashed ? hashName(name) : name);
        if (createParentDirs) {
            // Builds every missing folder on the path, including the cache folder itself after
            // emptyCache.
            file.getParentFile().mkdirs();
        }
        return file;
    }

    public boolean cacheExists() {
        String[] files = getRootDir().list();
        // list() gives null when the folder doesn't exist, so a missing folder counts as empty.
        return files != null && files.length > 0;
    }

    /** Copies the files bundled in the assets folder "cache/&lt;folder name&gt;" into the cache. */
    public void initCache() {
        AssetManager assets = GBApplication.getAppAssetManager();
        try {
            String[] files = assets.list("cache/" + mDirName);
            if (files != null) {
                for (String fileName : files) {
                    // Assets keep their own file names (hashed = false). A failure on one asset
                    // ends the loop, and the remaining assets are not copied.
                    saveDataStream(assets.open("cache/" + mDirName + "/" + fileName), fileName, false);
                }
            }
        } catch (Exception e) {
            GBLog.w(TAG, "No preloaded files for " + mDirName);
        }
    }

    public void emptyCache() {
        try {
            // Removes the cache folder itself, not only its contents.
            FileUtils.deleteDirectory(getRootDir());
        } catch (Exception e) {
            GBLog.e(TAG, "Impossible to empty cache " + mDirName, e);
        }
    }

    /** The paths, relative to the cache folder, of every file it holds (sub folders included). */
    public ArrayList<String> getAllFilesNamesInCacheRootDirectory() {
        ArrayList<String> names = new ArrayList<String>();
        File root = getRootDir();
        if (root.isDirectory()) {
            for (File file : FileUtils.listFiles(root, null, true)) {
                // Relativizing the URIs gives paths with forward slashes, such as
                // "plugins/12/index.html". Hashed files show up under their hash.
                names.add(root.toURI().relativize(file.toURI()).getPath());
            }
        }
        return names;
    }

    public boolean deleteFile(String name, boolean hashed) {
        // A missing file gives false instead of an exception.
        return FileUtils.deleteQuietly(getFile(name, false, hashed));
    }

    public boolean saveDataStream(InputStream is, String name) {
        return saveDataStream(is, name, true);
    }

    /** Writes the stream to a temporary file first, so a failed copy leaves the old file whole. */
    public boolean saveDataStream(InputStream is, String name, boolean hashed) {
        File file = getFile(name, true, hashed);
        // The temporary file sits next to the target, so the rename stays within one folder.
        File tmp = new File(file.getPath() + ".tmp");
        try {
            OutputStream os = new FileOutputStream(tmp);
            try {
                IOUtils.copy(is, os);
            } finally {
                // Both streams are closed whether or not the copy succeeds, so the caller's input
                // stream is always closed.
                os.close();
                is.close();
            }
            // Returns the result of the rename, so true means the data sits under its final name.
            return tmp.renameTo(file);
        } catch (Exception e) {
            GBLog.e(TAG, "Impossible to save " + name, e);
            // A failed copy removes the partial temporary file.
            tmp.delete();
            return false;
        }
    }

    public boolean saveData(byte[] data, String name) {
        return saveData(data, name, true);
    }

    public boolean saveData(byte[] data, String name, boolean hashed) {
        return saveDataStream(new ByteArrayInputStream(data), name, hashed);
    }

    public boolean saveText(String text, String name) {
        return saveText(text, name, true);
    }

    public boolean saveText(String text, String name, boolean hashed) {
        // Encodes in UTF-8, the same charset getText decodes with.
        return saveData(text.getBytes(StandardCharsets.UTF_8), name, hashed);
    }

    public String getText(String name) {
        return getText(name, true);
    }

    /** @return null if there is no such file or it can't be read */
    public String getText(String name, boolean hashed) {
        File file = getFile(name, false, hashed);
        if (!file.exists()) {
            return null;
        }
        try {
            return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (Exception e) {
            GBLog.e(TAG, "Impossible to read " + name, e);
            return null;
        }
    }

    /** The text of a file kept by the plugins (request answers). */
    public String getData(String name, boolean hashed) {
        return getText(name, hashed);
    }

    public boolean saveObject(Object object, String name) {
        return saveObject(object, name, true);
    }

    /** Stores a Serializable object (lists of ids, maps, models). */
    public boolean saveObject(Object object, String name, boolean hashed) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bytes);
            oos.writeObject(object);
            // Closing the object stream flushes it, so the byte array is complete before it is
            // saved.
            oos.close();
            return saveData(bytes.toByteArray(), name, hashed);
        } catch (Exception e) {
            GBLog.e(TAG, "Impossible to save object " + name, e);
            return false;
        }
    }

    /** @return null if there is no such file or it can't be read back */
    public Object getObject(String name) {
        // There is no hashed parameter here, so only objects saved under hashed names, as the
        // saveObject(Object, String) overload does, can be read back.
        File file = getFile(name, false);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
            try {
                return ois.readObject();
            } finally {
                // Closing the object stream also closes the FileInputStream under it.
                ois.close();
            }
        } catch (Exception e) {
            GBLog.e(TAG, "Impossible to read object " + name, e);
            return null;
        }
    }
}
