package com.obvizo.v2.core.data.content;

import android.os.Handler;
import android.os.Looper;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.DownloadRunnable;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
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
import com.obvizo.v2.data.Settings;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager implements IDataManager {

    private static IDataManager instance;
    private static final String TAG = DataManager.class.getSimpleName();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ItemsDiskCache itemsCache;

    private class ItemsDownloadRunnable  extends DownloadRunnable {

        private final String TAG = ItemsDownloadRunnable.class.getSimpleName();
        private WeakReference<ItemsListener> mListener;
        private String mSectionId;
        private int mSubsectionIndex;
        private String mSortingName;
        private boolean useCache;
        private boolean isRTLM;
        private boolean saveCorrespondancyList;
        private boolean useExtendedTimeout;

        public ItemsDownloadRunnable(String url, ItemsListener li, String sectionId, int subsectionIndex, String sortingName, int weight, boolean pUseCache, boolean pIsRTLM, boolean pSaveCorrespondancyList, boolean pUseExtendedTimeout) {
            super(weight, url);

            mListener = new WeakReference<>(li);
            mSectionId = sectionId;
            mSubsectionIndex = subsectionIndex;
            mSortingName = sortingName;
            useCache = pUseCache;
            isRTLM = pIsRTLM;
            saveCorrespondancyList = pSaveCorrespondancyList;
            useExtendedTimeout = pUseExtendedTimeout;
        }

        @Override
        public void run() {
            if (!Utils.isStringValid(mUrl)) {
                GBLog.w(TAG, "No items to download for section " + mSectionId
                        + " and subsection " + mSubsectionIndex);
                return;
            }

            // Cached items are posted first so the listener can show something at once; the
            // network result is still fetched and posted afterwards, so the listener may be called
            // twice.
            if (useCache) {
                ItemsContainer container = new ItemsContainer();
                container.items = getItemsInCache(mSectionId, mSubsectionIndex, mSortingName);
                container.infos = getPageinfosInCache(mSectionId, mSubsectionIndex, mSortingName);

                // An empty or missing cache posts nothing, leaving the network result as the only
                // callback.
                if (container.items != null && !container.items.isEmpty()) {
                    GBLog.d(TAG, container.items.size() + " items retrieved from cache");
                    container.isLoadMore = isRTLM;
                    notifyItemsRetrieved(container);
                }
            }

            GBLog.d(TAG, "Refreshing items");
            int timeout;
            // -1 is passed when no extended timeout is requested; 10000 is used otherwise.
            if(useExtendedTimeout)
                timeout = 10000;
            else
                timeout = -1;
            HttpResult r = GBNetworkManager.instance().get(getUrl(), null, null, timeout);
            if (!r.is2XX())  {
                GBLog.e(TAG, "Items download went wrong, HTTP code " + r.getHTTPCode());
                notifyItemsNotRetrieved();
                return;
            }

            String correspondancyListName = getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName);
            List<String> correspondancyList;
            // The correspondence list is the ordered item ids last saved for this section,
            // subsection and sorting; a missing file means nothing was saved yet, so it starts
            // empty rather than being read.
            if (itemsCache.getFile(correspondancyListName, false).exists() == false) {
                // First time we create, we create empty;
                correspondancyList = new ArrayList<String>();
            }
            else {
                correspondancyList = (List<String>)itemsCache.getObject(correspondancyListName);
            }
            // A copy of the list as it was before this download; the flush step below compares it
            // against the new ids to find cached items that are no longer listed.
            List<String> oldCorrespondancyList = new ArrayList<>(correspondancyList.size());
            oldCorrespondancyList.addAll(correspondancyList);

            try {
                JSONObject o;
                try {
                    o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
                }
                catch (Exception e) {
                    // An unreadable body is treated like a "ko" reply, so it reaches the
                    // not-retrieved path instead of the outer catch.
                    o = new JSONObject("{\"stat\" : \"ko\"}");
                }
                String stat = o.getString("stat");
                if ("ok".equals(stat)) {
                    final ItemsContainer container = new ItemsContainer();
                    container.isLoadMore = isRTLM;

                    boolean isUser = false;
                    String appUserId = null;

                    JSONArray items;
                    // A "users" array takes precedence over "items" and selects the user factory.
                    if (o.has("users")) {
                        items = o.getJSONArray("users");
                        isUser = true;
                        appUserId = GBAppApiUser.instance().getGBUserId();
                    }
                    else {
                        items = o.getJSONArray("items");
                    }

                    final List<GBItem> itemsList = new LinkedList<GBItem>();

                    // A fresh download (not a load-more) replaces the list, while a load-more
                    // appends to the existing one so later pages keep the ids of earlier pages.
                    if(isRTLM == false)
                        correspondancyList = new ArrayList<String>();

                    for (int i = 0; i < items.length(); i++) {
                        GBItem item;
                        if (isUser) {
                            item = GBItemFactory.createUserItem(items.getJSONObject(i));
                        } else {
                            item = GBItemFactory.createItem(items.getJSONObject(i));
                        }

                        // Null items are skipped, and in a users list the current app user is left
                        // out, matched case-insensitively by unformatted id. Only kept items enter
                        // the list, the result and the disk cache.
                        if (item != null
                                && !(isUser && Utils.isStringValid(appUserId) && appUserId.equalsIgnoreCase(item.getUnformattedId()))) {
                            correspondancyList.add(item.getId());
                            itemsList.add(item);
                            itemsCache.saveGBItem(item);
                        }
                    }

                    if (saveCorrespondancyList) {
                        itemsCache.saveObject(correspondancyList, getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName));
                    }

                    container.items = itemsList;
                    if (o.has("next_page"))  {
                        String nextPage = o.getString("next_page").toLowerCase();
                        // next_page is ignored when it reads "null", "false" or "no" (any case) or
                        // when no item was kept, so an empty page never offers a further page. The
                        // original, non-lowercased value is stored.
                        if (nextPage != null && !nextPage.equals("null") && !nextPage.equals("false") && !nextPage.equals("no") && itemsList.size() != 0) {
                            if (GBApplication.isSandboxApp()) {
                                container.nextPage = Utils.addLocalParameterToQueryString(o.getString("next_page"));
                            }
                            else {
                                container.nextPage = o.getString("next_page");
                            }
                        }
                    }

                    // Page infos are optional; a parse error there is logged and does not fail the
                    // whole download. "page_info" wins over "account_info", and both go to the
                    // same cache file.
                    try {
                        if (o.has("page_info")) {
                            GBPageinfos item;
                            item = GBPageInfosFactory.createItem(o.getJSONObject("page_info"));
                            if (item != null)  {
                                itemsCache.saveObject(item, getPageInfosFilename(mSectionId, mSubsectionIndex, mSortingName));
                            }
                            container.infos = item;
                        }
                        else if (o.has("account_info")) {
                            GBPageinfos item;
                            item = GBPageInfosFactory.createItem(o.getJSONObject("account_info"));
                            if (item != null)  {
                                itemsCache.saveObject(item, getPageInfosFilename(mSectionId, mSubsectionIndex, mSortingName));
                            }
                            container.infos = item;
                        }
                        else {
                            GBLog.i(TAG, "No page infos for these items");
                        }
                    }
                    catch (JSONException jse) {
                        GBLog.e(TAG, "Error retrieving page infos for these items", jse);
                    }

                    GBLog.i(TAG, "Flush cache START");
                    // Flushing only runs for a full refresh whose list is also saved, and only
                    // when both old and new lists are non-empty. An empty response therefore never
                    // wipes the cache, and a load-more never deletes items from earlier pages.
                    if (!this.isRTLM && this.saveCorrespondancyList && correspondancyList.size() != 0 && oldCorrespondancyList.size() != 0) {
                        // After this loop, the old list keeps only ids absent from the new
                        // response. For example, old [a, b, c] and new [b, c, d] leave [a] to
                        // delete.
                        for (String idToDelete : correspondancyList) {
                            if (oldCorrespondancyList.contains(idToDelete)) {
                                oldCorrespondancyList.remove(idToDelete);
                            }
                        }
                        if (oldCorrespondancyList.size() != 0) {
                            removeOldItemsFromCacheWithList(oldCorrespondancyList);
                        }
                    }
                    GBLog.i(TAG, "Flush cache END");

                     // Posted only after items, list and page infos are saved and old items
                     // flushed.
                     notifyItemsRetrieved(container);
                }
                else {
                    notifyItemsNotRetrieved();
                }
            }
            catch (Exception e) {
                GBLog.e(TAG, "Problem downloading items", e);
                notifyItemsNotRetrieved();
            }
        }

        /**
         * Collects each removed item's cached media and its item file, then deletes them. Ids with
         * no cached item are skipped. The media collected depend on the type string: article,
         * photo, sound or video.
         */
        private void removeOldItemsFromCacheWithList(List<String> itemsToRemove){
            ArrayList<String> filesToDelete = new ArrayList<String>();
            List<GBItemPhoto> photoList;
            List<GBPhoto.GBPhotoImage> photoListPhoto;

            for (String id : itemsToRemove){
                GBItem item = getItemByIdInCache(id);

                if(item != null)  {
                    if (item.getType().equals("article")) {
                        GBArticle article = (GBArticle)item;
                        photoList = article.getImages();
                        for (GBItemPhoto photo : photoList) {
                            if(photo != null)
                                filesToDelete.add(photo.getUrl());
                        }
                        filesToDelete.add(article.getThumbnail());
                        filesToDelete.add(article.getLargeThumbnail());

                    } else if (item.getType().equals("photo")) {
                        GBPhoto photo = (GBPhoto)item;
                        photoListPhoto = photo.getImages();
                        for (GBPhoto.GBPhotoImage image : photoListPhoto) {
                            if(image != null)
                                filesToDelete.add(image.getUrl());
                        }

                    } else if (item.getType().equals("sound")) {
                        GBSound sound = (GBSound)item;
                        photoList = sound.getImages();
                        for (GBItemPhoto photo : photoList) {
                            if(photo != null)
                                filesToDelete.add(photo.getUrl());
                        }
                        filesToDelete.add(sound.getThumbnail());

                    } else if (item.getType().equals("video")) {
                        GBVideo video = (GBVideo)item;
                        filesToDelete.add(video.getThumbnail());
                        filesToDelete.add(video.getLargeThumbnail());
                        filesToDelete.add(video.getImage());
                    }
                    // The item's own cache file is deleted for every type, including types with no
                    // media branch above.
                    filesToDelete.add(itemsCache.getItemFileNameWithId(id));
                }
            }
            GBLog.i(TAG, "number items to delete " + filesToDelete.size() );
            deleteItemsInCache(filesToDelete);

        }

        /**
         * Null entries, such as a missing thumbnail, are skipped.
         */
        private void deleteItemsInCache(ArrayList<String> filesToDelete){
            for (String filename : filesToDelete){
                if(filename != null) {
                    itemsCache.deleteFile(filename, true);
                }
            }
        }

        /**
         * The listener is held weakly; if it has been collected, the result is dropped. Delivery
         * happens on the main thread through mHandler.
         */
        private void notifyItemsRetrieved(final ItemsContainer container) {
            final ItemsListener il =  mListener.get();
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
            final ItemsListener il =  mListener.get();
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

    /**
     * Comments are never read from or written to the disk cache; only the network result is
     * delivered.
     */
    private class CommentsDownloadRunnable  extends DownloadRunnable {

        private final String TAG = ItemsDownloadRunnable.class.getSimpleName();
        private WeakReference<ItemsListener> mListener;
        private boolean mVideCache;

        public CommentsDownloadRunnable(String url, ItemsListener li, int weight, boolean videCache) {
            super(weight, url);

            mVideCache = videCache;
            mListener = new WeakReference<>(li);
        }

        @Override
        public void run() {
            if (!Utils.isStringValid(mUrl)) {
                GBLog.w(TAG, "No comments to download");
                return;
            }

            String urlComments = getUrl();

            // vide_cache is added with "?", so it assumes the URL has no query yet. The sandbox
            // parameter that follows then checks for "?" to choose its separator.
            if (mVideCache)
                urlComments += "?vide_cache=1";

            if (GBApplication.isSandboxApp()) {
                urlComments += (urlComments.contains("?") ? "&local=1" : "?local=1");
            }

            HttpResult r = GBNetworkManager.instance().get(urlComments, null);
            if (!r.is2XX()) {
                GBLog.e(TAG, "Comments download went wrong, HTTP code " + r.getHTTPCode());
                notifyItemsNotRetrieved();
                return;
            }

            try {
                JSONObject o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
                String stat = o.getString("stat");
                if ("ok".equals(stat)) {
                    final ItemsContainer container = new ItemsContainer();

                    boolean isUser = false;
                    JSONArray items;
                    if (o.has("users")) {
                        items = o.getJSONArray("users");
                        isUser = true;
                    }
                    else {
                        items = o.getJSONArray("items");
                    }

                    final List<GBItem> itemsList = new LinkedList<GBItem>();

                    for (int i = 0; i < items.length(); i++) {
                        GBItem item = isUser ? GBItemFactory.createUserItem(items.getJSONObject(i)) : GBItemFactory.createItem(items.getJSONObject(i));
                        if (item != null) {
                            itemsList.add(item);
                        }
                    }

                    container.items = itemsList;

                    if (o.has("next_page"))  {
                        String nextPage = o.getString("next_page").toLowerCase();
                        // Same next_page rules as for item lists.
                        if (nextPage != null && !nextPage.equals("null") && !nextPage.equals("false") && !nextPage.equals("no") && itemsList.size()!=0) {
                            if (GBApplication.isSandboxApp()) {
                                container.nextPage = Utils.addLocalParameterToQueryString(o.getString("next_page"));
                            }
                            else {
                                container.nextPage = o.getString("next_page");
                            }
                        }
                    }
                    notifyItemsRetrieved(container);
                }
                else {
                    notifyItemsNotRetrieved();
                }
            }
            catch (Exception e) {
                GBLog.e(TAG, "Problem downloading comments", e);
                notifyItemsNotRetrieved();
            }
        }

        private void notifyItemsRetrieved(final ItemsContainer container) {
            final ItemsListener il =  mListener.get();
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
            final ItemsListener il =  mListener.get();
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


    /**
     * Resolves one item. When both section and item id are given, the cache is checked first and
     * the URL is rebuilt from them, overriding any URL passed in. Otherwise the given URL is used
     * as-is.
     */
    private class OneItemDownloadRunnable extends DownloadRunnable {

        private final String TAG = OneItemDownloadRunnable.class.getSimpleName();
        private WeakReference<OneItemListener> mListener;
        private String mItemId;
        private String mSectionId;
        private GBLinkContextBundle mContextBundle;

        public OneItemDownloadRunnable(String sectionId, String itemId, String url, OneItemListener li, GBLinkContextBundle contextBundle) {
            super(0, url);
            this.mSectionId = sectionId;
            this.mItemId = itemId;

            mListener = new WeakReference<>(li);
            mContextBundle = contextBundle;
        }

        @Override
        public void run() {
            if (this.mSectionId != null && mItemId != null){
                GBItem item = getItemByIdInCache(mItemId);
                // A cache hit is delivered without any network request.
                if (item != null) {
                    notifyItemRetrieved(item);
                    return;
                }
                this.mUrl = Settings.getBaseUrl() + String.format("/front/get_item/%s/%s/%s/", Settings.getWebzineid(), mSectionId, mItemId);

                // Add the local=1 parameter in the sandbox app
                if (GBApplication.isSandboxApp()) {
                    mUrl += "?local=1";
                }
            }
            else if (!Utils.isStringValid(mUrl)) {
                GBLog.w(TAG, "No item to download");
                return;
            }

            GBLog.d(TAG, "Downloading one item");
            // The HTTP status is not checked here; a failed response falls through to JSON parsing
            // and ends in the not-retrieved path.
            HttpResult r = GBNetworkManager.instance().get(getUrl(), null, null, 10000);

            try {
                JSONObject o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
                String stat = o.getString("stat");
                GBLog.i(TAG, o.toString());
                if ("ok".equals(stat)) {
                    GBLog.i(TAG, "stats are ok");
                    // Only the first element of "items" is used; an empty array throws and is
                    // reported as not retrieved.
                    JSONObject itemJson = o.getJSONArray("items").getJSONObject(0);

                    final GBItem item = GBItemFactory.createItem(itemJson);

                    if (item != null) {
                        GBLog.d(TAG, "item well created");
                        // Save in cache
                        itemsCache.saveGBItem(item);

                        // Notify
                        notifyItemRetrieved(item);
                    }
                    else {
                        GBLog.d(TAG, "items list is empty");
                        //Empty
                        notifyItemNotRetrieved();
                    }
                }
                else {
                    notifyItemNotRetrieved();
                }
            }
            catch (Exception e) {
                GBLog.e(TAG, "Problem downloading items", e);
                notifyItemNotRetrieved();
            }
        }

        /**
         * The context bundle passed at construction is returned with the result so the caller can
         * match it to its request.
         */
        private void notifyItemRetrieved(final GBItem item) {
            final OneItemListener il =  mListener.get();
            if (il != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        GBLog.d(TAG, "Notify item retrieved");
                        il.itemRetrieved(mContextBundle,item);
                    }
                });
            }
        }

        private void notifyItemNotRetrieved() {
            final OneItemListener il =  mListener.get();
            if (il != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        GBLog.d(TAG, "Notify item not retrieved");
                        il.itemNotRetrieved(mContextBundle);
                    }
                });
            }
        }
    }

}
