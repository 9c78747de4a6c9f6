/*
 * Defines everything the app can ask of its data layer. This covers the bundled settings assets
 * (fonts, HTML, GeoJSON, KML, images), the content requests (item lists, aggregated widget lists,
 * users, comments, pushes, single items), the item and image caches, favourites, the settings and
 * languages JSON, geopush storage, and the plugin files. Asynchronous requests take one of the
 * listener types declared here and report success or failure to it. Synchronous getters return
 * their value directly. The coupon pages call the implementation through DataManager.instance().
 */
package com.obvizo.v2.core.data.content;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.widget.ImageView;

import com.cocoahero.android.geojson.GeoJSONObject;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.models.GBPush;
import com.obvizo.v2.core.data.models.GBPushSetting;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBPageinfos;
import com.obvizo.v2.core.geopush.Geopush;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's single access to its data: settings files and images, content feeds, items cache,
 * favourites, pushs. Results of the asynchronous calls reach the listeners on the main thread.
 */
public interface IDataManager {

    /** Told of the progress and the end of {@link #init}. */
    interface InitListener {
        /**
         * Receives the result of init: the progress percentage while it runs, then whether it
         * succeeded.
         */
        void onInitDone(boolean initOk);
        void onInitProgress(int percentage);
    }

    /** Told of the result of a list request (items, users, comments). */
    interface ItemsListener {
        void itemsRetrieved(ItemsContainer container);
        void itemsNotRetrieved();
    }

    /** Told of the result of a one item (or one user) request. */
    interface OneItemListener {
        void itemRetrieved(GBLinkContextBundle contextBundle, GBItem item);
        void itemNotRetrieved(GBLinkContextBundle contextBundle);
    }

    /** Told when a photo is on disk, with its absolute path. */
    interface ImageListener {
        void imageRetrieved(String photoId, String absoluteUrl);
    }

    /** Told of the result of a push history request. */
    interface PushsListener {
        void pushsRetrieved(PushsContainer container);
        void pushsNotRetrieved();
    }

    /** Told of the result of an aggregated request (the items of several widgets at once). */
    interface ItemsAggregatListener {
        void itemsRetrieved(ItemsAggregatedContainer container);
        void itemsNotRetrieved();
    }

    /** Told of the automatic push settings of the user, grouped by section id. */
    interface PushSettingsCallback {
        void onSettingsLoaded(Map<String, List<GBPushSetting>> pushSettingsBySection);
        void onError(String message);
    }

    /** A page of items: the items, the page infos, the url of the next page (null if none). */
    class ItemsContainer {
        public List<GBItem> items;
        public GBPageinfos infos;
        public String nextPage;
        /**
         * Tells the listener whether this page continues an earlier list, as opposed to starting
         * it.
         */
        public boolean isLoadMore;
    }

    /** A page of pushs; nextPage is -1 on the last page. */
    class PushsContainer {
        public List<GBPush> pushs;
        public int nextPage;
        public boolean isLoadMore;
    }

    /** The items of an aggregated request by the id they were asked under. */
    class ItemsAggregatedContainer {
        /**
         * Keyed by the same ids as the urlByIdMap passed to getAggregatedItems.
         */
        public Map<String, List<GBItem>> itemsByIdMap;
    }

    /**
     * The InitListener gets its progress and its final result through onInitProgress and
     * onInitDone.
     */
    void init(InitListener listener);

    Typeface getTypeface(String fontName);
    String getHTML(String htmlPath);
    GeoJSONObject getGeojson(String filePath);
    String getKml(String filePath);
    String getPluginsBaseUrl(String pluginName);
    String getRootScratchBaseUrl();
    String getPluginsBasePathWithSectionId(String sectionId);
    String getItemsAbsoluteUrl(String item);

    Bitmap getSettingsBitmap(String fileName);
    /**
     * The overloads with dstWidth and dstHeight ask for the image at a given size, and the others
     * at its stored size.
     */
    Bitmap getSettingsBitmap(String fileName, int dstWidth, int dstHeight);
    Drawable getSettingsDrawable(String fileName);
    Drawable getSettingsDrawable(String fileName, int dstWidth, int dstHeight);
    Drawable getSettingsDrawableWithBlur(Context context, String fileName, int levelBlur, double blurXinitPercent, double blurYinitPercent, double blurWidthPercent, double blurHeightPercent);

    String getStringFromResources(int key);
    Drawable getDrawableFromResources(int key);
    Bitmap getBitmapFromResources(int key);

    /**
     * The short form takes only the section and subsection; the long form also sets the url,
     * category filter and request flags explicitly.
     */
    void getItems(ItemsListener listener, String sectionId, int subsectionIndex, boolean useCache);
    void getItems(ItemsListener listener, String url, String sectionId, int subsectionIndex, String matchCategory, boolean useCache, boolean isRTLM, boolean saveCorrespondancyList, boolean useExtendedTimeout, boolean useGeoloc);
    /**
     * urlByIdMap gives one url per widget id; the answer groups the items under those same ids in
     * ItemsAggregatedContainer.
     */
    void getAggregatedItems(ItemsAggregatListener listener, String baseUrl, Map<String, String> urlByIdMap, boolean useCache, boolean eraseConrrespondancyList, boolean useExtendedTimeout);
    void searchUsers(ItemsListener listener, String sectionId, int subsectionIndex, boolean useCache, Map<String, String> params);
    void searchUsers(ItemsListener listener, String url, String sectionId, int subsectionIndex, String matchCategory, boolean useCache, boolean isRTLM, boolean saveCorrespondancyList, boolean useExtendedTimeout, Map<String, String> params);
    void searchUsersByGeoloc(ItemsListener listener, String url, String sectionId, int subsectionIndex, String matchCategory, boolean useCache, boolean isRTLM, boolean saveCorrespondancyList, Map<String, String> params);
    void getComments(ItemsListener listener, String commentUrl, boolean videCache);
    /**
     * page selects which page of the history to fetch; the reply's PushsContainer.nextPage gives
     * the page after it.
     */
    void getPushs(PushsListener listener, String sectionId, int page, boolean isRTLM, boolean useCache, boolean saveCorrespondancyList, boolean useExtendedTimeout);
    void loadProfilePushSettings(PushSettingsCallback callback);

    void getItemByUrl(OneItemListener itemListener, String url, GBLinkContextBundle linkContextBundle);
    void getItemById(OneItemListener itemListener, String urlKey, String itemId, GBLinkContextBundle linkContextBundle);
    void getUser(String userUuid, OneItemListener listener, GBLinkContextBundle linkContextBundle);
    /**
     * Reads the cache only, with no network request, so it can return null for an item never
     * cached.
     */
    GBItem getItemByIdInCache(String itemId);
    List<GBItem> getItemsFromCacheForDetails(ArrayList<String> ids);
    void getItemPhoto(String photoId, String photoUrl, ImageListener il, int reqWidth, int reqHeight);

    void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp);
    void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp, boolean doResize);
    void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp, boolean shouldFading, boolean shouldBeCached, boolean applyBlur);
    /**
     * The listener type of this overload belongs to the DataManager class, which ties the
     * interface to that implementation.
     */
    void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp, boolean shouldFading, boolean shouldBeCached, boolean applyBlur, DataManager.OnLoadItemImageListener onLoadItemImageListener);

    boolean addFavorite(GBItem i, String origin);
    boolean deleteFavorite(GBItem i);
    /**
     * Tells whether the item is already in the favourites.
     */
    boolean isFavorite(GBItem i);
    /** The favourite items, each with the id of the section it was bookmarked from, in the order added. */
    Map<GBItem, String> getFavorites();
    List<GBItem> getFavoritesFromCacheForDetails(ArrayList<String> ids);

    /** Seconds (device clock) of the last settings update, -1 if none. */
    long getSettingsTimestamp();
    /**
     * The boolean result reports whether the timestamp was stored.
     */
    boolean setSettingsTimestamp(long timestamp);
    JsonNode getSettings();
    JsonNode getLanguage(String idLang);

    JSONObject getGeopushs();
    void saveGeofences(List<?> geofences);
    List<?> getGeofences();
    List<?> getActiveGeopushs();
    /**
     * Takes the active geopushes keyed by their integer id.
     */
    void saveActiveGeopushs(SparseArray<Geopush> geoPushListById);

    void clearItemsCache();
    void clearPluginCache();
    void savePluginDataRequest(String stringToSave, String nameOfFile);
    String getPluginDataRequest(String nameOfFile);
    void savePluginDataMedia(InputStream is, String nameOfFile);
    String getPluginAbsoluteMediaPath(String nameOfFile);
}
