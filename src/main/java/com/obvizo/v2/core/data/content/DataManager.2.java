package com.obvizo.v2.core.data.content;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.SparseArray;
import android.widget.ImageView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.BitmapCache;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.DownloadRunnable;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ImageResizer;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.models.GBPush;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.geopush.Geopush;
import com.obvizo.v2.core.users.data.GBApiUserRequestUtils;
import com.obvizo.v2.data.Settings;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

/**
 * Implementation of {@link IDataManager}.<br/>
 * Internally, it is composed of a {@link ThreadPoolExecutor} to perform
 * all the heavy work. Also, it stores raw data (files) on disk.
 */
public class DataManager implements IDataManager {

        /**
         * Four fixed threads with a priority queue ordered by DownloadRunnable.COMPARATOR, so
         * queued work runs in comparator order rather than submission order. The initial capacity
         * of 1 is only a sizing hint; the queue is unbounded, so the pool never grows past 4 and
         * execute never rejects.
         */
        private ExecutorService PRIMARY_EXECUTOR = new ThreadPoolExecutor(4, 4, 10,
                        TimeUnit.SECONDS,
                        new PriorityBlockingQueue<Runnable>(1, DownloadRunnable.COMPARATOR));

        private static IDataManager instance;
        private ItemsDiskCache itemsCache;
        private ItemsDiskCache favoritesCache;
        private DiskCache settingsCache;
        private DiskCache pluginCache;
        private DiskCache geopushsCache;
        private DiskCache pushsCache;
        private BitmapCache memCache = null;
        private static final String TAG = DataManager.class.getSimpleName();

        /**
         * A placeholder drawable that ties an ImageView to its pending download. Both references
         * are weak, so the drawable does not keep a finished or cancelled task alive; either
         * getter can return null once the task has been collected.
         */
        private static class AsyncDrawable extends BitmapDrawable {
                private final WeakReference<Future<Void>> mFuture;
                private final WeakReference<DownloadRunnable> mRunnable;

                public AsyncDrawable(Resources res, Bitmap bitmap, Future<Void> future,
                                DownloadRunnable runnable) {
                        super(res, bitmap);
                        mFuture = new WeakReference<Future<Void>>(future);
                        mRunnable = new WeakReference<DownloadRunnable>(runnable);
                }

                public Future<Void> getFuture() {
                        return mFuture.get();
                }

                public DownloadRunnable getRunnable() {
                        return mRunnable.get();
                }
        }

        @Override
        public String getStringFromResources(int key) {
                String fileText = null;
                try{
                	InputStream is = GBApplication.getAppResources()
                            .openRawResource(key);
	                fileText = Utils.getTextFromStream(is);
                }
                catch (Exception e) {
                	GBLog.e(TAG, "Impossible to get static file", e);
                }
                return fileText;                    
        }
        
        /**
         * If the bitmap lookup fails and returns null, a BitmapDrawable around a null bitmap is
         * still returned rather than null.
         */
        public Drawable getDrawableFromResources(int key,int reqWidth, int reqHeight) {
        	Drawable d = null;
        	
        	try{
        		Resources res = GBApplication.getAppResources();
        		d = new BitmapDrawable(res,
        				getBitmapFromResources(key, reqWidth, reqHeight));
        	}			
        	
        	catch (Exception e) {
        		GBLog.e(TAG, "Impossible to get drawable from resources", e);
        	}
        	
        	return d;
        }
        
        /**
         * With -1 for both sizes the memory cache key and the decode use the unscaled request;
         * each (path, width, height) triple is cached separately. The resource's string value is
         * used as the cache key, so key must name a string resource. Any failure, including a
         * missing resource, is logged and yields null.
         */
        public Bitmap getBitmapFromResources(int key,int reqWidth,int reqHeight){
        	Bitmap bitmap = null;
        	       
        	try{
        		Resources res = GBApplication.getAppResources();
                
        		String path = res.getString(key);
                bitmap = memCache.getBitmapFromMemCache(path, reqWidth, reqHeight);
                if (bitmap == null) {
                	bitmap = ImageResizer.decodeSampledBitmapFromResource(res, key, reqWidth,
                            reqHeight);
                    memCache.addBitmapToCache(path, bitmap, reqWidth, reqHeight);
                }
        	}			
        	
        	catch (Exception e) {
        		GBLog.e(TAG, "Impossible to get bitmap from resources", e);
        	}
        	
        	return bitmap;
        }
        
        @Override
        public Drawable getDrawableFromResources(int key) {
        	return getDrawableFromResources(key,-1,-1);
        }
        
        @Override
        public Bitmap getBitmapFromResources(int key){
        	return getBitmapFromResources(key,-1,-1);
        }
        
        /**
         * {@inheritDoc}
         */
        @Override
        public boolean addFavorite(GBItem i, String origin) {

                // The favourites map is read from disk on every call and rewritten in full on
                // every change, so concurrent add and delete calls can lose updates.
                Map<String, String> favoritesIds = getFavoritesIds();
                // The bookmark event is tracked before the duplicate check, so it is recorded even
                // when the item is already a favourite and false is returned.
                StatsManager.getInstance().trackEvent("Item", "Bookmarked", i.getTitle());
                
                // The id map is saved before the item itself; if the item write fails,
                // getFavorites skips that id because getGBItemById returns null for it.
                if(!favoritesIds.containsKey(i.getId())){
                        favoritesIds.put(i.getId(), origin);
                        GBLog.d(TAG, "Ajout du favoris " + i.getId() + " dans section " + origin);
                        favoritesCache.saveObject(favoritesIds, "favorites");
                        favoritesCache.saveGBItem(i);
                }

                else {
                        GBLog.w(TAG, "Can't add an item already in favorites!");
                        return false;
                }                       

                return true;
        }

        @SuppressWarnings("unchecked")
        private Map<String, String> getFavoritesIds() {

                Map<String, String> favoritesIds;

                // A missing file means no favourites yet and yields an empty map. The stored
                // object is cast straight to LinkedHashMap, which keeps insertion order, so
                // getFavorites lists items in the order they were added.
                if (!favoritesCache.getFile("favorites", false).exists()) {
                        GBLog.d(TAG, "No favorites yet");
                        favoritesIds = new LinkedHashMap<String, String>();
                }

                else
                        // Read the map of item IDs to section IDs
                        favoritesIds = (LinkedHashMap<String, String>) favoritesCache
                                        .getObject("favorites");

                return favoritesIds;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Map<GBItem, String> getFavorites() {

                // Maps each cached item to the section id it was bookmarked from. Ids whose item
                // file cannot be read are left out, not removed from the stored map.
                Map<GBItem, String> retour = new LinkedHashMap<GBItem, String>();
                Map<String, String> favoritesIds = getFavoritesIds();

                for (Iterator<Map.Entry<String, String>> it = favoritesIds.entrySet().iterator(); it
                                .hasNext();) {
                        Map.Entry<String, String> favori = it.next();
                        GBItem i = favoritesCache.getGBItemById(favori.getKey());

                        if (i != null)
                                retour.put(i, favori.getValue());
                }

                return retour;
        }
        
        @Override
        public List<GBItem> getFavoritesFromCacheForDetails(ArrayList<String> ids) {
                return getFavoritesInCacheWithIdsList(ids);
            }


        public List<GBItem> getFavoritesInCacheWithIdsList(ArrayList<String> ids)
        {
                List<GBItem> items = null;
                
                // A null or empty id list returns null, not an empty list, so callers must check
                // for null.
                if (ids == null || ids.isEmpty()) {
                        GBLog.d(TAG, "getItemsInCacheWithIdsList Problem");
                        return null;
                }
                
                items = favoritesCache.getItemsById(ids);

                // 1 or several items were not retrieved
                if (items.size() != ids.size())
                {
                        GBLog.i(TAG,"some items were not retrieved");
                }
                
                return items;
        }


        /**
         * {@inheritDoc}
         */
        @Override
        public boolean deleteFavorite(GBItem i) {

                Map<String, String> favoritesIds = getFavoritesIds();
                
                // As with adding, the unbookmark event is tracked even when the item is not a
                // favourite.
                StatsManager.getInstance().trackEvent("Item", "Unbookmarked", i.getTitle());
                
                if(favoritesIds.containsKey(i.getId())){
                        favoritesIds.remove(i.getId());
                        favoritesCache.saveObject(favoritesIds, "favorites");
                        favoritesCache.deleteGBItemWithId(i.getId());
                }

                else {
                        GBLog.w(TAG, "Can't remove an item missing from favorites!");
                        return false;
                }

                return true;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean isFavorite(GBItem i) {

                // Reads the favourites file twice, once for the log and once for the result.
                GBLog.d(TAG, "Is favorite ? " + getFavoritesIds().containsKey(i.getId()));
                return getFavoritesIds().containsKey(i.getId());
        }


        /**
         * {@inheritDoc}
         */
        @Override
        public long getSettingsTimestamp() {
                // Returns -1 when no timestamp has been stored or the stored text is not a valid
                // long.
                long ts = -1;
                try {
                        String tmp = settingsCache.getText("settings_timestamp");
                        if (tmp != null)
                                ts = Long.parseLong(tmp);
                } catch (Exception e) {
                        GBLog.e(TAG, "Fail to get settings timestamp from file", e);
                }
                return ts;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean setSettingsTimestamp(long timestamp) {
                GBLog.d(TAG, "New timestamp " + timestamp);
                return settingsCache.saveText(String.valueOf(timestamp),
                                "settings_timestamp");
        }

        public void saveSettings(JsonNode settings) {
                settingsCache.saveText(settings.toString(), "settings_json");
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public JsonNode getSettings() {
                // Returns null when no settings were saved or the stored text is not valid JSON.
                String data = settingsCache.getText("settings_json");
                JsonNode theme = null;

                try {
                        ObjectMapper mapper = new ObjectMapper();
                        theme = mapper.readValue(data, JsonNode.class);
                } catch (Exception e) {
                        GBLog.e(TAG, "Impossible to get settings");
                        theme = null;
                }

                return theme;
        }

        @Override
        public JSONObject getGeopushs() {
                JSONObject JSONeopushs = null;

                try {

                        String geopushs = geopushsCache.getText("geopushs");
                        JSONeopushs = new JSONObject(geopushs);

                } catch (Exception e) {
                        GBLog.e(TAG, "Impossible to get geopushs");
                        JSONeopushs = null;
                }

                return JSONeopushs;
        }

        @Override
        public void saveGeofences(List<?> geofences) {
                // A null list is ignored, leaving any previously saved geofences in place.
                if (geofences != null)
                        geopushsCache.saveObject( geofences, "geofences");
        }

        @Override
        public List<?> getActiveGeopushs() {
                List<?> geofences;

                try {
                        geofences = (List<?>) geopushsCache.getObject("activeGeofences");

                } catch (Exception e) {
                        GBLog.e(TAG, "Impossible to get active geopushs");
                        geofences = null;
                }

                return geofences;
        }

        @Override
        public void saveActiveGeopushs(SparseArray<Geopush> geoPushListById) {

                // SparseArray keeps its keys sorted, so the saved list follows ascending key
                // order; the keys themselves are dropped.
                List<Geopush> geofences = new ArrayList<Geopush>();
                for (int i = 0, l = geoPushListById.size(); i < l; i++) {
                        int key = geoPushListById.keyAt(i);
                        Geopush geofence = geoPushListById.get(key);
                        geofences.add(geofence);
                }
                geopushsCache.saveObject(geofences, "activeGeofences");
        }

        @Override
        public List<?> getGeofences() {
                List<?> geofences = null;

                try {
                        geofences = (List<?>) geopushsCache.getObject("geofences");

                } catch (Exception e) {
                        GBLog.e(TAG, "Impossible to get geofences");
                        geofences = null;
                }

                return geofences;
        }

        @Override
        public void loadProfilePushSettings(PushSettingsCallback callback) {
                PRIMARY_EXECUTOR.execute(new PushSettingsDownloadRunnable(callback));
        }

        private void saveLanguage(JsonNode language, String id_lang) {

                // Each language is stored as "<id>__json", passing false where the settings files
                // use the default, and getLanguage reads it back with the same flag.
                String filename = id_lang + "__json";

                settingsCache.saveText(language.toString(), filename, false);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public JsonNode getLanguage(String id_lang) {
                String data = settingsCache.getText(id_lang + "__json", false);
                JsonNode language = null;

                try {
                        ObjectMapper mapper = new ObjectMapper();
                        language = mapper.readValue(data, JsonNode.class);
                } catch (Exception e) {
                        GBLog.e(TAG, "Impossible to get languages");
                        language = null;
                }

                return language;
        }

        /**
         * Builds "section_<sectionId>[_<subsectionTitle>][_<sort>].correspondancy". An index of -1
         * on a section with exactly one subsection is treated as index 0, so that subsection's
         * title is used. For example section "12", subsection title "news" and sort "date" give
         * "section_12_news_date.correspondancy".
         */
        private String getCorrespondancyFilename(String attachedSectionId,
                        int attachedSubsectionIndex, String sort) {
                String correspondancyFilename = "section_";

                // get the subsection's title
                String subsectionTitle = Settings.getGbsettingsSectionsSubsectionsTitle(
                                attachedSectionId,
                                (attachedSubsectionIndex == -1 && Settings
                                                .getGbsettingsSectionsSubsectionsCount(attachedSectionId) == 1) ? 0
                                                : attachedSubsectionIndex);

                // add the subsection's title if there is one
                if (subsectionTitle != null)
                        correspondancyFilename += (attachedSectionId + "_" + subsectionTitle);
                else
                        correspondancyFilename += attachedSectionId;

                if (Utils.isStringValid(sort))
                        correspondancyFilename += "_" + sort;

                correspondancyFilename += ".correspondancy";

                GBLog.d(TAG, "Correspondancy name is " + correspondancyFilename);

                return correspondancyFilename;
        }

        /**
         * Uses the same naming rule as getCorrespondancyFilename with the ".pageinfo" suffix, so
         * the two files for one section, subsection and sort always share a base name.
         */
        private String getPageInfosFilename(String attachedSectionId,
                        int attachedSubsectionIndex, String sort) {
                String pageInfosFilename = "section_";

                // get the subsection's title
                String subsectionTitle = Settings.getGbsettingsSectionsSubsectionsTitle(
                                attachedSectionId,
                                (attachedSubsectionIndex == -1 && Settings
                                                .getGbsettingsSectionsSubsectionsCount(attachedSectionId) == 1) ? 0
                                                : attachedSubsectionIndex);

                // add the subsection's title if there is one
                if (subsectionTitle != null)
                        pageInfosFilename += (attachedSectionId + "_" + subsectionTitle);
                else
                        pageInfosFilename += (attachedSectionId);

                if (Utils.isStringValid(sort))
                        pageInfosFilename += "_" + sort;

                pageInfosFilename += ".pageinfo";

                GBLog.d(TAG, "Pageinfos name is " + pageInfosFilename);

                return pageInfosFilename;
        }
        

        /**
         * Returns true when the caller should start a new download for this view, and false only
         * when a live task is already fetching the same url. A task for a different url, or a null
         * url, is cancelled with interruption, since its result would overwrite the newer picture.
         */
        private boolean cancelPotentialWork(String url, ImageView imageView) {
                final Future<Void> download = getFuture(imageView);

                final DownloadRunnable d = getRunnable(imageView);

                // If the future is still reachable but the runnable has been collected, the url
                // cannot be compared, so nothing is cancelled and true is returned.
                if (download != null) {
                        if (d != null) {
                                final String dLastUrl = d.getUrl();

                                // If urls don't match, somehow, we are
                                // "overwriting" the picture.
                                if ((url == null || !url.equals(dLastUrl))) {
                                        download.cancel(true);
                                        GBLog.d(TAG, "cancelPotentialWork - cancelled work for " + url);
                                }

                                else
                                        // Same url. Same picture.
                                        return false;
                        }
                }
                // No download running for this imageView
                return true;
        }

        /**
         * Retrieves the future of the ImageView. If there is none, returns null
         * 
         * @param imageView The ImageView that is supposed to be used
         * @return the active future, or null if everything is gone.
         */
        private static Future<Void> getFuture(ImageView imageView) {
                if (imageView != null) {
                        final Drawable drawable = imageView.getDrawable();
                        if (drawable instanceof AsyncDrawable) {
                                final AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
                                return downloadedDrawable.getFuture();
                        }
                }

                return null;
        }

        /**
         * Retrieves the runnable of the ImageView. If there is none, returns
         * null
         * 
         * @param imageView The ImageView that is supposed to be used
         * @return the active runnable, or null if everything is gone.
         */
        private static DownloadRunnable getRunnable(ImageView imageView) {
                if (imageView != null) {
                        final Drawable drawable = imageView.getDrawable();
                        if (drawable instanceof AsyncDrawable) {
                                final AsyncDrawable downloadedDrawable = (AsyncDrawable) drawable;
                                return downloadedDrawable.getRunnable();
                        }
                }
                return null;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void getItemPhoto(final String photoId, final String photoUrl,
                        final ImageListener il, final int reqWidth, final int reqHeight) {

                // The listener is held weakly so a queued download does not keep a destroyed
                // screen alive; a listener that has been collected is simply never called.
                final WeakReference<ImageListener> listener = new WeakReference<ImageListener>(il);

                // The Handler is bound to the calling thread's looper, so imageRetrieved is posted
                // back to that thread. This method must therefore be called from a thread that has
                // a looper, normally the UI thread.
                final Handler h = new Handler();
                Runnable r = new Runnable() {
                        @Override
                        public void run() {
                                boolean wasFetched = false;

                                // A file already on disk counts as fetched and skips the network,
                                // so a cached photo is never refreshed here.
                                if (itemsCache.getFile(photoUrl, false).exists())
                                        wasFetched = true;

                                else {
                                        HttpResult r = GBNetworkManager.instance().get(photoUrl, null);
                                        // On a non-2xx response the task ends without calling the
                                        // listener, so callers get no failure callback.
                                        if (!r.is2XX()) {
                                                GBLog.e(TAG, "Image download went wrong");
                                                return;
                                        }

                                        wasFetched = saveImageWaitingDataStream(r.getDownloadStream(),
                                                        photoUrl);
                                }

                                // The listener is checked here and again inside the posted
                                // runnable, because it may be collected between the post and its
                                // execution on the handler thread.
                                if (wasFetched && listener.get() != null) {
                                        h.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                        ImageListener l;
                                                        if ((l = listener.get()) != null)
                                                                l.imageRetrieved(
                                                                                photoId,
                                                                                itemsCache.getFile(
                                                                                                photoUrl,
                                                                                                false)
                                                                                                .getAbsolutePath());
                                                }
                                        });
                                }
                        }
                };

                PRIMARY_EXECUTOR.execute(r);

        }

        /**
         * The whole response is buffered in memory before being written, so peak memory grows with
         * the image size. Any exception is logged and reported as false, and the cache is left as
         * saveDataStream left it.
         */
        private boolean saveImageWaitingDataStream(InputStream toBeCopiedStream, String photoUrl) {
                boolean wasFetched = false;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();

                try {
                        IOUtils.copy(toBeCopiedStream, baos);
                        InputStream is = new ByteArrayInputStream(baos.toByteArray());
                        wasFetched = itemsCache.saveDataStream(is, photoUrl);

                        baos.flush();
                        baos.close();

                } catch (Exception e) {
                        GBLog.e(TAG, "could not copy image");
                }

                return wasFetched;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void clearItemsCache() {
                if (itemsCache != null)
                        itemsCache.emptyCache();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void clearPluginCache() {
                if (pluginCache != null)
                        pluginCache.emptyCache();              
        }

        /**
         * A null url gives a plain colour drawable; otherwise the settings bitmap is wrapped, even
         * when it is null.
         */
        public static Drawable getDefaultDrawable(String defaultDrawableUrl, int colorDefault){
                Drawable drawable = null;
                if (defaultDrawableUrl != null)
                        drawable = new BitmapDrawable(GBApplication.getAppResources(), instance()
                                .getSettingsBitmap(defaultDrawableUrl));
                else
                        drawable = new ColorDrawable(colorDefault);

                return drawable;
        }
        /**
         * Crops the settings bitmap to the rectangle starting at (x, y). If the bitmap is smaller
         * than x+width by y+height, the whole uncropped bitmap is used instead. For example a
         * 100x50 bitmap with x=60 and width=50 falls back to the full image.
         */
        public static Drawable getDefaultDrawableRecized(String defaultDrawableUrl, int colorDefault,int x,int y,int width, int height){
        	Drawable drawable = null;
        	Bitmap b = null;
        	if (defaultDrawableUrl != null)
        	{
	    		b = instance().getSettingsBitmap(defaultDrawableUrl);
    			// Negative x or y are not checked here; Bitmap.createBitmap throws for them.
    			if(b != null && b.getHeight() >= (y+height) && b.getWidth() >= (x+width) ){
    				drawable = new BitmapDrawable(GBApplication.getAppResources(), Bitmap.createBitmap(
    						b,
    						x,
    						y,
    						width,
    						height));
    			}else{
    				drawable = new BitmapDrawable(GBApplication.getAppResources(), instance()
	                        .getSettingsBitmap(defaultDrawableUrl));
    			}
        	}
        	else

				drawable = new ColorDrawable(colorDefault);

        	return drawable;
        }
        

        @Override
        public void savePluginDataRequest(String stringToSave, String nameOfFile){
                pluginCache.saveText(stringToSave, nameOfFile);
        }

        @Override
        public String getPluginDataRequest(String nameOfFile){
                return pluginCache.getData(nameOfFile, true);
        }
        @Override
        public void savePluginDataMedia(InputStream is, String nameOfFile){
                pluginCache.saveDataStream(is, nameOfFile);
        }
        @Override
        public String getPluginAbsoluteMediaPath(String nameOfFile){
                String absolutePath = pluginCache.getFile(nameOfFile, false).getAbsolutePath();
                GBLog.d(TAG, "path of Plugin file = "+absolutePath);
                return absolutePath;
        }

        @Override
        public GBItem getItemByIdInCache(String itemId) {

                GBItem item = null;

                // Any failure reading the item is reported as null, the same as an item that is
                // not cached.
                try {
                        item = itemsCache.getGBItemById(itemId);
                }

                catch (Exception e) {
                        return null;
                }

                return item;
        }

        public GBPush getPushByIdInCache(String itemId) {
                // Push objects are stored one per file, named "<id>.push".
                String fileNameItem = itemId + ".push";
                GBPush item = null;

                try {
                        item = (GBPush) pushsCache.getObject(fileNameItem);

                }

                catch (Exception e) {
                        return null;
                }

                return item;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void getItemByUrl(OneItemListener itemListener, String url,
                GBLinkContextBundle linkContextBundle) {
                // Url-based lookups pass null key and id, and id-based lookups pass a null url;
                // OneItemDownloadRunnable receives both and decides which to use.
                getItem(null, null, itemListener, url, linkContextBundle);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void getItemById(OneItemListener itemListener, String urlKey,
                String itemId, GBLinkContextBundle linkContextBundle) {
                getItem(urlKey, itemId, itemListener, null, linkContextBundle);
        }

        /**
         * Launches a task to retrieve a single item on the server.
         * 
         * @param urlKey the url key
         * @param itemId the item id
         * @param itemListener listener
         * @param _url in case we handle a custom URL.
         */
        private void getItem(String urlKey, String itemId, OneItemListener itemListener, String _url,
                GBLinkContextBundle linkContextBundle) {

                PRIMARY_EXECUTOR.execute(new OneItemDownloadRunnable(urlKey, itemId, _url,
                                itemListener, linkContextBundle));
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void getUser(String userUuid, OneItemListener listener, GBLinkContextBundle linkContextBundle) {
                PRIMARY_EXECUTOR.execute(new OneUserDownloadRunnable(GBApiUserRequestUtils.getUserByIdUrl(userUuid), listener, linkContextBundle));

        }

        /* 
         * Methods to populate a list of items
         * 
         */
        
        public void getItemsByGeoloc(ItemsListener itemsListener, String url, String urlKey, int subsectionIndex,
                        String sort, boolean useCache, boolean isRTLM, boolean saveCorrespondancyList) {

                // The 0 passed before useCache is a fixed argument of
                // ItemsByGeolocDownloadRunnable, so this entry point always passes 0 there.
                PRIMARY_EXECUTOR.execute(new ItemsByGeolocDownloadRunnable(url,
                                itemsListener, urlKey, subsectionIndex, sort, 0, useCache, isRTLM, saveCorrespondancyList));

        }

}
