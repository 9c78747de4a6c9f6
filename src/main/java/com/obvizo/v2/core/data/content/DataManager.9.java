package com.obvizo.v2.core.data.content;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.DownloadRunnable;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.downloads.GBDownloadManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBItemFactory;
import com.obvizo.v2.core.geopush.PushAPIUtils;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Real implementation of the Data Manager. It contains all the logic to save,
 * retrieve and process the datas. See interface for more info
 */
public class DataManager implements IDataManager {

    private static final String TAG = DataManager.class.getSimpleName();
    private static IDataManager instance = null;

    private DiskCache settingsCache;
    private ItemsDiskCache itemsCache;
    private DiskCache geopushsCache;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private class LaunchAsyncTask extends AsyncTask<Void, Void, Boolean> {

        private boolean initSettingsOk = false;
        private boolean initLanguagesOk = false;

        private WeakReference<InitListener> listener = null;
        
        /*
         * Return false if the 'X-GB-Active' response header is provided and equal to "NO",
         * true otherwise
         */
        public boolean isAppActive (HttpResult response) {
            // Only the first value of the header counts, and it must be exactly "NO"
            // (case-sensitive) to report the app inactive. A missing or empty header means active.
            List<String> activeHeader = response.getHeader ("X-GB-Active");
            return activeHeader != null && !activeHeader.isEmpty()? !activeHeader.get(0).contentEquals("NO"): true;
        }

        private boolean processLanguages() {
            try {
                JsonNode tempLanguage = null;
                String lang = Settings.getLang();
                long oldLanguageTimestamp = getLanguagesTimestamp(lang);
                boolean languagesDownloadOk = false;

                // A 401 response retries up to NB_AUTHENT_RETRY times. If every attempt gets 401,
                // the loop ends with languagesDownloadOk still false and the method returns false
                // below. Any other non-2XX response stops at once.
                for (int nbRetry = 1; nbRetry <= CommonConstants.NB_AUTHENT_RETRY; nbRetry++) {
                    GBLog.d(TAG, "Attempt #" + nbRetry + " to get languages");

                    HashMap<String,String> params = new HashMap<String,String>(1);
                    params.put("lg", lang);

                    HttpResult response = GBNetworkManager.instance().get(GBApplication.getAppBaseUrl() + "/apiv3/getLanguage", params);

                    if (response.getHTTPCode() == HttpURLConnection.HTTP_UNAUTHORIZED){
                        continue;
                    } else if (response.is2XX()) {
                        GBLog.d(TAG, "Old language timestamp : " + oldLanguageTimestamp +", new : " + response.getLastModifiedTimestamp());
                        // The stored value is this device's clock in seconds, saved after the last
                        // download, and it is compared with the server's Last-Modified. Example:
                        // saved 1000 and server 900 means no download; server 1200 means a
                        // download.
                        if (oldLanguageTimestamp >= response.getLastModifiedTimestamp()) {
                            GBLog.i(TAG, "According to timestamp, language up to date");
                            return true;
                        }

                        GBLog.i(TAG, "According to timestamp, language needs update");
                        String data = Utils.getTextFromStream(response.getDownloadStream());
                        tempLanguage = new ObjectMapper().readValue(data, JsonNode.class);
                        languagesDownloadOk = true;
                        break;
                    } else {
                        GBLog.e(TAG, "Languages impossible to download");
                        return false;
                    }
                }

                if (languagesDownloadOk) {
                    // Each top-level field is one language, keyed by the field name, so one
                    // response can refresh several languages.
                    Iterator<Map.Entry<String, JsonNode>> languagesIt = tempLanguage.fields();
                    while (languagesIt.hasNext()) {
                        Map.Entry<String, JsonNode> aLanguage = languagesIt.next();
                        saveLanguage(aLanguage.getValue(), aLanguage.getKey());
                    }
                    // Called only after every language has been saved, so no reader reloads a
                    // partly written set.
                    Languages.invalidateLanguage();

                    // put new timestamp in settings cache
                    long currentTimestamp = System.currentTimeMillis() / 1000;
                    // This timestamp is written only after all languages are saved. If saving
                    // fails part way, the old timestamp remains and the next launch downloads
                    // again.
                    settingsCache.saveText(String.valueOf(currentTimestamp), lang + "_timestamp", false);

                } else {
                    GBLog.e(TAG, "Impossible to download languages");
                    return false;
                }

                return true;
            } catch (Exception e) {
                GBLog.e(TAG, "Languages failed to update", e);
            }

            return false;
        }

        private void retrieveAndSaveGeoPushsList() {

            // A null stream means no list was obtained, and the cached "geopushs" entry is left as
            // it was.
            InputStream result = PushAPIUtils.getGeopushList();

            if(result != null) {
                geopushsCache.saveDataStream(result, "geopushs");
            }

        }

        /****************** PRELOAD ********************/

        /**
         * Method to populate cache with preloaded items from app bundle.
         *
         * @param assetsFolder - the path of your items preload asset folder
         * @return true if the asset folder could be listed and processed
         */
        private boolean copyContentAssetFolderInCache(final String assetsFolder) {
            // True means the folder could be listed. Failures on single files are caught and
            // logged further down and do not change the result.
            boolean success = false;
            AssetManager assetManager = GBApplication.getAppAssetManager();
            try {
                String[] files = assetManager.list(assetsFolder);
                for (String filename : files) {
                    String assetName = assetsFolder + "/" + filename;
                    JSONObject json = retrieveContentJsonObject(assetManager, assetName);
                    createAndSavePreloadedObjects(json, filename);
                }
                success = true;
            } catch (Exception e) {
                GBLog.e(TAG, "Failed to copy asset folder " + assetsFolder, e);
                success = false;
            }
            return success;
        }

        /**
         * Returns null when the asset can't be read or parsed, or when its "stat" is not "ok".
         * Callers must accept null.
         */
        private JSONObject retrieveContentJsonObject(AssetManager assetManager, String assetName) {
            JSONObject json;
            try {
                InputStream inputStream = assetManager.open(assetName);
                json = new JSONObject(Utils.getTextFromStream(inputStream));
                String stat = json.optString("stat", "");
                if ("ok".equals(stat)) {
                    return json;
                }
            } catch (Exception e) { }
            return null;
        }

        /**
         * Items the factory can't build (null) are skipped. The list of ids is stored under the
         * asset's own filename, so each preload file maps to the ids it provided. A null JSON
         * saves nothing, not even an empty list.
         */
        private void createAndSavePreloadedObjects(JSONObject preloadedContentJson, String correspondancyListFilenameHashed) {
            if (preloadedContentJson != null) {
                try {
                    JSONArray items = preloadedContentJson.getJSONArray("items");
                    List<String> correspondancyList = new ArrayList<>();
                    for (int index = 0; index < items.length(); index++) {
                        JSONObject json = items.getJSONObject(index);
                        GBItem item = GBItemFactory.createItem(json);
                        if (item != null) {
                            correspondancyList.add(item.getId());
                            itemsCache.saveGBItem(item);
                        }
                    }
                    itemsCache.saveObject(correspondancyList, correspondancyListFilenameHashed, false);
                } catch (Exception e) {
                    GBLog.e(TAG, "Problem copying preloaded items", e);
                }
            }
        }

        /**
         * Same contract as copyContentAssetFolderInCache: only a listing failure returns false.
         */
        private boolean copyImagesAssetFolderInCache(final String assetsFolder) {
            boolean success = false;
            AssetManager assetManager = GBApplication.getAppAssetManager();
            try {
                String[] files = assetManager.list(assetsFolder);
                for (String filename : files) {
                    String assetName = assetsFolder + "/" + filename;
                    copyPreloadedImagesToCache(assetManager, assetName, filename);
                }
                success = true;
            } catch (Exception e) {
                GBLog.e(TAG, "Failed to copy asset folder " + assetsFolder, e);
                success = false;
            }
            return success;
        }

        private void copyPreloadedImagesToCache(AssetManager assetManager, String assetName, String imageFilenameHashed) {
            try {
                InputStream inputStream = assetManager.open(assetName);
                itemsCache.saveDataStream(inputStream, imageFilenameHashed, false);
            } catch (Exception e) {
                GBLog.e(TAG, "Problem copying preloaded items", e);
            }
        }

        /**
         * Sounds go to the downloads cache rather than the items cache. Only a listing failure
         * returns false.
         */
        private boolean copySoundAssetFolderInCache(final String assetsFolder) {
            boolean success = false;
            AssetManager assetManager = GBApplication.getAppAssetManager();
            try {
                String[] files = assetManager.list(assetsFolder);
                for (String filename : files) {
                    String assetName = assetsFolder + "/" + filename;
                    copyPreloadedSoundToCache(assetManager, assetName, filename);
                }
                success = true;
            } catch (Exception e) {
                GBLog.e(TAG, "Failed to copy asset folder " + assetsFolder, e);
                success = false;
            }
            return success;
        }

        private void copyPreloadedSoundToCache(AssetManager assetManager, String assetName, String imageFilenameHashed) {
            try {
                InputStream inputStream = assetManager.open(assetName);
                GBDownloadManager.instance().getDownloadsCache().saveDataStream(inputStream, imageFilenameHashed, false);
            } catch (Exception e) {
                GBLog.e(TAG, "Problem copying preloaded items", e);
            }
        }

        /**
         * Returns -1 when no version is stored or it isn't an integer, so any real version counts
         * as newer and triggers a fresh copy.
         */
        private int getPreviousAppVersion() {
            int previousAppVersion = -1;
            try {
                previousAppVersion = Integer.valueOf(settingsCache.getText("gbapp_version"));
            } catch (Exception e) {
                GBLog.d(TAG, "couldn't retrieve previous app version from settings cache");
            }
            return previousAppVersion;
        }

        @Deprecated
        private void migrateV3FavesToV4 () {
            // The flag is set after the method whether or not migration ran or succeeded, so
            // migration is attempted at most once per install.
            SharedPreferences sharedPreferences = GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() +
                    CommonConstants.APP_START_SHARED_PREFERENCES, Context.MODE_PRIVATE);
            boolean favesMigratedV3ToV4 = sharedPreferences.getBoolean (CommonConstants.FAVORITES_MIGRATED_FROM_V3_TO_V4, false);
            // Skipped when the items cache doesn't exist, since there are no old favorites to
            // read.
            if (!favesMigratedV3ToV4 && itemsCache.cacheExists()) {
                try {
                    GBLog.important(TAG, "Migration of favorites from v3 to v4");
                    com.obvizo.v2.models.GBItemFactory.createItem(new JSONObject());

                    Map<String, String> favesMapIdToSectionid = null;

                    try {
                        if (! itemsCache.getFile("favorites", false).exists())
                        {
                            GBLog.d(TAG, "No favorites yet");
                            favesMapIdToSectionid = new LinkedHashMap<String, String>();
                        }
                        else
                            favesMapIdToSectionid = (LinkedHashMap<String, String>) itemsCache.getObject("favorites");

                    } catch (Exception e) {
                        // Faves hashmap couldn't be found, it means they couldn't be migrated. So we just reset the cache for items.
                        GBLog.e(TAG, "MIGRATIONOF FAVORITES CAN'T BE DONE: no faves hashmap found");
                        // A map that can't be read is treated as empty, which leads to clearing
                        // the items cache below.
                        favesMapIdToSectionid = new LinkedHashMap<String, String>();
                    }

                    // Old favorite items must be read before clearItemsCache, because clearing
                    // deletes the files they are read from.
                    if (!favesMapIdToSectionid.isEmpty())
                    {
                        Map<com.obvizo.v2.models.GBItem, String> oldFavoritesMap = new LinkedHashMap<com.obvizo.v2.models.GBItem, String>();
                        com.obvizo.v2.models.GBItem oldItem;
                        for (Map.Entry<String, String> fave:favesMapIdToSectionid.entrySet()) {
                            // Favorites whose old item file can't be read are dropped silently.
                            oldItem = (com.obvizo.v2.models.GBItem) itemsCache.getOldFaveObject(fave.getKey() + ".item");
                            if (oldItem != null) {
                                oldFavoritesMap.put(oldItem, fave.getValue());
                            }
                        }

                        // Reset items cache so no old item files stay in it
                        clearItemsCache();

                        if (!oldFavoritesMap.isEmpty()) {
                            // Now we restore one by one all old faves
                            for (Map.Entry<com.obvizo.v2.models.GBItem, String> o : oldFavoritesMap.entrySet()) {
                                try {
                                    // Each favorite is rebuilt through the old item's JSON. One
                                    // failure skips only that favorite.
                                    GBItem newGbitem = GBItemFactory.createItem(o.getKey().createJsonObject());
                                    addFavorite(newGbitem, o.getValue());
                                } catch (Exception e) {
                                    GBLog.e(TAG, "Migration of favorites: Impossible to create new GBItem from old one");
                                }
                            }
                        }
                    }
                    else {
                        clearItemsCache();
                    }

                } catch (Exception e) {
                    GBLog.important(TAG, "Migration of favorites from v3 to v4 WENT WRONG");
                }
            }

            sharedPreferences.edit().putBoolean(CommonConstants.FAVORITES_MIGRATED_FROM_V3_TO_V4, true).commit();

        }

        private void launchPreloadCopyProcess() {
            // Set boolean to know if a new version has been installed (superior version code)
            int currentAppVersion = Utils.getAppVersion();
            // Only a higher version code counts as a change. A downgrade keeps the existing
            // caches.
            boolean versionChanged = currentAppVersion > getPreviousAppVersion();

            // Settings are copied if no settings file or new version
            if (!settingsCache.cacheExists() || versionChanged) {
                GBLog.important(TAG, "Copying settings from assets to cache");
                // Order matters. The cache is emptied first, then the version is written so the
                // next launch sees it, then initCache runs, and Settings.reset runs last so it
                // reloads from the refreshed cache.
                settingsCache.emptyCache();
                settingsCache.saveText(String.valueOf(currentAppVersion), "gbapp_version");
                settingsCache.initCache();
                Settings.reset();
                GBLog.important(TAG, "Copying settings from assets to cache FINISH");
            }

            // We do the migration of faves just before running (copying) preloaded content that can override the old items that are in cache
            migrateV3FavesToV4();

            // Content copy process
            if (!itemsCache.cacheExists() || versionChanged) {
                GBLog.important(TAG, "Copying content from assets to cache");
                // Items are saved before images and sounds. Each folder is copied independently,
                // so a failure in one folder doesn't stop the others.
                copyContentAssetFolderInCache("cache/content");
                copyImagesAssetFolderInCache("cache/contentImages");
                GBLog.important(TAG, "Copying content from assets to cache FINISH");

                GBLog.important(TAG, "Copying podcasts from assets to cache");
                copySoundAssetFolderInCache("cache/contentSounds");
                GBLog.important(TAG, "Copying podcasts from assets to cache FINISH");
            }
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {

            // When running in sandbox, no launch of the copy process with preloaded items
            if (!GBApplication.isSandboxApp()) {
                // Preloads are copied before processSettings and processLanguages so that those
                // network steps compare against, and overwrite, the bundled data rather than the
                // reverse.
                launchPreloadCopyProcess();
            }

            // process settings
            initSettingsOk = processSettings();
            if(!initSettingsOk) {
                GBLog.important(TAG, "Settings init KO");
            }

            // process languages
            initLanguagesOk = processLanguages();
            if(!initLanguagesOk) {
                GBLog.important(TAG, "Languages init KO");
            }

            // Retrieve the geo-targeted loyalty rewards
            if(Settings.isModulePresent(SettingsConstants.ModuleType.LOYALTY)) {
                // Both loyalty calls run even when settings init failed. They rely on whatever
                // Settings currently holds.
                LoyaltyManager.instance().getRewardListGeoTargetAPI(GBApplication.getAppContext());
            }

            // Retrieve the user's club card details
            if(Settings.isModulePresent(SettingsConstants.ModuleType.LOYALTY) && Settings.getGbsettingsSectionsClubcardenabled(Settings.getLoyaltyCardPunchSectionId())) {
                LoyaltyManager.instance().getUserClubCardDetailsAPI();
            }

            // The geopush list is fetched only when settings loaded and at least one of beacon or
            // geofence is enabled.
            if (initSettingsOk && (!Settings.getGbsettingsBeaconDisabled() || !Settings.getGbsettingsGeofenceDisabled())) {
                retrieveAndSaveGeoPushsList();
            }

            GBApiUserManager.instance().doGetuserSynchronously();

            // Success depends on whether any settings timestamp exists, not on this run's network
            // results. Cached or preloaded settings are enough to report true.
            return getSettingsTimestamp() > 0;
        }

        @Override
        protected void onPostExecute(final Boolean initOk) {
            // The listener is held weakly, so a listener that has been garbage collected is simply
            // not notified.
            InitListener l = listener.get();
            if (l != null) {
                l.onInitDone(initOk);
            }
        }
    }


    private class OneUserDownloadRunnable extends DownloadRunnable {

        private final String TAG = OneItemDownloadRunnable.class.getSimpleName();

        private WeakReference<OneItemListener> mListener;
        private GBLinkContextBundle mContextBundle;

        public OneUserDownloadRunnable(String url, OneItemListener li, GBLinkContextBundle contextBundle) {
            super(0, url);
            mListener = new WeakReference<>(li);
            mContextBundle = contextBundle;
        }

        @Override
        public void run() {
            // An invalid URL returns without notifying the listener at all, unlike the failure
            // paths below.
            if(!Utils.isStringValid(mUrl)) {
                GBLog.w(TAG, "No item to download");
                return;
            }

            GBLog.d(TAG, "Downloading one item");

            // This request passes 10000 as an explicit extra argument to the network call.
            HttpResult response = GBNetworkManager.instance().get(getUrl(), null, null, 10000);

            try {
                JSONObject json = new JSONObject(Utils.getTextFromStream(response.getDownloadStream()));
                String stat = json.getString("stat");
                GBLog.i(TAG, json.toString());

                // Any stat other than "ok" is reported as not retrieved. A missing "stat" or
                // "user" key throws and ends in the catch below.
                if("ok".equals(stat)) {
                    GBLog.i(TAG, "stats are ok");
                    JSONObject itemJson = json.getJSONObject("user");
                    GBItem item = GBItemFactory.createUserItem(itemJson);

                    if (item != null) {
                        GBLog.d(TAG, "item well created");
                        // The item is cached before the listener is notified, so the listener can
                        // read it back from the cache.
                        itemsCache.saveGBItem(item);
                        notifyItemRetrieved(item);
                    } else {
                        GBLog.d(TAG, "items list is empty");
                        notifyItemNotRetrieved();
                    }
                } else {
                    notifyItemNotRetrieved();
                }
            }
            catch (Exception e) {
                // Parse errors, a failed stream read and factory exceptions all end here as a
                // single not-retrieved notification.
                GBLog.e(TAG, "Problem downloading items", e);
                notifyItemNotRetrieved();
            }
        }

        private void notifyItemRetrieved(final GBItem item) {
            final OneItemListener il = mListener.get();
            if (il != null)  {
                // Callbacks are posted to the main looper because run() executes off the UI
                // thread. The listener is resolved before posting, so it is kept alive until the
                // callback runs.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        GBLog.d(TAG, "Notify item retrieved");
                        il.itemRetrieved(mContextBundle, item);
                    }
                });
            }
        }

        private void notifyItemNotRetrieved() {
            final OneItemListener il = mListener.get();
            if (il != null)
            {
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
