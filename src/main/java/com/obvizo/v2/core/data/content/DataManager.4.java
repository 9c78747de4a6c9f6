package com.obvizo.v2.core.data.content;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.DownloadRunnable;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.geoloc.GBGeolocManager;
import com.obvizo.v2.core.data.models.GBPush;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBItemFactory;
import com.obvizo.v2.core.data.models.content.GBItemPhoto;
import com.obvizo.v2.core.data.models.content.GBPageInfosFactory;
import com.obvizo.v2.core.data.models.content.GBPageinfos;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.geopush.PushAPIUtils;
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

    private static IDataManager instance;

    private static final String TAG = DataManager.class.getSimpleName();

    private final Handler mHandler   = new Handler(Looper.getMainLooper());

    private ItemsDiskCache itemsCache;
    private DiskCache pushsCache;

    //=============================================================================================
    // Pushs
    //=============================================================================================

    private class PushDownloadRunnable extends DownloadRunnable {
        private final String TAG = PushDownloadRunnable.class.getSimpleName();

        private WeakReference<PushsListener> mListener;
        private boolean useCache, isRTLM, saveCorrespondancyList, useExtendedTimeout;
        private String mSectionId;
        private int mPage;

        public PushDownloadRunnable(String url, int page, PushsListener li, String sectionId, int weight, boolean pUseCache, boolean pIsRTLM, boolean pSaveCorrespondancyList, boolean pUseExtendedTimeout) {
            super(weight, url);
            mPage    = page;
            mListener = new WeakReference<>(li);
            mSectionId = sectionId;
            useCache = pUseCache;
            isRTLM = pIsRTLM;
            saveCorrespondancyList = pSaveCorrespondancyList;
            useExtendedTimeout = pUseExtendedTimeout;
        }

        @Override
        public void run() {
            if (Utils.isStringValid(mUrl)) {
                // Pages are counted from 1; a zero or negative page fails without any cache read
                // or download.
                if(mPage <= 0) {
                    notifyPushsNotRetrieved();
                } else {
                    // Cached pushs are delivered first when present, then the network refresh
                    // still runs, so the listener can be called twice for one request: once from
                    // cache, once with fresh data or a failure.
                    if (useCache) {
                        PushsContainer container = new PushsContainer();
                        container.pushs = getPushsInCache(mSectionId, mPage, GBAppApiUser.instance().getGBUserId());
                        if (container.pushs != null && !container.pushs.isEmpty()) {
                            GBLog.d(TAG, container.pushs.size() + " pushs retrieved from cache");
                            container.isLoadMore = isRTLM;
                            notifyPushsRetrieved(container);
                        }
                    }
                    GBLog.d(TAG, "Refreshing pushs");

                    // -1 is passed when no extended timeout is requested; 10000 ms is used
                    // otherwise.
                    int timeout = -1;
                    if(useExtendedTimeout) {
                        timeout = 10000;
                    }

                    // Download
                    HttpResult r = GBNetworkManager.instance().get(getUrl(), null, PushAPIUtils.getAuthHeaders(), timeout);
                    if (!r.is2XX()) {
                        GBLog.e(TAG, "pushs download went wrong, HTTP code " + r.getHTTPCode());
                        notifyPushsNotRetrieved();
                    } else {
                        String correspondancyListName = getCorrespondancyFilenameForPushs(mSectionId, mPage, GBAppApiUser.instance().getGBUserId());
                        List<String> correspondancyList;

                        // With no stored list file the run starts from an empty list, so nothing
                        // can be flushed on the first load.
                        if (!pushsCache.getFile(correspondancyListName, false).exists())
                            correspondancyList = new ArrayList<>();
                        else
                            correspondancyList = (List<String>) pushsCache.getObject(correspondancyListName);

                        // Copy taken before the list may be replaced or appended to, so the flush
                        // below can compare the previous set of ids against the new one.
                        List<String> oldCorrespondancyList = new ArrayList<>(correspondancyList.size());
                        oldCorrespondancyList.addAll(correspondancyList);

                        JSONObject o = null;
                        // Get JSONObject
                        try {
                            // A body that cannot be read or parsed leaves o null, which is
                            // reported as a failure below.
                            o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
                        } catch (Exception e) {
                        }

                        try {
                            if (o != null) {
                                PushsContainer container = new PushsContainer();
                                container.isLoadMore = isRTLM;
                                JSONArray pushs = o.getJSONArray("result");
                                List<GBPush> pushsList = new LinkedList<>();
                                GBPush push;

                                // A fresh page replaces the list, so ids from a previous load are
                                // not kept; on load-more the new ids are appended to the stored
                                // list instead.
                                if(!isRTLM) {
                                    correspondancyList = new ArrayList<>();
                                }

                                // Get page items
                                int length = pushs.length();
                                for (int i=0; i < length; i++) {
                                    push = new GBPush(pushs.getJSONObject(i));

                                    // Save in cache
                                    correspondancyList.add(push.getId());
                                    pushsList.add(push);
                                    pushsCache.saveObject(push, push.getId() + ".push");
                                }

                                if(saveCorrespondancyList) {
                                    pushsCache.saveObject(correspondancyList, getCorrespondancyFilenameForPushs(mSectionId, mPage, GBAppApiUser.instance().getGBUserId()));
                                }

                                container.pushs = pushsList;

                                // Page infos
                                if (mPage == o.getInt("last_page_index")) {
                                    container.nextPage = -1;
                                } else {
                                    container.nextPage = mPage + 1;
                                }

                                // Empty cache
                                GBLog.i(TAG, "Flush cache START");
                                // Cache flush runs only on a first-page refresh that saved a list,
                                // when both old and new lists are non-empty; ids still present in
                                // the new response are dropped from the old list, and only the
                                // remaining stale ids lose their cached files. E.g. old [a,b,c],
                                // new [b,d] leaves [a,c] to delete.
                                if(!isRTLM && saveCorrespondancyList && !correspondancyList.isEmpty() && !oldCorrespondancyList.isEmpty()) {
                                    for (String idToDelete : correspondancyList) {
                                        if (oldCorrespondancyList.contains(idToDelete)) {
                                            oldCorrespondancyList.remove(idToDelete);
                                        }
                                    }
                                    if(!oldCorrespondancyList.isEmpty()) {
                                        removeOldPushsFromCacheWithList(oldCorrespondancyList);
                                    }
                                }
                                GBLog.i(TAG, "Flush cache END");

                                notifyPushsRetrieved(container);
                            } else {
                                notifyPushsNotRetrieved();
                            }
                        } catch (Exception e) {
                            GBLog.e(TAG, "Problem downloading pushs", e);
                            notifyPushsNotRetrieved();
                        }
                    }
                }
            }
        }

        private void removeOldPushsFromCacheWithList(List<String> pushsToRemove) {
            ArrayList<String> filesToDelete = new ArrayList<String>();
            GBPush push;

            for (String id : pushsToRemove) {
                push = getPushByIdInCache(id);
                if (push != null) {
                    // Both the push id and the id with ".push" are queued for deletion; only pushs
                    // still readable from cache are removed.
                    filesToDelete.add(push.getId());
                    filesToDelete.add(id + ".push");
                }
            }

            GBLog.i(TAG, "number pushs to delete " + filesToDelete.size());
            deletePushsInCache(filesToDelete);
        }

        private void deletePushsInCache(ArrayList<String> filesToDelete) {
            for (String filename : filesToDelete) {
                // Null names are skipped so a missing file name does not abort the loop.
                if (filename != null)
                    pushsCache.deleteFile(filename, true);
            }
        }

        /**
         * The listener is held weakly; if it has been collected, the result is dropped silently.
         * Callbacks run on the main thread through mHandler.
         */
        private void notifyPushsRetrieved(final PushsContainer container) {
            final PushsListener il = mListener.get();
            if (il != null) {
                mHandler.post(new Runnable() {
                    public void run() {
                        GBLog.d(TAG, "Notify pushs retrieved");
                        il.pushsRetrieved(container);
                    }
                });
            }
        }

        private void notifyPushsNotRetrieved() {
            final PushsListener il = mListener.get();
            if (il != null) {
                mHandler.post(new Runnable() {
                    public void run() {
                        GBLog.d(TAG, "Notify pushs not retrieved");
                        il.pushsNotRetrieved();
                    }
                });
            }
        }
    }

    //=============================================================================================
    // Users by geoloc subsections
    //=============================================================================================

    private class UsersByGeolocDownloadRunnable extends DownloadRunnable {
        private final String TAG = ItemsByGeolocDownloadRunnable.class.getSimpleName();

        private WeakReference<ItemsListener> mListener;
        private Map<String, String> mParams;
        private boolean useCache, isRTLM, saveCorrespondancyList;
        private String mSectionId;
        private int mSubsectionIndex;
        private String mSortingName;

        public UsersByGeolocDownloadRunnable(String url, ItemsListener li, String sectionId, int subsectionIndex, String sortingName, int weight, boolean pUseCache, boolean pIsRTLM, boolean pSaveCorrespondancyList, Map<String, String> params) {
            super(weight, url);
            mListener = new WeakReference<>(li);
            mSectionId = sectionId;
            mSubsectionIndex = subsectionIndex;
            mSortingName = sortingName;
            useCache = pUseCache;
            isRTLM = pIsRTLM;
            saveCorrespondancyList = pSaveCorrespondancyList;
            mParams = params;
        }

        public void run() {
            if (!Utils.isStringValid(mUrl)) {
                GBLog.w(TAG, "No items to download for section " + mSectionId + " and subsection " + mSubsectionIndex);
            } else {

                // Cached items, with their page infos, are delivered immediately when present; the
                // remote refresh still follows, so the listener may receive two callbacks.
                if (useCache) {
                    //Cache
                    ItemsContainer container = new ItemsContainer();
                    container.items = getItemsInCache(mSectionId, mSubsectionIndex, mSortingName);
                    container.infos = getPageinfosInCache(mSectionId, mSubsectionIndex, mSortingName);
                    if (container.items != null && !container.items.isEmpty()) {
                        GBLog.d(TAG, container.items.size() + " items retrieved from cache");
                        container.isLoadMore = isRTLM;
                        notifyItemsRetrieved(container);
                    }
                }

                //Remote
                GBLog.d(TAG, "Refreshing items");

                GBLog.d(TAG, "before");

                // Request the API once the position is known or could not be found
                GBGeolocManager.getInstance().updateSinglePosition(3000, new GBGeolocManager.GBGeolocationUpdateListener() {
                    @Override
                    public void onGeolocSuccess(Location location) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                GBLog.d(TAG, "onGeolocSuccess");
                                requestAPI();
                            }
                        }).start();
                    }

                    @Override
                    public void onGeolocFailed() {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                GBLog.d(TAG, "onGeolocFailed");
                                requestAPI();
                            }
                        }).start();
                    }
                });
            }
        }

        private void requestAPI() {
            GBLog.d(TAG, "after");

            String url;
            // The position is read again here rather than taken from the callback, so the last
            // known location is used even when the update failed.
            Location l = GBGeolocManager.getInstance().getLastLocation();

            if (l == null) {
                // With no location the placeholder becomes a bare comma, giving empty latitude and
                // longitude around it.
                url = getUrl().replace("[GEOLOC]", ",");
            } else {
                url = getUrl().replace("[GEOLOC]", "" + l.getLatitude() + "," + l.getLongitude());
            }

            // Download
            HttpResult r = GBNetworkManager.instance().post(url, mParams, 15000);

            if (!r.is2XX()) {
                GBLog.e(TAG, "Items download went wrong, HTTP code " + r.getHTTPCode());
                notifyItemsNotRetrieved();
            }

            else {

                String correspondancyListName = getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName);
                List<String> correspondancyList;

                if (!itemsCache.getFile(correspondancyListName, false).exists())
                    correspondancyList = new ArrayList< String > ();
                else
                    correspondancyList = (List<String>) itemsCache.getObject(correspondancyListName);

                // Snapshot of the stored ids before this response changes the list, used later to
                // find stale cache entries.
                List<String> oldCorrespondancyList = new ArrayList<String>(correspondancyList.size());
                oldCorrespondancyList.addAll(correspondancyList);

                // Get JSONObject
                JSONObject o;
                try {
                    o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
                } catch (Exception e) {
                    // Unreadable response: treat it as a failed one
                    try {
                        o = new JSONObject("{\"stat\" : \"ko\"}");
                    } catch (Exception e2) {
                        GBLog.e(TAG, "Problem downloading items", e2);
                        notifyItemsNotRetrieved();
                        return;
                    }
                }

                // Get items & page info
                try {
                    // A response whose stat is anything other than "ok", including the substitute
                    // built for unreadable bodies, is reported as not retrieved.
                    String stat = o.getString("stat");
                    if ("ok".equals(stat)) {
                        ItemsContainer container = new ItemsContainer();
                        container.isLoadMore = isRTLM;
                        JSONArray items;
                        GBItem item;

                        boolean isUser = false;
                        String appUserId = null;

                        // Responses carrying "users" are parsed as user items; otherwise "items"
                        // is required, and its absence throws into the catch below.
                        if(o.has("users")) {
                            items = o.getJSONArray("users");
                            isUser = true;
                            appUserId = GBAppApiUser.instance().getGBUserId();
                        } else {
                            items = o.getJSONArray("items");
                        }

                        List<GBItem> itemsList = new LinkedList<GBItem>();

                        // On a fresh load the list restarts empty, so the duplicate check below
                        // only compares ids within this response; on load-more it also skips ids
                        // already stored for earlier pages.
                        if(!isRTLM) {
                            correspondancyList = new ArrayList< String > ();
                        }

                        // Get page items
                        for (int i=0; i < items.length(); i++) {
                            if(isUser) {
                                item = GBItemFactory.createUserItem(items.getJSONObject(i));
                            } else {
                                item = GBItemFactory.createItem(items.getJSONObject(i));
                            }

                            // Null items are skipped, and in user lists the current app user is
                            // left out by comparing ids case-insensitively; when no app user id is
                            // set nobody is excluded.
                            if(item != null && (!isUser || (  (!Utils.isStringValid(appUserId) || (!appUserId.equalsIgnoreCase(item.getUnformattedId()))) )) ) {
                                // Ids already in the list are not added twice, so the same item is
                                // cached and returned only once.
                                if(!correspondancyList.contains(item.getId())) {
                                    correspondancyList.add(item.getId());
                                    itemsList.add(item);
                                    itemsCache.saveGBItem(item);
                                }
                            }
                        }

                        if(saveCorrespondancyList) {
                            itemsCache.saveObject(correspondancyList, getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName));
                        }

                        container.items = itemsList;

                        // Checks if there is a next page
                        if (o.has("next_page")) {
                            String nextPage = o.getString("next_page").toLowerCase();
                            // Pagination stops when next_page is "null", "false" or "no" in any
                            // case, or when no item was kept from this page; the check uses the
                            // lowered copy but the original string is stored.
                            if (!nextPage.equals("null") &&
                                    !nextPage.equals("false") &&
                                    !nextPage.equals("no")    &&
                                    itemsList.size() != 0) {

                                // Sandbox apps get a local parameter added to the next page URL.
                                if (GBApplication.isSandboxApp()) {
                                    container.nextPage = Utils.addLocalParameterToQueryString(o.getString("next_page"));
                                } else {
                                    container.nextPage = o.getString("next_page");
                                }
                            }
                        }

                        // Page infos errors are caught separately so a bad page_info or
                        // account_info does not lose the items already parsed; page_info takes
                        // precedence over account_info.
                        try {
                            if(o.has("page_info")) {
                                GBPageinfos item = GBPageInfosFactory.createItem(o.getJSONObject("page_info"));
                                // Page infos are cached only when built, but container.infos is
                                // set even when null, replacing any infos read from cache.
                                if (item != null) {
                                    itemsCache.saveObject(item, getPageInfosFilename(mSectionId, mSubsectionIndex, mSortingName));
                                }
                                container.infos = item;
                            }

                            else if(o.has("account_info")) {
                                GBPageinfos item = GBPageInfosFactory.createItem(o.getJSONObject("account_info"));
                                if (item != null) {
                                    itemsCache.saveObject(item, getPageInfosFilename(mSectionId, mSubsectionIndex, mSortingName));
                                }
                                container.infos = item;
                            }

                            else {
                                GBLog.i(TAG, "No page infos for these items");
                            }

                        } catch (JSONException jse) {
                            GBLog.e(TAG, "Error retrieving page infos for these items", jse);
                        }

                        GBLog.i(TAG, "Flush cache START");
                        // Empty cache
                        if(!isRTLM && saveCorrespondancyList && correspondancyList.size() != 0 && oldCorrespondancyList.size() != 0) {
                            for (String idToDelete : correspondancyList) {
                                if (oldCorrespondancyList.contains(idToDelete)) {
                                    oldCorrespondancyList.remove(idToDelete);
                                }
                            }
                            if(oldCorrespondancyList.size() != 0) {
                                removeOldItemsFromCacheWithList(oldCorrespondancyList);
                            }
                        }
                        GBLog.i(TAG, "Flush cache END");

                        notifyItemsRetrieved(container);
                    } else {
                        notifyItemsNotRetrieved();
                    }
                } catch (Exception e) {
                    GBLog.e(TAG, "Problem downloading items", e);
                    notifyItemsNotRetrieved();
                }
            }
        }

        /**
         * Media URLs of each stale item are queued along with the item file itself, so cached
         * images go with the item. Ids no longer readable from cache are skipped entirely.
         */
        private void removeOldItemsFromCacheWithList(List<String> itemsToRemove) {
            ArrayList<String> filesToDelete = new ArrayList<String>();
            GBItem i;

            for (String id : itemsToRemove) {
                i = getItemByIdInCache(id);
                if (i != null) {
                    // Delete URLs if present
                    if (i.getType().equals("article")) {
                        GBArticle article = (GBArticle) i;
                        List<GBItemPhoto> photoList = article.getImages();
                        for (GBItemPhoto photo : photoList) {
                            if (photo != null) {
                                filesToDelete.add(photo.getUrl());
                            }
                        }
                        filesToDelete.add(article.getThumbnail());
                        filesToDelete.add(article.getLargeThumbnail());
                    } else if (i.getType().equals("photo")) {
                        GBPhoto photo = (GBPhoto) i;
                        List<GBPhoto.GBPhotoImage> photoList = photo.getImages();
                        for (GBPhoto.GBPhotoImage image : photoList) {
                            if (image != null) {
                                filesToDelete.add(image.getUrl());
                            }
                        }
                    } else if (i.getType().equals("sound")) {
                        GBSound sound = (GBSound) i;
                        List<GBItemPhoto> photoList = sound.getImages();
                        for (GBItemPhoto photo : photoList)  {
                            if (photo != null) {
                                filesToDelete.add(photo.getUrl());
                            }
                        }
                        filesToDelete.add(sound.getThumbnail());
                    } else if (i.getType().equals("video")) {
                        GBVideo video = (GBVideo) i;
                        filesToDelete.add(video.getThumbnail());
                        filesToDelete.add(video.getLargeThumbnail());
                        filesToDelete.add(video.getImage());
                    } else if (i.getType().equals("user")) {
                        GBUser user = (GBUser) i;
                        filesToDelete.add(user.getUrlPhoto());
                    }

                    filesToDelete.add(itemsCache.getItemFileNameWithId(id));
                }
            }

            GBLog.i(TAG, "number items to delete " + filesToDelete.size());
            deleteItemsInCache(filesToDelete);
        }

        private void deleteItemsInCache(ArrayList<String> filesToDelete) {
            for (String filename : filesToDelete) {
                if (filename != null)
                    itemsCache.deleteFile(filename, true);
            }
        }

        /**
         * Weakly held listener: results are dropped if it is gone, and delivery happens on the
         * main looper.
         */
        private void notifyItemsRetrieved(final ItemsContainer container) {
            final ItemsListener il = mListener.get();
            if (il != null) {
                mHandler.post(new Runnable() {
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
                    public void run() {
                        GBLog.d(TAG, "Notify items not retrieved");
                        il.itemsNotRetrieved();
                    }
                });
            }
        }
    }
}
