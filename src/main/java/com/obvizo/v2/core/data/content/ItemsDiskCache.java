/*
 * Keeps content items on disk as the JSON each was parsed from, one text file per item id, and
 * rebuilds them through GBItemFactory on read. Reads never throw: a missing or unparsable file
 * comes back as null, and list lookups skip such ids. The class also reads back a legacy
 * serialized favourite and decodes cached images at a requested size, all through the file helpers
 * of DiskCache.
 */
package com.obvizo.v2.core.data.content;

import android.graphics.Bitmap;

import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ImageResizer;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBItemFactory;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Disk cache of the content items: each item is kept as the JSON it was built from, in the file
 * "&lt;item id&gt;.item", and built again by GBItemFactory when read. Its images are kept beside
 * it under their url.
 */
public class ItemsDiskCache extends DiskCache {

    private static final String TAG = ItemsDiskCache.class.getSimpleName();

    public ItemsDiskCache(String dirName) {
        super(dirName);
    }

    public String getItemFileNameWithId(String itemId) {
        // Each item maps to exactly one file, so saving an item with an existing id replaces its
        // earlier copy.
        return itemId + ".item";
    }

    public boolean saveGBItem(GBItem item) {
        // An item with no JSON string is never written and gives false; the short-circuit keeps
        // saveText from being called with null.
        return item.getItemJsonString() != null && saveText(item.getItemJsonString(), getItemFileNameWithId(item.getId()));
    }

    /** @return null if the item is not in the cache or can't be built again */
    public GBItem getGBItemById(String itemId) {
        String json = getText(getItemFileNameWithId(itemId));
        if (json == null) {
            return null;
        }
        try {
            // Any exception, not only a JSON error, turns a damaged entry into a cache miss
            // instead of a crash.
            return GBItemFactory.createItem(new JSONObject(json));
        } catch (Exception e) {
            GBLog.e(TAG, "Impossible to read item " + itemId, e);
            return null;
        }
    }

    /** The cached items of the given ids, in their order; the ids not in the cache are left out. */
    public List<GBItem> getItemsById(List<String> ids) {
        // ids must not be null; the result never holds nulls and can be shorter than ids, so
        // positions in the two lists need not match.
        List<GBItem> items = new ArrayList<GBItem>(ids.size());
        for (String id : ids) {
            GBItem item = getGBItemById(id);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    public boolean deleteGBItemWithId(String itemId) {
        return deleteFile(getItemFileNameWithId(itemId), true);
    }

    /** Reads an item that an older version of the app stored as a serialized object. */
    public Object getOldFaveObject(String fileName) {
        return getObject(fileName);
    }

    /** The image cached under its url, decoded at about the given size; null if not cached. */
    public Bitmap getBitmap(String url, int reqWidth, int reqHeight) {
        File file = getFile(url, false);
        // Decodes to about reqWidth by reqHeight to save memory, and returns null without reading
        // when the file is absent.
        return file.exists() ? ImageResizer.decodeSampledBitmapFromFile(file.getAbsolutePath(), reqWidth, reqHeight) : null;
    }
}
