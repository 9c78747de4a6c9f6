package com.obvizo.v2.core.data.content;

import android.os.Handler;
import android.os.Looper;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.DownloadRunnable;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBItemFactory;
import com.obvizo.v2.core.data.models.content.GBItemPhoto;
import com.obvizo.v2.core.data.models.content.GBPageInfosFactory;
import com.obvizo.v2.core.data.models.content.GBPageinfos;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager implements IDataManager {

    //
    // 	ATTRIBUTES
    //

    private static final String TAG = DataManager.class.getSimpleName();

    // Members
    private static IDataManager instance;

    private ItemsDiskCache itemsCache;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /*****************************************
     * 
     *
     * 		ITEMS
     * 
     *
     ******************************************/

    private class UsersDownloadRunnable extends DownloadRunnable {

        private final String TAG = ItemsDownloadRunnable.class.getSimpleName();

        private WeakReference<ItemsListener> mListener;

        private String mSectionId;
        private int mSubsectionIndex;
        private String mSortingName;

        private boolean useCache;
        private boolean isRTLM;
        private boolean saveCorrespondancyList;
        private boolean useExtendedTimeout;
        private Map<String, String> mParams;

        public UsersDownloadRunnable(String url,
                                      ItemsListener li,
                                      String sectionId,
                                      int subsectionIndex,
                                      String sortingName,
                                      int weight,
                                      boolean pUseCache,
                                      boolean pIsRTLM,
                                      boolean pSaveCorrespondancyList,
                                      boolean pUseExtendedTimeout,
                                      Map<String, String> params) {
            super(weight, url);
            mListener = new WeakReference<ItemsListener>(li);
            mSectionId = sectionId;
            mSubsectionIndex = subsectionIndex;
            mSortingName = sortingName;
            useCache = pUseCache;
            isRTLM = pIsRTLM;
            saveCorrespondancyList = pSaveCorrespondancyList;
            useExtendedTimeout = pUseExtendedTimeout;
            mParams = params;
        }

        @Override
        public void run() {
            if (!Utils.isStringValid(mUrl)) {
                GBLog.w(TAG, "No items to download for section " + mSectionId + " and subsection " + mSubsectionIndex);
                return;
            }

            // Cached items are delivered first for quick display; the network request still runs
            // afterwards, so a listener can receive two itemsRetrieved calls for one run.
            if (useCache) {
                ItemsContainer cache = new ItemsContainer();
                cache.items = getItemsInCache(mSectionId, mSubsectionIndex, mSortingName);
                cache.infos = getPageinfosInCache(mSectionId, mSubsectionIndex, mSortingName);

                // An empty or absent cache sends nothing, so the listener only hears from the
                // network result.
                if (cache.items != null && !cache.items.isEmpty()) {
                    GBLog.d(TAG, cache.items.size() + " items retrieved from cache");
                    cache.isLoadMore = isRTLM;
                    notifyItemsRetrieved(cache);
                }
            }

            GBLog.d(TAG, "Refreshing items");

            HttpResult r = null;
            int timeout;
            // Extended requests wait 10000 ms; -1 leaves the timeout choice to GBNetworkManager.
            if (useExtendedTimeout) {
                timeout = 10000;
            }else {
                timeout = -1;
            }

            r = GBNetworkManager.instance().post(getUrl(), mParams, timeout);

            // A non-2XX reply notifies failure but leaves any cached items already delivered in
            // place.
            if (!r.is2XX()) {
                GBLog.e(TAG, "Items download went wrong, HTTP code " + r.getHTTPCode());
                notifyItemsNotRetrieved();
            }
            else {

                String correspondancyListName = getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName);

                List<String> correspondancyList = null;
                // No stored list yet (first load for this section, subsection and sorting) is
                // treated as an empty list, so no old items get flushed.
                if(itemsCache.getFile(correspondancyListName, false).exists() == false) {
                    correspondancyList = new ArrayList<String>();
                }
                else {
                    correspondancyList = (List<String>)itemsCache.getObject(correspondancyListName);
                }

                // A copy is needed because correspondancyList is appended to (load-more) or
                // replaced (refresh) below; after the loop, whatever remains in this copy is the
                // set of ids no longer listed.
                List<String> oldCorrespondancyList = null; // Contains the old values
                                                           // This correspondancy between Ids and items will help remove old item from the cache
                                                           // We have to keep a record of old list because we will modify the content of "correspondancyList"
                oldCorrespondancyList = new ArrayList<String>(correspondancyList.size());
                oldCorrespondancyList.addAll(correspondancyList);

                try {

                    JSONObject o = null;

                    try {
                        o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
                    } catch (Exception e) {
                        // An unreadable or non-JSON body is mapped to a "ko" status, so it follows
                        // the same not-retrieved path as a server-side failure instead of
                        // throwing.
                        o = new JSONObject("{\"stat\" : \"ko\"}");
                    }

                    String stat = o.getString("stat");

                    if ("ok".equals(stat)) {

                        ItemsContainer container = new ItemsContainer();
                        container.isLoadMore = isRTLM;
                        JSONArray jArr;

                        String appUserId = null;
                        boolean isUser = false;

                        if(o.has("users")) {
                            jArr = o.getJSONArray("users");
                            isUser = true;
                            appUserId = GBAppApiUser.instance().getGBUserId();
                        } else {
                            jArr = o.getJSONArray("items");
                        }

                        List<GBItem> itemsList = new LinkedList<GBItem>();

                        // A full refresh starts the id list from scratch so it mirrors only the
                        // new response; a load-more (isRTLM) appends to the stored list so earlier
                        // pages stay recorded.
                        if (isRTLM == false)
                        {
                            correspondancyList = new ArrayList<String>();
                        }

                        for (int i = 0; i < jArr.length(); i++) {
                            GBItem item = null;

                            if (isUser) { // The response holds a "users" array instead of "items"
                                item = GBItemFactory.createUserItem(jArr.getJSONObject(i));
                            } else {
                                item = GBItemFactory.createItem(jArr.getJSONObject(i));
                            }

                            if (item != null) { // In a users list, skip the current app user
                                // In a users list the signed-in app user is left out; when there
                                // is no valid app user id, every user is kept. Items the factory
                                // cannot build (null) are skipped entirely.
                                if(!isUser || !Utils.isStringValid(appUserId)
                                        || !appUserId.equalsIgnoreCase(item.getUnformattedId())) {

                                    // Each kept item is written to disk and its id recorded, so
                                    // the id list and the cached files stay in step.
                                    correspondancyList.add(item.getId());
                                    itemsList.add(item);
                                    itemsCache.saveGBItem(item);
                                }
                            }
                        }

                        // When the list is not saved, the on-disk list keeps its previous content,
                        // and the purge below is skipped too.
                        if (saveCorrespondancyList == true) {
                            itemsCache.saveObject(correspondancyList, getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName));
                        }

                        container.items = itemsList;

                        if (o.has("next_page")) {
                            String nextPage = o.getString("next_page").toLowerCase();
                            // Pagination stops when the server sends "null", "false" or "no" (any
                            // case), or when the page held no items, even if a next_page value is
                            // present.
                            if (!nextPage.equals("null") && !nextPage.equals("false") && !nextPage.equals("no") && itemsList.size() != 0) {
                                // The lowercased copy is only used for the checks; the URL kept is
                                // re-read from the JSON so its original case is preserved.
                                if (GBApplication.isSandboxApp()) {
                                    nextPage = Utils.addLocalParameterToQueryString(o.getString("next_page"));
                                } else {
                                    nextPage = o.getString("next_page");
                                }
                                container.nextPage = nextPage;
                            }
                        }

                        // Page info is optional; a malformed page_info or account_info block is
                        // logged but does not stop the items from being delivered.
                        try {
                            GBPageinfos item = null;
                            // page_info takes precedence over account_info; both are cached under
                            // the same page-infos file name.
                            if (o.has("page_info")) {
                                item = GBPageInfosFactory.createItem(o.getJSONObject("page_info"));
                                if (item != null) {
                                    itemsCache.saveObject(item, getPageInfosFilename(mSectionId, mSubsectionIndex, mSortingName));
                                }
                                container.infos = item;
                            }
                            else if (o.has("account_info")) {
                                item = GBPageInfosFactory.createItem(o.getJSONObject("account_info"));
                                if (item != null) {
                                    itemsCache.saveObject(item, getPageInfosFilename(mSectionId, mSubsectionIndex, mSortingName));
                                }
                                container.infos = item;
                            }else {
                                GBLog.i(TAG, "No page infos for these items");
                            }
                        } catch (JSONException jse) {
                            GBLog.e(TAG, "Error retrieving page infos for these items", jse);
                        }

                        // Remove from the cache the items which are no longer in the list
                        GBLog.i(TAG, "Flush cache START");

                        // Stale entries are purged only on a full refresh whose list is persisted
                        // and where both the old and new lists are non-empty; an empty response
                        // therefore never wipes the cache, and a load-more never removes earlier
                        // pages.
                        if (isRTLM == false && saveCorrespondancyList == true && correspondancyList.size() != 0 && oldCorrespondancyList.size() != 0)
                        {
                            // Match oldCorrespondancyList (before) with correspondancyList (new downloaded list)
                            // to get old values.
                            for( String idToDelete : correspondancyList)
                            {
                                // Removing every id still present leaves oldCorrespondancyList
                                // holding only ids dropped by the new response. Example: old
                                // [a,b,c], new [b,c,d] leaves [a].
                                if (oldCorrespondancyList.contains(idToDelete))
                                {
                                    oldCorrespondancyList.remove(idToDelete);
                                }
                            }

                            // Delete useless old items in cache
                            if (oldCorrespondancyList.size() != 0)
                            {
                                removeOldItemsFromCacheWithList(oldCorrespondancyList);
                            }

                        }

                        GBLog.i(TAG, "Flush cache END");
                        notifyItemsRetrieved(container);
                    }
                    else {
                        notifyItemsNotRetrieved();
                    }
                } catch (Exception e) {
                    GBLog.e(TAG, "Problem downloading items", e);
                    notifyItemsNotRetrieved();
                }
            }
        }

        /**
         * This method allows to remove useless files from the disk cache.
         * This method will create a List of the files to delete
         * and call <code>deleteItemsInCache()</code>
         *
         * @param itemsToRemove Contains the items ids to delete.
         */
        private void removeOldItemsFromCacheWithList(List<String> itemsToRemove)
        {
            // Collects the media files (images, thumbnails) and the item file itself for each
            // stale id; ids whose item is no longer in the cache contribute nothing.
            ArrayList<String> filesToDelete = new ArrayList<String>();

            for (String id : itemsToRemove) {
                GBItem item = getItemByIdInCache(id);

                if (item != null) {

                    if (item.getType().equals("article")) {
                        GBArticle article = (GBArticle) item;
                        List<GBItemPhoto> photoList = article.getImages();
                        for (GBItemPhoto photo : photoList) {
                            if (photo != null) {
                                filesToDelete.add(photo.getUrl());
                            }
                        }
                        filesToDelete.add(article.getThumbnail());
                        filesToDelete.add(article.getLargeThumbnail());
                    } else if (item.getType().equals("photo")) {
                        GBPhoto photo = (GBPhoto) item;
                        List<GBPhoto.GBPhotoImage> photoList = photo.getImages();
                        for (GBPhoto.GBPhotoImage photoImage : photoList) {
                            if (photoImage != null) {
                                filesToDelete.add(photoImage.getUrl());
                            }
                        }
                    } else if (item.getType().equals("sound")) {
                        GBSound sound = (GBSound) item;
                        List<GBItemPhoto> photoList = sound.getImages();
                        for (GBItemPhoto photo : photoList) {
                            if (photo != null) {
                                filesToDelete.add(photo.getUrl());
                            }
                        }
                        filesToDelete.add(sound.getThumbnail());
                    } else if (item.getType().equals("video")) {
                        GBVideo video = (GBVideo) item;
                        filesToDelete.add(video.getThumbnail());
                        filesToDelete.add(video.getLargeThumbnail());
                        filesToDelete.add(video.getImage());
                    }

                    // The item's own cached file is deleted last, after its media, for every known
                    // type including those not matched above.
                    filesToDelete.add(itemsCache.getItemFileNameWithId(id));
                }

            }

            GBLog.i(TAG, "number items to delete " + filesToDelete.size());

            deleteItemsInCache(filesToDelete);
        }

        private void deleteItemsInCache(ArrayList<String> filesToDelete)
        {
            for(String filename : filesToDelete)
            {
                // Thumbnails and image URLs may be null, so those entries are skipped.
                if(filename != null)
                {
                    itemsCache.deleteFile(filename, true);
                }
            }
        }

        /**
         * Listener is held weakly; if it has been collected, the result is dropped. Delivery is
         * posted to the main looper so the listener runs on the UI thread.
         */
        private void notifyItemsRetrieved(final ItemsContainer container) {
            final ItemsListener il = mListener.get();
            if (il != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        GBLog.d(TAG, "Notify items retrieved");
                        il.itemsRetrieved(container);
                    }
                });
            }
        }

        private void notifyItemsNotRetrieved() {
            final ItemsListener il = mListener.get();
            if (il != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        GBLog.d(TAG, "Notify items not retrieved");
                        il.itemsNotRetrieved();
                    }
                });
            }
        }
    }
}
