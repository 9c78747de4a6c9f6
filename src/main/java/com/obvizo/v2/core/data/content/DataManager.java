/*
 * Central store for the app's content, settings and images, built once and shared through
 * instance(). It owns a memory bitmap cache, separate disk caches for items, favorites, settings,
 * plugins, geopushs and pushs, and a pool of four worker threads. Public methods either read a
 * disk cache on the calling thread or queue a DownloadRunnable subclass on that pool. Each
 * runnable fetches JSON over HTTP, turns it into model objects, writes them and their ordered id
 * lists back to the caches, and reports to a weakly held listener through a handler on the main
 * thread. Startup runs through init, whose background task copies bundled assets, refreshes
 * settings files and languages, then reports whether any settings are stored.
 */
package com.obvizo.v2.core.data.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import com.cocoahero.android.geojson.GeoJSON;
import com.cocoahero.android.geojson.GeoJSONObject;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.BitmapCache;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.DownloadRunnable;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ImageResizer;
import com.obvizo.v2.core.common.utils.ui.Blur;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBPageinfos;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.links.GBLinkContextBundle;
import com.obvizo.v2.core.data.models.GBPush;
import com.obvizo.v2.core.data.stats.StatsManager;
import com.obvizo.v2.core.geopush.Geopush;
import com.obvizo.v2.core.users.data.GBApiUserRequestUtils;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import org.apache.commons.io.IOUtils;
import org.json.JSONObject;
import android.support.v4.util.ArrayMap;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBPushSetting;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItemFactory;
import com.obvizo.v2.core.data.models.content.GBItemPhoto;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.geopush.PushAPIUtils;
import com.obvizo.v2.data.SettingsConstants;
import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import android.location.Location;
import com.obvizo.v2.core.data.geoloc.GBGeolocManager;
import com.obvizo.v2.core.data.models.content.GBPageInfosFactory;
import com.obvizo.v2.core.data.models.content.GBUser;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.util.Base64;
import com.obvizo.v2.core.data.links.GBLinksManager;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.app.ActivityManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import android.content.res.AssetManager;
import com.obvizo.v2.core.data.downloads.GBDownloadManager;
import com.obvizo.v2.core.loyalty.data.LoyaltyManager;
import com.obvizo.v2.core.users.data.GBApiUserManager;
import java.net.HttpURLConnection;

/**
 * Single implementation of IDataManager. The nested runnable classes are inner classes, so they
 * reach itemsCache, pushsCache, memCache, mHandler and the lookup helpers through the enclosing
 * instance. Only AsyncDrawable is static and touches none of that state.
 */
public class DataManager implements IDataManager
{
	/**
	 * Callback told whether an item image was loaded.
	 */
	public interface OnLoadItemImageListener {
    	/**
    	 * Both callbacks are called from loadItemImage on the calling thread when the bitmap is
    	 * already in memory. Otherwise ImageDownloadRunnable posts them through mHandler, so they
    	 * run on the main thread. Success fires just before the view receives the bitmap. Failure
    	 * fires only when the HTTP request fails.
    	 */
    	public abstract void onImageLoadedFailed();
    	public abstract void onImageLoadedSuccess();
	}

    //
    // 	ATTRIBUTES
    //

    private static final String TAG = DataManager.class.getSimpleName();

    // Members
	private static IDataManager instance;

        /**
         * Shared worker pool for every download in this class. Core and maximum sizes are both 4
         * and the PriorityBlockingQueue is unbounded, so at most four tasks run at once. The
         * others wait in the order set by DownloadRunnable.COMPARATOR, not in arrival order. The
         * 10 second keep-alive only applies to threads above the core size, which this setup never
         * creates.
         */
        private ExecutorService PRIMARY_EXECUTOR = new ThreadPoolExecutor(4, 4, 10,
                        TimeUnit.SECONDS,
                        new PriorityBlockingQueue<Runnable>(1, DownloadRunnable.COMPARATOR));

	// Memory cache of the loaded bitmaps
	private BitmapCache memCache = null;	
	
	/** Handler on the main thread. */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * mPauseWorkLock guards mPauseWork. ImageDownloadRunnable.setImageBitmap waits on this monitor
     * as long as the flag is true. Whoever clears the flag must hold this lock and notify it, or
     * waiting workers stay blocked and their pool threads stay busy.
     */
    private final Object mPauseWorkLock = new Object();
    /**
     * Taken around the synchronous cache-hit assignment in loadItemImage and around the post in
     * setImageBitmap, so those two view updates are never started by two threads at the same
     * moment.
     */
    private final Object mUpdateUiLock = new Object();
	protected boolean mPauseWork = false;

	/** Cache used for items and favorites. */
	private ItemsDiskCache itemsCache, favoritesCache;

	/** DiskCache used for other datas used in the app. */
	private DiskCache settingsCache, pluginCache, geopushsCache, pushsCache;
	
	/**
	 * Private so instances come only from instance(). Favorites get their own disk cache, apart
	 * from the items cache. The stale-item pruning done by the list runnables deletes only from
	 * itemsCache, so bookmarked copies survive when an item drops out of a section list.
	 */
	private DataManager() 
	{
		BitmapCache.ImageCacheParams cacheParams = new BitmapCache.ImageCacheParams();
		cacheParams.setMemCacheSizePercent(0.2f); // Set memory cache to 20%

		memCache = new BitmapCache(cacheParams);

		// Every cache directory name starts with GBApplication.getSandboxDirPrefix(), so different
		// prefixes keep fully separate items, favorites, settings, plugin, geopush and push data.
		itemsCache = new ItemsDiskCache(GBApplication.getSandboxDirPrefix() + "items");
		favoritesCache = new ItemsDiskCache(GBApplication.getSandboxDirPrefix() + "favorites");
		settingsCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "settings");
		pluginCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "plugins");
		geopushsCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "geopushs");
		pushsCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "pushs");
	}
	
	/**
	 * Synchronized lazy creation. Concurrent first calls serialize on the class lock, so only one
	 * instance and one set of cache directories is ever built. Later calls return the same object.
	 */
	public static synchronized IDataManager instance()
	{
		if(instance == null) {
			instance = new DataManager();
		}
		return instance; 
	}
	
	/**
	 * Returns at once. The work runs in LaunchAsyncTask.doInBackground, and the listener learns
	 * the outcome through onInitDone on the main thread. Each call starts a new task, so calling
	 * init twice runs the whole startup sequence twice.
	 */
	@Override
	public void init(InitListener listener)
	{
		new LaunchAsyncTask(listener).execute();
	}
	
	/**
	 * Looks the font file up in settingsCache by name, where processSettings stored the urlFont
	 * and localFont downloads, and builds a Typeface from its absolute path. A failure to build it
	 * is logged and answered with Typeface.DEFAULT. A missing font therefore degrades to the
	 * default face and does not raise an exception.
	 */
	@Override
	public Typeface getTypeface(String fontName)
	{
		Typeface result;
		try {
			String url = settingsCache.getFile(fontName, false).getAbsolutePath();
			result = Typeface.createFromFile(url);
		} catch (Exception e) {
			GBLog.w(TAG,"Typeface impossible to get " + fontName);
			result = Typeface.DEFAULT;
		}
		return result;
	}

	/**
	 * Reads an HTML file stored by processSettings from the sectionUrl entries. A read failure is
	 * logged and gives null, so callers must handle a missing page.
	 */
	@Override
	public String getHTML(String htmlPath)
	{
		String result = null;
		try {
			result = settingsCache.getText(htmlPath);
		} catch (Exception e) {
			GBLog.w(TAG,"HTML file impossible to get " + htmlPath);
		}		
		return result;
	}
	
	/**
	 * Parses a GeoJSON file stored from a geoJsonUrl entry of the settings. A missing file or text
	 * that GeoJSON.parse rejects gives null.
	 */
	@Override
	public GeoJSONObject getGeojson(String filePath)
	{
		GeoJSONObject result = null;
		try {
			result = GeoJSON.parse(settingsCache.getText(filePath));
		} catch (Exception e) {
			GBLog.e(TAG,"Impossible to get settings");
		}
		return result;
	}
	
	/**
	 * Returns the raw text of a KML file stored from a kmlUrl entry. No parsing is done here, and
	 * a read failure gives null.
	 */
	@Override
	public String getKml(String filePath)
	{
		String result = null;
		try {
			result = settingsCache.getText(filePath);
		} catch (Exception e) {
			GBLog.e(TAG,"Impossible to get settings");
		}
		return result;
	}

	@Override
	public String getPluginsBaseUrl(String pluginName)
	{
		String result = "file://" + settingsCache.getFile("/plugins/" + pluginName + "/", false, false).getAbsolutePath();
		return result;
	}

	/**
	 * Same idea as getPluginsBaseUrl for the shared /scratch/ folder, where
	 * getPluginFilenameFromUrl places files whose URL contains root/scratch/.
	 */
	@Override
	public String getRootScratchBaseUrl()
	{
		String result = "file://" + settingsCache.getFile("/scratch/", false, false).getAbsolutePath();
		return result;
	}

	@Override
	public String getPluginsBasePathWithSectionId(String sectionId)
	{
		return settingsCache.getFile("/plugins/" + sectionId + "/", false, false).getAbsolutePath();
	}

	/**
	 * Allow the access to local items image without using an asynchronous task.
	 */
	@Override
	public String getItemsAbsoluteUrl(String item)
	{
		// The lookup goes to settingsCache, the same cache that holds settings images. It runs on
		// the calling thread, and a null name returns null instead of a path.
		String result = null;
		if(item != null) {
			result = settingsCache.getFile(item, false).getAbsolutePath();
		}
		return result;
	}
	
	//=====================================================================================
	// 	BITMAP AND DRAWABLE FOR THE APP SETTINGS (.jpg, .png)
	// ==================================================================================
	@Override
	public Bitmap getSettingsBitmap(String fileName, int dstWidth, int dstHeight) {
		// Memory cache first, keyed by the file name and the requested size. On a miss the file is
		// decoded with sampling toward dstWidth x dstHeight and stored under the same key. The
		// public overloads pass -1 for both sizes. Null or empty names and any decode failure
		// return null, which getSettingsDrawable then wraps in a BitmapDrawable without failing.
		Bitmap retour = null;
		if(fileName != null && !"".equals(fileName)) {
			try {
				retour = memCache.getBitmapFromMemCache(fileName, dstWidth, dstHeight);
				if(retour == null) {
					retour = ImageResizer.decodeSampledBitmapFromFile(settingsCache.getFile(fileName, false).getAbsolutePath(), dstWidth, dstHeight);
					memCache.addBitmapToCache(fileName, retour, dstWidth, dstHeight);
				}
			} catch (Exception e) {
				GBLog.w(TAG,"Cannot load bitmap " + fileName);
				retour = null;
			}
		} else {
			GBLog.w(TAG,"Empty bitmap requested");
		}
		return retour;
	}
	
	/**
	 * The cache key records the blur rectangle in whole percent. For example 0.1, 0.2, 0.5, 0.25
	 * gives the suffix "_blur_10_20_50_25", so each distinct region is blurred once and reused.
	 * levelBlur is not part of the key: two calls with the same rectangle and different levels get
	 * the bitmap cached by the first.
	 */
	private Bitmap getSettingsBitmapWithBlur(Context context, String fileName, int dstWidth, int dstHeight, int levelBlur, double blurXinitPercent, double blurYinitPercent, double blurWidthPercent, double blurHeightPercent) {
		Bitmap retour = null;
		if(fileName != null && !"".equals(fileName)) {
			try {
				String blurPrefix = "_blur_" + (int)(100*blurXinitPercent) + "_" + (int)(100*blurYinitPercent) + "_" + (int)(100*blurWidthPercent) + "_" + (int)(100*blurHeightPercent);
				retour = memCache.getBitmapFromMemCache(fileName + blurPrefix, dstWidth, dstHeight);
				if(retour == null) {
					// The unblurred source comes from getSettingsBitmap at -1 x -1, so it is also
					// cached in memory under its plain name. If it is null, the next lines throw,
					// and the catch below returns null.
					Bitmap imageToBlur = getSettingsBitmap(fileName);
					// Percentages become pixel coordinates: origins round down and sizes round to
					// the nearest pixel. For a 400 x 300 image with 0.1, 0.2, 0.5, 0.25 the region
					// starts at (40, 60) and is 200 x 75 pixels.
					int xBlurInit = (int)Math.floor(imageToBlur.getWidth()*blurXinitPercent);
					int yBlurInit = (int)Math.floor(imageToBlur.getHeight()*blurYinitPercent);
					int blurWidth = (int)Math.round(imageToBlur.getWidth()*blurWidthPercent);
					int blurHeight = (int)Math.round(imageToBlur.getHeight()*blurHeightPercent);
					
					// Blur.fastblur gets the region in pixels and returns the bitmap that is
					// cached under the blur key and handed back.
					retour = Blur.fastblur(context, imageToBlur, levelBlur, xBlurInit, yBlurInit, blurWidth, blurHeight);
					
					memCache.addBitmapToCache(fileName + blurPrefix, retour, dstWidth, dstHeight);
				}
			} catch (Exception e) {
				GBLog.w(TAG,"Cannot load bitmap " + fileName);
				retour = null;
			}
		} else {
			GBLog.w(TAG,"Empty bitmap requested");
		}
		return retour;
	}

	/**
	 * Drawable wrapper over getSettingsBitmap. A null bitmap still yields a BitmapDrawable, so
	 * callers cannot tell a missing file from a loaded one by a null check.
	 */
	@Override
	public Drawable getSettingsDrawable(String fileName, int dstWidth, int dstHeight) {
		return new BitmapDrawable(GBApplication.getAppResources(), getSettingsBitmap(fileName, dstWidth, dstHeight));
	}
	
	private Drawable getSettingsDrawableWithBlur(Context context, String fileName, int dstWidth, int dstHeight, int levelBlur, double blurXinitPercent, double blurYinitPercent, double blurWidthPercent, double blurHeightPercent) {
		return new BitmapDrawable(GBApplication.getAppResources(), getSettingsBitmapWithBlur(context, fileName, dstWidth, dstHeight, levelBlur, blurXinitPercent, blurYinitPercent, blurWidthPercent, blurHeightPercent));
	}

	@Override
	public Bitmap getSettingsBitmap(String fileName) {
		return getSettingsBitmap(fileName, -1, -1);
	}

	@Override
	public Drawable getSettingsDrawable(String fileName) {
		return getSettingsDrawable(fileName, -1, -1);
	}
	
	/**
	 * Public entry for blurred settings drawables. It always uses -1 x -1 as the size part of the
	 * memory-cache key, and the context is only needed by Blur.fastblur.
	 */
	@Override
	public Drawable getSettingsDrawableWithBlur(Context context, String fileName, int levelBlur, double blurXinitPercent, double blurYinitPercent, double blurWidthPercent, double blurHeightPercent) {
		return getSettingsDrawableWithBlur(context, fileName, -1, -1, levelBlur, blurXinitPercent, blurYinitPercent, blurWidthPercent, blurHeightPercent);
	}


	//=====================================================================================
	// 	ITEMS AND COMMENTS
	// ==================================================================================

	/**
	 * Get the timestamp of current model on languages.
	 * @return -1 if unknown
	 */
	private long getLanguagesTimestamp(String lang)
	{
		// Reads "<lang>_timestamp", the file processLanguages writes after a successful update,
		// and parses it as a long. A missing file or text that is not a number gives -1, which is
		// older than any non-negative server timestamp, so the language is fetched again.
		long result = -1;
		try {
			String timestampString = settingsCache.getText(lang + "_timestamp", false);
			if(timestampString != null) {
				result = Long.parseLong(timestampString);
			}
		} catch (Exception e) {
			GBLog.w(TAG,"Fail to get settings timestamp from file");
		}
		return result;
	}

	/**
	 * Resolves the content source from the settings. Index -1 reads the section's own source, and
	 * any other value reads the subsection at that index. The call then delegates with no sort
	 * name, isRTLM false (full refresh), saving of the correspondancy list, the normal timeout,
	 * and whatever geolocation flag the content source reports.
	 */
	@Override
	public void getItems(ItemsListener listener, String sectionId, int subsectionIndex, boolean useCache) {
		GBContentSource contentSourceObject;
		if(subsectionIndex == -1) {
			contentSourceObject = Settings.getGbsettingsSectionsContentsourceObject(sectionId);
		} else {
			contentSourceObject = Settings.getGbsettingsSectionsSubsectionsContentsourceObject(sectionId, subsectionIndex);
		}
		String url = contentSourceObject.getRequestString();
		GBLog.d(TAG, "Section " + sectionId + " subsection " + subsectionIndex + " url = " + url);
		getItems(listener, url, sectionId, subsectionIndex, null, useCache, false, true, false, contentSourceObject.useGeoloc());
	}

	/**
	 * With useGeoloc the geolocated runnable is used, which ignores useExtendedTimeout and uses
	 * its own timeout. Otherwise an ItemsDownloadRunnable with weight 0 is queued. Both paths
	 * return at once and report through the listener later.
	 */
	@Override
	public void getItems(ItemsListener listener, String url, String sectionId, int subsectionIndex, String matchCategory, boolean useCache, boolean isRTLM, boolean saveCorrespondancyList, boolean useExtendedTimeout, boolean useGeoloc){
		// Geoloc url treatment and get items by geoLoc
		if(useGeoloc) {
			getItemsByGeoloc(listener, url, sectionId, subsectionIndex, matchCategory, useCache, isRTLM, saveCorrespondancyList);
		} else {
			// Normal 
			PRIMARY_EXECUTOR.execute(new ItemsDownloadRunnable(url, listener, sectionId, subsectionIndex, matchCategory, 0, useCache, isRTLM, saveCorrespondancyList, useExtendedTimeout));
		}
	}
	
	/**
	 * The search URL comes from the section settings. params are sent as the POST body by
	 * UsersDownloadRunnable, and results are cached under the same names a normal list of that
	 * section would use.
	 */
	@Override
	public void searchUsers(ItemsListener listener, String sectionId, int subsectionIndex, boolean useCache, Map<String, String> params){
		String url = Settings.getGbsettingsSectionsSearchurl(sectionId);
		GBLog.d(TAG, "Section " + sectionId + " subsection " + subsectionIndex + " url = " + url);
		searchUsers(listener, url, sectionId, subsectionIndex, null, useCache, false, true, false, params);
	}
	
	/**
	 * Queues a POST search with weight 0. The other flags have the same meaning as in getItems.
	 */
	@Override
	public void searchUsers(ItemsListener listener, String url, String sectionId, int subsectionIndex, String matchCategory, boolean useCache, boolean isRTLM, boolean saveCorrespondancyList, boolean useExtendedTimeout, Map<String, String> params){
		PRIMARY_EXECUTOR.execute(new UsersDownloadRunnable(url, listener, sectionId, subsectionIndex, matchCategory, 0, useCache, isRTLM, saveCorrespondancyList, useExtendedTimeout, params));
	}
	
	/**
	 * Queues the geolocated user search. The runnable inserts the device position into the URL
	 * before posting params.
	 */
	@Override
	public void searchUsersByGeoloc(ItemsListener listener, String url, String sectionId, int subsectionIndex, String matchCategory,  boolean useCache, boolean isRTLM, boolean saveCorrespondancyList, Map<String, String> params){
		PRIMARY_EXECUTOR.execute(new UsersByGeolocDownloadRunnable(url, listener, sectionId, subsectionIndex, matchCategory, 0, useCache, isRTLM, saveCorrespondancyList, params));
	}
	
	/**
	 * Push history needs the device token stored in the stats preferences. With an empty token
	 * nothing is queued and the listener is never called. The URL carries webzine id, token, page,
	 * the section's configured count and the user id, so page 2 with a count of 20 adds page=2 and
	 * count=20 to the query.
	 */
	@Override
	public void getPushs(PushsListener listener, String sectionId, int page, boolean isRTLM, boolean useCache, boolean saveCorrespondancyList, boolean useExtendedTimeout) {		
		SharedPreferences prefs = GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		String deviceToken = prefs.getString("deviceToken", "");
		
		if(!deviceToken.isEmpty()) {
			String url = Uri.parse(GBApplication.getAppBaseUrl() + "/pushapi/history/").buildUpon()
						.appendQueryParameter("webzine_id",		Settings.getWebzineid())
						.appendQueryParameter("token",			deviceToken)
						.appendQueryParameter("page",			String.valueOf(page))
						.appendQueryParameter("count",			String.valueOf(Settings.getGbsettingsSectionsPushhistoryPushnotificationscount(sectionId)))
						.appendQueryParameter("user_id",		GBAppApiUser.instance().getGBUserId())
						.build().toString();
		
			PRIMARY_EXECUTOR.execute(new PushDownloadRunnable(url, page, listener, sectionId, 0, useCache, isRTLM, saveCorrespondancyList, useExtendedTimeout));
		}
	}
	
	/********************************************************************
	 * Return GBItems from the cache
	 * @param ids list of items ids
	 *******************************************************************/
	@Override
	public List<GBItem> getItemsFromCacheForDetails(ArrayList<String> ids) {
		
		// Reads items from itemsCache by id on the calling thread. See getItemsInCacheWithIdsList
		// for the null and partial cases.
		return getItemsInCacheWithIdsList(ids);
	}

	/**
	 * videCache is passed to CommentsDownloadRunnable, which then appends vide_cache=1 to the URL.
	 * Comments are never written to a cache.
	 */
	@Override
	public void getComments(ItemsListener listener, String commentUrl, boolean videCache) {
		PRIMARY_EXECUTOR.execute(new CommentsDownloadRunnable(commentUrl, listener, 0, videCache));
	}
		
	/**
	 * Reads the cached items listed in the correspondancy file of a section.
	 * @return null if there is no correspondancy file or it is empty
	 */
	private List<GBItem> getItemsInCache(String sectionId, int subsectionIndex, String matchCategory) {
		// Two-step lookup: the correspondancy file holds a list's item ids in display order, and
		// each id is then loaded from itemsCache. The file name comes from
		// getCorrespondancyFilename, so saving and reading must use the same section, subsection
		// index and sort name to find each other.
		List<GBItem> result = null;
		String correspondancyFile = getCorrespondancyFilename(sectionId, subsectionIndex, matchCategory);
		if(!itemsCache.getFile(correspondancyFile, false).exists()) {
			GBLog.d(TAG, "No correspondancy file for section " + sectionId + " and subsection " + subsectionIndex);
		} else {
			List<String> ids = (List<String>) itemsCache.getObject(correspondancyFile);
			if(ids != null && !ids.isEmpty()) {
				result = itemsCache.getItemsById(ids);
			} else {
				GBLog.d(TAG, "Correspondancy file " + correspondancyFile + " is empty");
			}
		}
		return result;
	}
	
	/**
	 * Reads the cached items with the given ids.
	 * @param ids list of items ids
	 * @return null if ids is null or empty
	 */
	private List<GBItem> getItemsInCacheWithIdsList(ArrayList<String> ids) {
		// Here the ids come from the caller, not from a correspondancy file. When getItemsById
		// returns a list of a different size than the ids, the mismatch is only logged and callers
		// get whatever was found. Null or empty ids give null, not an empty list.
		List<GBItem> result = null;
		if(ids != null && !ids.isEmpty()) {
			result = itemsCache.getItemsById(ids);
			if(result.size() != ids.size()) {
				GBLog.i(TAG,"some items were not retrieved");
			}
		} else {
			GBLog.d(TAG, "getItemsInCacheWithIdsList Problem");
		}
		return result;
	}
	
	
	/**
	 * Reads the cached page infos of a section.
	 * @return null if there are no page infos in the cache
	 */
	private GBPageinfos getPageinfosInCache(String sectionId, int subsectionIndex, String matchCategory) {
		// Page infos are stored next to the id list under the matching .pageinfo name. Null means
		// no page infos were ever saved for this section, subsection and sort.
		GBPageinfos result = null;
		String pageInfos = getPageInfosFilename(sectionId, subsectionIndex, matchCategory);
		
		if(!itemsCache.getFile(pageInfos, false).exists()) {
			GBLog.d(TAG, "No page infos for section " + sectionId + " and subsection " + subsectionIndex);
		} else {
			result = (GBPageinfos) itemsCache.getObject(pageInfos);
		}
		return result;
	}
	
	//====================================================================
	//																	
	// 										IMAGES 
	//																	
	// ====================================================================
	@Override
	public void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp) {
		// Default image load: fade in, keep the downloaded file in itemsCache, no blur, resize on.
		loadItemImage(url, imageView, defaultBmp, true, true, false);
	}

	@Override
	public void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp, boolean shouldFading, boolean shouldBeCached, boolean applyBlur) {
		// Keeps resizing on and has no result listener.
		loadItemImage(url, imageView, defaultBmp, shouldFading, shouldBeCached, applyBlur, null);
	}
	
	@Override
	public void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp, boolean doResize) {		
		// Only doResize is chosen by the caller. Fading and disk caching stay on and blur stays
		// off.
		loadItemImage(url, imageView, defaultBmp, true, true, false, doResize, null);
	}
	
	@Override
	public void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp, boolean shouldFading, boolean shouldBeCached, boolean applyBlur, OnLoadItemImageListener onLoadItemImageListener) {
		// Adds the listener and keeps resizing on.
		loadItemImage(url, imageView, defaultBmp, shouldFading, shouldBeCached, applyBlur, true, onLoadItemImageListener);
	}
	
	/**
	 * Loads an image into imageView from memory, then disk, then network. The text "null" in any
	 * case and the empty string both count as no URL and show defaultBmp. imageView must not be
	 * null whenever the URL is usable, because its width and height are part of the memory-cache
	 * key and are read again by ImageDownloadRunnable.
	 */
	public void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp, boolean shouldFading, boolean shouldBeCached, boolean applyBlur, boolean doResize, OnLoadItemImageListener onLoadItemImageListener) {
		if(url != null && !"null".equalsIgnoreCase(url) && !"".equals(url)) {

			// First check if already in cache
			Bitmap thumb = null;
			if(memCache != null) {
				// Blurred and plain copies use different keys, url + "blur" and url, which are
				// also the keys ImageDownloadRunnable writes. A blurred request therefore never
				// receives the sharp bitmap, and the reverse holds too.
				if(applyBlur) {
					thumb = memCache.getBitmapFromMemCache(url + "blur", imageView.getWidth(), imageView.getHeight(), doResize);
				} else {
					thumb = memCache.getBitmapFromMemCache(url, imageView.getWidth(), imageView.getHeight(), doResize);
				}
			}

			if (thumb != null) {
				// Cache hit: the bitmap is set on the calling thread, so this branch, like any
				// view update, must run on the main thread. The listener is told at once.
				synchronized (mUpdateUiLock) {
					imageView.setImageBitmap(thumb);
					imageView.setVisibility(View.VISIBLE);
				}
				if(onLoadItemImageListener != null) onLoadItemImageListener.onImageLoadedSuccess();
			} else 	{
				// cancelPotentialWork returns false when the view already has a pending download
				// for this same URL. In that case nothing new starts and the pending task fills
				// the view.
				if (cancelPotentialWork(url, imageView)) {
					GBLog.v(TAG,"No thumb " + url + " in cache, start fetching from disk or network");

					// The runnable is wrapped in a FutureTask so that cancelPotentialWork can
					// later call cancel(true) to interrupt it. The AsyncDrawable showing
					// defaultBmp is put on the view before the task is queued, because the task
					// only delivers its bitmap while it finds itself through that drawable.
					final DownloadRunnable task = new ImageDownloadRunnable(url, imageView, 0, shouldFading, shouldBeCached, applyBlur, doResize, onLoadItemImageListener);
					final FutureTask<Void> future = new FutureTask<Void>(task, null);
					final AsyncDrawable asyncDrawable = new AsyncDrawable(GBApplication.getAppResources(), defaultBmp, future, task);
					imageView.setImageDrawable(asyncDrawable);
				
					// Queued on the shared pool, so image loads compete with the list loaders for
					// the four worker threads.
					PRIMARY_EXECUTOR.execute(future);
				}
			}
		} else {
			// No url: show the default bitmap
			if(imageView != null) {
				// A null imageView is only tolerated on this no-URL path.
				imageView.setImageBitmap(defaultBmp);
			}
		}
	}
	
	
	/********************************************************************************
	 * 
	 * 
	 * UTILITY METHODS
	 * 
	 * 
	 *******************************************************************************/	
	
	/**
	 * A custom Drawable that will be attached to the imageView
	 * It contains a reference to the actual download task.
	 *
	 */
	private static class AsyncDrawable extends BitmapDrawable {
		/**
		 * The reference to the future
		 */
		private final WeakReference<Future<Void>> mFuture;
                /**
                 * Both references are weak so the placeholder drawable does not keep a finished or
                 * cancelled task alive. While a task waits in the executor queue, the queue holds
                 * it strongly. Either getter returns null once its referent is collected, and
                 * cancelPotentialWork treats that as no pending work.
                 */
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

        /**
         * Reads a raw resource by id into a String. Any failure, including an unknown id, is
         * logged and gives null.
         */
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
         * Wraps getBitmapFromResources. A null bitmap still produces a BitmapDrawable, so null
         * comes back only when building the drawable itself throws.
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
         * The memory-cache key is whatever res.getString returns for key, together with the
         * requested size, so repeated requests at the same size decode only once. Any exception
         * along the way is logged and gives null. The -1 overloads below ask for the natural size.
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
        
        /**
         * Natural-size variant, with -1 for both dimensions.
         */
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

                // The id-to-origin map is read from disk, changed and written back in full. The
                // item itself is saved separately in favoritesCache so getFavorites can rebuild it
                // later. Adding item "7" from section "3" stores the entry 7 -> 3. A duplicate id
                // returns false and changes nothing, though the bookmark event has already been
                // tracked by then.
                Map<String, String> favoritesIds = getFavoritesIds();
                StatsManager.getInstance().trackEvent("Item", "Bookmarked", i.getTitle());
                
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

        /**
         * A missing "favorites" file means no bookmarks yet and gives a new empty LinkedHashMap.
         * Otherwise the stored map is cast back to LinkedHashMap, which keeps bookmarks in the
         * order they were added. Every caller rereads the map from disk, so there is no in-memory
         * copy to keep in sync.
         */
        @SuppressWarnings("unchecked")
        private Map<String, String> getFavoritesIds() {

                Map<String, String> favoritesIds;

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

                // Walks the ids in insertion order and loads each item from favoritesCache. Ids
                // whose item cannot be loaded are skipped, so the result can be smaller than the
                // stored map. Keys are GBItem objects, so lookups in the returned map depend on
                // GBItem's equals and hashCode.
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
                // Same contract as getItemsFromCacheForDetails, but reading favoritesCache.
                return getFavoritesInCacheWithIdsList(ids);
            }


        /**
         * Null or empty ids give null. A result of a different size than ids is only logged, as in
         * getItemsInCacheWithIdsList.
         */
        public List<GBItem> getFavoritesInCacheWithIdsList(ArrayList<String> ids)
        {
                List<GBItem> items = null;
                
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

                // Mirror of addFavorite: it removes the entry, rewrites the map, then deletes the
                // item file from favoritesCache. An id that is not bookmarked returns false, after
                // the unbookmark event has already been tracked.
                Map<String, String> favoritesIds = getFavoritesIds();
                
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

                // Each call reads the favorites map from disk, and the log statement reads it once
                // more, so in a tight loop getFavorites is the cheaper choice.
                GBLog.d(TAG, "Is favorite ? " + getFavoritesIds().containsKey(i.getId()));
                return getFavoritesIds().containsKey(i.getId());
        }


        /**
         * {@inheritDoc}
         */
        @Override
        public long getSettingsTimestamp() {
                // -1 means there is no stored timestamp or its text is unreadable. processSettings
                // stores seconds since the epoch after a completed update, so a positive value
                // means settings were fully stored at least once. LaunchAsyncTask uses exactly
                // that as its result.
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
                // Stores the value as decimal text under "settings_timestamp", the name
                // getSettingsTimestamp reads. Returns what saveText reports.
                GBLog.d(TAG, "New timestamp " + timestamp);
                return settingsCache.saveText(String.valueOf(timestamp),
                                "settings_timestamp");
        }

        /**
         * The whole settings tree is stored as one JSON text under "settings_json".
         * processSettings calls this only after all resource downloads have finished.
         */
        public void saveSettings(JsonNode settings) {
                settingsCache.saveText(settings.toString(), "settings_json");
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public JsonNode getSettings() {
                // Parses "settings_json" with a new ObjectMapper on each call. A missing file or
                // bad JSON gives null.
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
                // Reads the raw list saved by retrieveAndSaveGeoPushsList as one JSON object. A
                // missing or unparsable file gives null.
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
                // A null list is ignored, so the previous "geofences" entry stays in place.
                if (geofences != null)
                        geopushsCache.saveObject( geofences, "geofences");
        }

        @Override
        public List<?> getActiveGeopushs() {
                // Reads the list stored by saveActiveGeopushs. Read failures give null, not an
                // empty list.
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

                // Flattens the SparseArray into a list in ascending key order, since SparseArray
                // keeps its keys sorted, and stores it under "activeGeofences". getActiveGeopushs
                // reads back that plain list, no longer keyed by id.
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
                // Reads the "geofences" list written by saveGeofences, or null on any read
                // failure.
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
                // Queued with no URL. PushSettingsDownloadRunnable builds both endpoints itself
                // and answers through the callback on the main thread.
                PRIMARY_EXECUTOR.execute(new PushSettingsDownloadRunnable(callback));
        }

        private void saveLanguage(JsonNode language, String id_lang) {

                // One file per language, named "<id>__json", for example "fr__json" for id "fr".
                // getLanguage reads the same name, and the settings cleanup keeps the current
                // language's file.
                String filename = id_lang + "__json";

                settingsCache.saveText(language.toString(), filename, false);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public JsonNode getLanguage(String id_lang) {
                // Parses "<id>__json" with a new ObjectMapper. A language never saved by
                // processLanguages gives null.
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

        private String getCorrespondancyFilename(String attachedSectionId,
                        int attachedSubsectionIndex, String sort) {
                // Builds the disk name of a list's id file. A section asked for as a whole (index
                // -1) with exactly one subsection borrows subsection 0's title. So section "12"
                // whose single subsection is titled "News", sorted by "date", gives
                // "section_12_News_date.correspondancy". Loaders that agree on section, index and
                // sort share this file, and its cached items with it.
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

        private String getPageInfosFilename(String attachedSectionId,
                        int attachedSubsectionIndex, String sort) {
                // Same naming rules as getCorrespondancyFilename with a ".pageinfo" suffix, so the
                // example section gives "section_12_News_date.pageinfo". A list's ids and its page
                // infos sit side by side.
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
         * Decides whether loadItemImage should start a new download. A pending task for another
         * URL, or any pending task when the requested URL is null, is cancelled with interruption,
         * and true is returned. A pending task for the same URL gives false. When the view has no
         * AsyncDrawable, or its future or runnable has been collected, true is returned and
         * nothing is cancelled.
         */
        private boolean cancelPotentialWork(String url, ImageView imageView) {
                final Future<Void> download = getFuture(imageView);

                final DownloadRunnable d = getRunnable(imageView);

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

                // The listener is held weakly so a closed screen is not kept alive by a slow
                // download. It is silently skipped if already collected.
                final WeakReference<ImageListener> listener = new WeakReference<ImageListener>(il);

                // new Handler() binds to the calling thread's Looper, so this method must be
                // called on a thread that has one, normally the main thread. imageRetrieved is
                // delivered back on that same thread.
                final Handler h = new Handler();
                Runnable r = new Runnable() {
                        @Override
                        public void run() {
                                boolean wasFetched = false;

                                // A file already saved in itemsCache under the photo URL skips the
                                // network entirely. If the HTTP call fails, the method returns
                                // without telling the listener.
                                if (itemsCache.getFile(photoUrl, false).exists())
                                        wasFetched = true;

                                else {
                                        HttpResult r = GBNetworkManager.instance().get(photoUrl, null);
                                        if (!r.is2XX()) {
                                                GBLog.e(TAG, "Image download went wrong");
                                                return;
                                        }

                                        wasFetched = saveImageWaitingDataStream(r.getDownloadStream(),
                                                        photoUrl);
                                }

                                // The weak reference is checked here and again inside the posted
                                // runnable, because the listener can be collected between posting
                                // and running.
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

                // Runs on the shared pool like every other download, at the position the pool's
                // comparator gives a plain Runnable.
                PRIMARY_EXECUTOR.execute(r);

        }

        /**
         * Reads the whole HTTP stream into memory first, then hands a ByteArrayInputStream to
         * itemsCache.saveDataStream, so the cache write never reads from the network connection.
         * Returns what saveDataStream reports, or false if copying throws.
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
                // Empties itemsCache, which holds list items, their id lists, page infos and image
                // files. Favorites live in favoritesCache and are left untouched.
                if (itemsCache != null)
                        itemsCache.emptyCache();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void clearPluginCache() {
                // Empties the plugin request and media data stored through savePluginDataRequest
                // and savePluginDataMedia. Downloaded plugin files live in settingsCache and are
                // not affected.
                if (pluginCache != null)
                        pluginCache.emptyCache();              
        }

        /**
         * A null URL gives a plain ColorDrawable in colorDefault. Otherwise the settings bitmap is
         * used at its natural size, and a missing file yields a BitmapDrawable around null, not
         * the colour.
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
         * Crops the settings bitmap to the given rectangle when it fits. A 200 x 100 bitmap with x
         * 50, width 100, y 0, height 100 fits because 150 <= 200 and 100 <= 100. When it does not
         * fit, or the bitmap is null, the whole bitmap is wrapped instead, which may itself be
         * null.
         */
        public static Drawable getDefaultDrawableRecized(String defaultDrawableUrl, int colorDefault,int x,int y,int width, int height){
        	Drawable drawable = null;
        	Bitmap b = null;
        	if (defaultDrawableUrl != null)
        	{
	    		b = instance().getSettingsBitmap(defaultDrawableUrl);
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
                // Plugin data is kept apart from settings in pluginCache, which clearPluginCache
                // empties.
                pluginCache.saveText(stringToSave, nameOfFile);
        }

        @Override
        public String getPluginDataRequest(String nameOfFile){
                // Reads back the text stored under the same name by savePluginDataRequest.
                return pluginCache.getData(nameOfFile, true);
        }
        @Override
        public void savePluginDataMedia(InputStream is, String nameOfFile){
                // Stores a plugin media stream in pluginCache. getPluginAbsoluteMediaPath later
                // turns the same name into a file path.
                pluginCache.saveDataStream(is, nameOfFile);
        }
        @Override
        public String getPluginAbsoluteMediaPath(String nameOfFile){
                // Returns the path whether or not the file exists. Callers must check existence
                // themselves.
                String absolutePath = pluginCache.getFile(nameOfFile, false).getAbsolutePath();
                GBLog.d(TAG, "path of Plugin file = "+absolutePath);
                return absolutePath;
        }

        @Override
        public GBItem getItemByIdInCache(String itemId) {

                // Any exception from the cache becomes null, so callers treat unreadable and
                // missing items alike. The stale-item pruning in the runnables relies on this to
                // skip ids that have no file.
                GBItem item = null;

                try {
                        item = itemsCache.getGBItemById(itemId);
                }

                catch (Exception e) {
                        return null;
                }

                return item;
        }

        public GBPush getPushByIdInCache(String itemId) {
                // Pushes are stored as "<id>.push" objects by PushDownloadRunnable. A missing or
                // unreadable one gives null.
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
                // Passes null urlKey and itemId, so OneItemDownloadRunnable fetches the given URL
                // directly with no cache lookup.
                getItem(null, null, itemListener, url, linkContextBundle);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void getItemById(OneItemListener itemListener, String urlKey,
                String itemId, GBLinkContextBundle linkContextBundle) {
                // With both ids set, OneItemDownloadRunnable answers from itemsCache first and
                // only builds a get_item URL on a miss.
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

                // The url key is handed over as the section id, and the runnable gets no weight
                // argument.
                PRIMARY_EXECUTOR.execute(new OneItemDownloadRunnable(urlKey, itemId, _url,
                                itemListener, linkContextBundle));
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public void getUser(String userUuid, OneItemListener listener, GBLinkContextBundle linkContextBundle) {
                // The user URL is built from the uuid by GBApiUserRequestUtils. The answer is
                // saved in itemsCache like any item.
                PRIMARY_EXECUTOR.execute(new OneUserDownloadRunnable(GBApiUserRequestUtils.getUserByIdUrl(userUuid), listener, linkContextBundle));

        }

        /* 
         * Methods to populate a list of items
         * 
         */
        
        public void getItemsByGeoloc(ItemsListener itemsListener, String url, String urlKey, int subsectionIndex,
                        String sort, boolean useCache, boolean isRTLM, boolean saveCorrespondancyList) {

                // urlKey plays the role of the section id and names the correspondancy and page
                // info files. sort goes into those names too.
                PRIMARY_EXECUTOR.execute(new ItemsByGeolocDownloadRunnable(url,
                                itemsListener, urlKey, subsectionIndex, sort, 0, useCache, isRTLM, saveCorrespondancyList));

        }
	 

	/**
	 * Reads the id list stored for this section, page and user, then loads each "<id>.push"
	 * object. Missing pushes load as null and are dropped afterwards by
	 * removeAll(Collections.singleton(null)), so the result keeps list order but can be shorter.
	 * Returns null when there is no list or it is empty.
	 */
	private List<GBPush> getPushsInCache(String sectionid, int timestamps, String userId) {
	    List<GBPush> result = null;

	    String correspondancyFileName = getCorrespondancyFilenameForPushs(sectionid, timestamps, userId);
	    File correspondancyFile = pushsCache.getFile(correspondancyFileName, false); 
	    
	    if (correspondancyFile.exists()) {
	    	
	    	List<String> pushIds = (List<String>) pushsCache.getObject(correspondancyFileName);

	    	if (pushIds == null || pushIds.isEmpty()) {
	    		GBLog.d(TAG, "Correspondancy file " + correspondancyFileName + " is empty");
	    	} 
	    	else {
	    		result = new ArrayList<GBPush>(pushIds.size());
	    		GBLog.d(TAG, "Correspondancy file " + correspondancyFileName + " contains " + pushIds.size() + " pushs");		
	    		
	    		for(String pushId : pushIds) {
	    			GBPush push = (GBPush) pushsCache.getObject(pushId + ".push");
	    			result.add(push);
	    		}
	    		
	    		// Removing with a singleton of null deletes every null entry at once, not just the
	    		// first one.
	    		result.removeAll(Collections.singleton(null));
	    	}
	    }
	    else {
    		GBLog.d(TAG, "No correspondancy file for section " + sectionid + " page " + timestamps + " userid " + userId);
	    }
	    
	    return result;
	}
	

	/**
	 * The int argument receives the page number from PushDownloadRunnable. Section "5", page 2 and
	 * user "u1" give "section_5_2_u1.correspondancy". The user id is part of the name so each
	 * user's history pages are cached apart, and these names live in pushsCache, apart from item
	 * lists.
	 */
	private String getCorrespondancyFilenameForPushs(String sectionid, int timestamps, String userId) {
		String correspondancyName = "section_" + sectionid + "_" + timestamps + "_" + userId + ".correspondancy";
		GBLog.d(TAG, "Correspondancy name is " + correspondancyName);
		return correspondancyName;
	}
	
	@Override
	public void getAggregatedItems(ItemsAggregatListener listener, String baseUrl, Map<String, String> urlByIdMap, boolean useCache, boolean eraseConrrespondancyList, boolean useExtendedTimeout) {
		// Keys of urlByIdMap are section ids. The whole map is posted as JSON in one request, and
		// the reply holds one item array per key.
		PRIMARY_EXECUTOR.execute(new ItemsAggregateDownloadRunnable(baseUrl, listener, urlByIdMap, 0, useCache, eraseConrrespondancyList, useExtendedTimeout));
	}
	
	/**
	 * Loads several sections with one POST and answers with one ItemsAggregatedContainer mapping
	 * section id to items. The subsection index stays -1 and the sort name an empty string for
	 * every key, and these feed the cache file names. Cached sections can be reported before the
	 * network answer.
	 */
	private class ItemsAggregateDownloadRunnable extends DownloadRunnable {
		private int mSubsectionIndex = -1;
		private String mSortingName = "";
		private final String TAG = ItemsDownloadRunnable.class.getSimpleName();

		private WeakReference<ItemsAggregatListener> mListener;
		Map<String, String> aggregatedParams;
		private boolean useCache = false;
		private boolean saveCorrespondancyList = true;
		private boolean useExtendedTimeout = false;
	


		public ItemsAggregateDownloadRunnable(String aggregatBaseURl, ItemsAggregatListener li, Map<String, String> urlAggregatedParams, int weight, boolean pUseCache, boolean pSaveCorrespondancyList, boolean pUseExtendedTimeout) {
	         super(weight, aggregatBaseURl);
	         mListener = new WeakReference<ItemsAggregatListener>(li);
	         useCache = pUseCache;
	         saveCorrespondancyList = pSaveCorrespondancyList;
	         useExtendedTimeout = pUseExtendedTimeout;
	         // Copied into a HashMap so later changes to the caller's map do not touch this
	         // request. The order in which sections are processed is therefore not the caller's
	         // order.
	         aggregatedParams = new HashMap<String, String>(urlAggregatedParams);
	 
		}

		@Override
		public void run() {

			if (!Utils.isStringValid(this.mUrl)) {
				GBLog.w(TAG, "No url valid for Aggregation system");
			} 
			else {
				ItemsAggregatedContainer container;

				Set<String> aggregateKeys = aggregatedParams.keySet();

				// Cached lists are sent first as one container holding only the sections that have
				// cached items. No container is sent when none do.
				if(useCache) {
					container = new ItemsAggregatedContainer();
					Map<String, List<GBItem>> cacheDataById = new HashMap<String, List<GBItem>>();

					for(String aggregateKey: aggregateKeys) {

						List<GBItem> items = getItemsInCache(aggregateKey, this.mSubsectionIndex, this.mSortingName);

						if (items != null && !items.isEmpty()) {
							cacheDataById.put(aggregateKey, items);
						}
					}

					if (!cacheDataById.isEmpty()) {
						container.itemsByIdMap = cacheDataById;
						notifyItemsRetrieved(container);
					}
				}


				// -1 is passed for the normal timeout. The extended case passes 10000.
				int timeout = -1;
				GBLog.d(TAG, "Refreshing items AGGREGATED");
				
				if (useExtendedTimeout) {
					timeout = 10000;
				}
				// The section map itself is the JSON body, so the server sees section ids as keys
				// and their URL parameters as values.
				HttpResult response = GBNetworkManager.instance().postWithJson(this.getUrl(), aggregatedParams, timeout);

				if (!response.is2XX()) {
					GBLog.e(TAG, "Items download went wrong, HTTP code " + response.getHTTPCode());
					notifyItemsNotRetrieved();
				} 
				else {
					try {
						JSONObject jsonData;
						try {
						  String httpResult = Utils.getTextFromStream(response.getDownloadStream());
						  jsonData = new JSONObject(httpResult);
						}
						catch(Exception e) {
						  // A body that cannot be read as JSON is replaced by a stat "ko" object,
						  // so it takes the same not-retrieved path as a server refusal.
						  jsonData = new JSONObject("{\"stat\" : \"ko\"}");
						}

						String result = jsonData.getString("stat");

						if ("ok".equals(result)) { 
							container = new ItemsAggregatedContainer();
							Map<String, List<GBItem>> dataById = new HashMap<String, List<GBItem>>();

							// Each section key must appear as an array in the response.
							// getJSONArray throws for a missing key, which stops the whole loop
							// and reports not retrieved, even though earlier sections were already
							// saved.
							for(String aggregateKey: aggregateKeys) {

								String correspondancyFileName = getCorrespondancyFilename(aggregateKey, this.mSubsectionIndex, this.mSortingName);
								File correspondancyFile = itemsCache.getFile(correspondancyFileName, false);

								List<String> oldCorrespondancyList;

								if (!correspondancyFile.exists()) {
									oldCorrespondancyList = new ArrayList<String>();
								} 
								else {
									oldCorrespondancyList = (List<String>) itemsCache.getObject(correspondancyFileName);
								}

								// The old ids are copied because the copy is reduced below to the
								// ids that disappeared from the new list.
								List<String> copyOldCorrespondancyList = new ArrayList<String>(oldCorrespondancyList);

								JSONArray items = jsonData.getJSONArray(aggregateKey);
								List<GBItem> itemsList = new LinkedList<GBItem>();
								List<String> correspondancyList = new ArrayList<String>();

								for (int i = 0; i < items.length(); i++) {

									// Items the factory rejects with null are neither listed nor
									// saved.
									GBItem item =  GBItemFactory.createItem(items.getJSONObject(i));
									if (item != null) {
										correspondancyList.add(item.getId());
										itemsList.add(item);
										itemsCache.saveGBItem(item);
									}

								}
								//save correspondancyList
								if(saveCorrespondancyList) {
									// The list is stored under the same name getItemsInCache reads
									// with index -1 and the empty sort name.
									itemsCache.saveObject(correspondancyList, getCorrespondancyFilename(aggregateKey, this.mSubsectionIndex, this.mSortingName));
								}

								// Sections with an empty result are left out of the map rather
								// than mapped to an empty list.
								if (!itemsList.isEmpty()) {
									dataById.put(aggregateKey, itemsList);
								}

								GBLog.i(TAG, "Flush cache START");
								// Flush cache only if we saved the correspondancy list and that the lists are not empty
								if(saveCorrespondancyList && correspondancyList.size() != 0 && copyOldCorrespondancyList.size() != 0) {
									// Example: old ids [a, b, c] and new ids [b, d] leave [a, c],
									// whose item files and images are then deleted. remove(Object)
									// drops one occurrence per call.
									for(String correspondancyId : correspondancyList){
										if (copyOldCorrespondancyList.contains(correspondancyId)) {
											copyOldCorrespondancyList.remove(correspondancyId);
										}
									}

									if (copyOldCorrespondancyList.size() != 0) {
										removeOldItemsFromCacheWithList(copyOldCorrespondancyList);
									}
								}
								//Endflush
							}
							container.itemsByIdMap = new HashMap<String, List<GBItem>>(dataById);
							GBLog.i(TAG, "Flush cache END");
							notifyItemsRetrieved(container);
						} 
						else {
							// KO
							notifyItemsNotRetrieved();
						}
					} 
					catch (Exception e) {
						GBLog.e(TAG, "Problem downloading items", e);
						notifyItemsNotRetrieved();
					}
				}	
			}
		}

		/**
		 * Gathers every file tied to each stale id. Articles add their image URLs and both
		 * thumbnails, photos each image URL, sounds their images and thumbnail, videos both
		 * thumbnails and the image. Every found item also adds its own file. Image files are saved
		 * under their URL, so these URLs double as cache names. Ids with no cached item are
		 * skipped.
		 */
		private void removeOldItemsFromCacheWithList(List<String> oldCorrespondancyList) {

			ArrayList<String> filesToDelete = new ArrayList<String>();

			for (String oldItemId : oldCorrespondancyList) {
				GBItem itemToDelete = getItemByIdInCache(oldItemId);
				if (itemToDelete == null) {
					continue;
				}
				if (itemToDelete.getType().equals("article")) {
					GBArticle article = (GBArticle) itemToDelete;
					List<GBItemPhoto> photoList = article.getImages();

					for(GBItemPhoto photo : photoList) {
						if (photo != null) {
							filesToDelete.add(photo.getUrl());
						}
					}

					filesToDelete.add(article.getThumbnail());
					filesToDelete.add(article.getLargeThumbnail());
				} 
				else if (itemToDelete.getType().equals("photo")) {
					GBPhoto photo = (GBPhoto) itemToDelete;
					List<GBPhoto.GBPhotoImage> photoList = photo.getImages();

					for(GBPhoto.GBPhotoImage image : photoList) {

						if (image != null) {
							filesToDelete.add(image.getUrl());
						}
					}
				} 
				else if (itemToDelete.getType().equals("sound")) {
					GBSound sound = (GBSound) itemToDelete;
					List<GBItemPhoto> photoList = sound.getImages();

					for(GBItemPhoto photo : photoList) {

						if (photo != null) {
							filesToDelete.add(photo.getUrl());
						}
					}

					filesToDelete.add(sound.getThumbnail());
				} 
				else if (itemToDelete.getType().equals("video")) {
					GBVideo video = (GBVideo) itemToDelete;
					filesToDelete.add(video.getThumbnail());
					filesToDelete.add(video.getLargeThumbnail());
					filesToDelete.add(video.getImage());
				}
				filesToDelete.add(itemsCache.getItemFileNameWithId(oldItemId));
			}
			GBLog.i(TAG, "number items to delete " + filesToDelete.size());
			// delete
			deleteItemsInCache(filesToDelete);
		}
		

		/**
		 * Null entries come from items without some thumbnail or image and are skipped.
		 */
		private void deleteItemsInCache(ArrayList<String> filesToDelete) {
			for(String fileToDelete : filesToDelete) {
				if (fileToDelete == null)
					continue;

				itemsCache.deleteFile(fileToDelete, true);
			}
		}
		
		/**
		 * The listener is read from the weak reference on the worker thread and captured strongly
		 * by the posted runnable. Once posted, the callback runs even if the screen closes in
		 * between. If the listener was already collected, nothing is posted.
		 */
		private void notifyItemsRetrieved(final ItemsAggregatedContainer container) {
			final ItemsAggregatListener listener = mListener.get();
			if (listener != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						GBLog.d(TAG, "Notify items retrieved");
						listener.itemsRetrieved(container);
					}
				});
			}
		}
		
		/**
		 * Same weak-then-strong handling as notifyItemsRetrieved, for the failure callback.
		 */
		private void notifyItemsNotRetrieved() {
			final ItemsAggregatListener listener = mListener.get();
			if (listener != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						GBLog.d(TAG, "Notify items not retrieved");
						listener.itemsNotRetrieved();
					}
				});
			}
		}
	}
	
	
	/**
	 * Maps the section's module type to the type string of its cached items. MAPS_DISTANT maps to
	 * "maps", and any type not listed gives null.
	 */
	public static String getTypeStringOfItemFromCache(String sectionId) {

		String type = null;
		SettingsConstants.ModuleType sectionType = Settings.getGbsettingsSectionsType(sectionId);

		switch (sectionType) {
		case ARTICLE :
			type = "article";
			break;
		case EVENT:
			type = "event";
			break;
		case PHOTO:
			type = "photo";
			break;
		case SOUND:
			type = "sound";
			break;
		case TWITTER:
			type = "twitter";
			break;
		case MAPS_DISTANT:
			type = "maps";
			break;
		case VIDEO:
			type = "video";
			break;
		default:
			type = null;
		}
		return type;
	}

	
	/**
	 * Builds the auto-push preferences from two authenticated requests: the list of auto-push
	 * settings, then the ids this device and user opted out of. Every failure reports
	 * Languages.getSomethingWrongHappened() through onError.
	 */
	private class PushSettingsDownloadRunnable extends DownloadRunnable{
		private final String TAG = PushSettingsDownloadRunnable.class.getSimpleName();

		private WeakReference<PushSettingsCallback> mListener;
		
		public PushSettingsDownloadRunnable(final PushSettingsCallback callback) {
			// No URL is given to the base class. Both endpoints are built inside run.
			super(0, null);
			mListener = new WeakReference<PushSettingsCallback>(callback);
		}
		
		@Override
		public void run() {
			SharedPreferences pref = GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
			String deviceToken = pref.getString("deviceToken","");
			
			// An empty device token fails at once, before either request.
			if (deviceToken.isEmpty()) {
				notifySettingsError(Languages.getSomethingWrongHappened());
			} 
			else {
				Map <String, String> parameters = new ArrayMap<String, String>(); 
				parameters.put("webzine_id", Settings.getWebzineid());
				
				// The first call sends only webzine_id, with the push API auth headers and a
				// timeout of 10000.
				HttpResult response = GBNetworkManager.instance().get(GBApplication.getAppBaseUrl() + "/pushapi/listAutoPush/", parameters, PushAPIUtils.getAuthHeaders(), 10000);
				
				if (!response.is2XX()) {
					notifySettingsError(Languages.getSomethingWrongHappened());
					return;
				} 
				
				Map<String, GBPushSetting> pushSettingsMap;
				try {
					JSONObject json = new JSONObject(Utils.getTextFromStream(response.getDownloadStream()));
					JSONArray result = json.getJSONArray("result");

					
					pushSettingsMap = new LinkedHashMap<String, GBPushSetting>();
					
					int count = result.length();
					
					// Only active settings are kept, keyed by id in response order. The stored
					// object is built a second time from the same JSON entry.
					for(int i = 0; i < count; i++) {
						GBPushSetting settings = new GBPushSetting(result.getJSONObject(i));
						if (settings.isActive()) {
							pushSettingsMap.put(settings.getId(), new GBPushSetting(result.getJSONObject(i)));
						}
					}
					
				}
				catch(JSONException ex) {
					notifySettingsError(Languages.getSomethingWrongHappened());
					return;
				}
				
				
				
				// token and user_id are added to the same parameter map, so the second call also
				// carries webzine_id.
				parameters.put("token", deviceToken);
				parameters.put("user_id", GBAppApiUser.instance().getGBUserId());
				
				response = GBNetworkManager.instance().get(GBApplication.getAppBaseUrl() + "/pushapi/optedOutAutoPush/", parameters, PushAPIUtils.getAuthHeaders(), 10000);
				if (!response.is2XX()) {
					notifySettingsError(Languages.getSomethingWrongHappened());
					return;
				} 
				try {
					JSONObject json = new JSONObject(Utils.getTextFromStream(response.getDownloadStream()));
					JSONObject result = json.getJSONObject("result");
					JSONArray excluded = result.getJSONArray("excluded_autopushes");
					int count = excluded.length();
					
					// Excluded ids arrive as integers and are turned into strings to match the map
					// keys, so 17 matches key "17". Ids of settings missing from the active map
					// are ignored.
					for(int i = 0; i < count; i++) {
						String pushId = String.valueOf(excluded.getInt(i));
						
						if (pushSettingsMap.containsKey(pushId)) {
							GBPushSetting setting = pushSettingsMap.get(pushId);
							setting.setIsEnabled(false);
						}
					}
					
					// Groups settings by section id, keeping the order in which sections first
					// appear. Settings 1 (section A), 2 (B), 3 (A) with 2 excluded give A -> [1,
					// 3] and B -> [2 disabled].
					Map<String, List<GBPushSetting>> pushSettingsMapResult = new LinkedHashMap<String, List<GBPushSetting>>();
					
					for(GBPushSetting setting : pushSettingsMap.values()) {
						String subSection = setting.getSectionId();
						
						if (!pushSettingsMapResult.containsKey(subSection)) {
							pushSettingsMapResult.put(subSection, new ArrayList<GBPushSetting>());
						}
						
						pushSettingsMapResult.get(subSection).add(setting);
					}
					
					notifySettingsLoaded(pushSettingsMapResult);
				}
				catch(JSONException ex) {
					notifySettingsError(Languages.getSomethingWrongHappened());
				}
			}
			
		}
		
		/**
		 * Captures the listener strongly once it is confirmed present, then delivers the grouped
		 * map on the main thread.
		 */
		private void notifySettingsLoaded(final Map<String, List<GBPushSetting>> pushSettingsMap) {
			final PushSettingsCallback listener = mListener.get();
			if (listener != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						GBLog.d(TAG, "settings loaded");
						listener.onSettingsLoaded(pushSettingsMap);
					}
				});
			}
		}
		
		/**
		 * Error path with the same weak-reference handling. msg is always the generic wording from
		 * Languages in this class.
		 */
		private void notifySettingsError(final String msg) {
			final PushSettingsCallback listener = mListener.get();
			if (listener != null) {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						GBLog.d(TAG, "settings error");
						listener.onError(msg);
					}
				});
			}
		}
	}

    //=============================================================================================
    // Pushs
    //=============================================================================================

    private class PushDownloadRunnable extends DownloadRunnable {
        /**
         * Loads one page of push history. With useCache the cached page is reported first. The
         * page is then fetched with the push auth headers, each push is saved as "<id>.push", and
         * the page's id list is stored under getCorrespondancyFilenameForPushs.
         */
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
                // Pages start at 1. Zero or a negative page is reported as not retrieved, with no
                // request.
                if(mPage <= 0) {
                    notifyPushsNotRetrieved();
                } else {
                    if (useCache) {
                        PushsContainer container = new PushsContainer();
                        // The cache name includes the current user id, read again at each use. The
                        // cached page therefore belongs to whoever is signed in now.
                        container.pushs = getPushsInCache(mSectionId, mPage, GBAppApiUser.instance().getGBUserId());
                        if (container.pushs != null && !container.pushs.isEmpty()) {
                            GBLog.d(TAG, container.pushs.size() + " pushs retrieved from cache");
                            container.isLoadMore = isRTLM;
                            notifyPushsRetrieved(container);
                        }
                    }
                    // The network request always follows, even after a cache hit, so the listener
                    // can hear twice.
                    GBLog.d(TAG, "Refreshing pushs");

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

                        if (!pushsCache.getFile(correspondancyListName, false).exists())
                            correspondancyList = new ArrayList<>();
                        else
                            correspondancyList = (List<String>) pushsCache.getObject(correspondancyListName);

                        List<String> oldCorrespondancyList = new ArrayList<>(correspondancyList.size());
                        oldCorrespondancyList.addAll(correspondancyList);

                        // A body that is not JSON leaves o null, which leads to the not-retrieved
                        // branch below.
                        JSONObject o = null;
                        // Get JSONObject
                        try {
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

                                // Without isRTLM the page's list is rebuilt from scratch. With it,
                                // the new ids are appended to the stored list.
                                if(!isRTLM) {
                                    correspondancyList = new ArrayList<>();
                                }

                                // Get page items
                                int length = pushs.length();
                                // Every entry becomes a GBPush. An entry the constructor cannot
                                // read throws and the whole page is reported as not retrieved.
                                for (int i=0; i < length; i++) {
                                    push = new GBPush(pushs.getJSONObject(i));

                                    // Save in cache
                                    correspondancyList.add(push.getId());
                                    pushsList.add(push);
                                    pushsCache.saveObject(push, push.getId() + ".push");
                                }

                                // The list is written before the container is sent, so a cached
                                // read right after this callback sees the new page.
                                if(saveCorrespondancyList) {
                                    pushsCache.saveObject(correspondancyList, getCorrespondancyFilenameForPushs(mSectionId, mPage, GBAppApiUser.instance().getGBUserId()));
                                }

                                // nextPage is -1 on the last page and page + 1 otherwise. Page 3
                                // with last_page_index 5 gives 4, and page 5 gives -1. A missing
                                // last_page_index throws and the page is reported as not
                                // retrieved.
                                container.pushs = pushsList;

                                // Page infos
                                if (mPage == o.getInt("last_page_index")) {
                                    container.nextPage = -1;
                                } else {
                                    container.nextPage = mPage + 1;
                                }

                                // Empty cache
                                GBLog.i(TAG, "Flush cache START");
                                // Pruning runs only on a full refresh with a saved list when both
                                // lists are non-empty. The pushes left in the old list are then
                                // deleted.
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

        /**
         * For each stale id that still loads, two names are queued for deletion: the push's id and
         * its "<id>.push" file.
         */
        private void removeOldPushsFromCacheWithList(List<String> pushsToRemove) {
            ArrayList<String> filesToDelete = new ArrayList<String>();
            GBPush push;

            for (String id : pushsToRemove) {
                push = getPushByIdInCache(id);
                if (push != null) {
                    filesToDelete.add(push.getId());
                    filesToDelete.add(id + ".push");
                }
            }

            GBLog.i(TAG, "number pushs to delete " + filesToDelete.size());
            deletePushsInCache(filesToDelete);
        }

        private void deletePushsInCache(ArrayList<String> filesToDelete) {
            for (String filename : filesToDelete) {
                if (filename != null)
                    pushsCache.deleteFile(filename, true);
            }
        }

        /**
         * Delivers the page on the main thread if the listener is still reachable.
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
        /**
         * Posts params to a user search URL after trying for a fresh position. The [GEOLOC]
         * placeholder is replaced by "latitude,longitude", so 48.85 and 2.35 give "48.85,2.35", or
         * by a lone comma when no location is known. Cached results may be reported before the
         * request.
         */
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

                // The cached list and page infos are reported first when there are cached items.
                // The request below runs regardless.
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

                // updateSinglePosition gets 3000, and both outcomes end in requestAPI, so the
                // request happens with or without a fix. Each callback starts a new Thread for
                // requestAPI, which keeps the blocking network call off whatever thread delivers
                // the callback and outside PRIMARY_EXECUTOR.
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

        /**
         * Uses GBGeolocManager's last known location, not the one given to onGeolocSuccess. The
         * POST has a timeout of 15000.
         */
        private void requestAPI() {
            GBLog.d(TAG, "after");

            String url;
            Location l = GBGeolocManager.getInstance().getLastLocation();

            if (l == null) {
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

                // The stored list is read before parsing so that its contents survive as
                // oldCorrespondancyList for pruning.
                String correspondancyListName = getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName);
                List<String> correspondancyList;

                if (!itemsCache.getFile(correspondancyListName, false).exists())
                    correspondancyList = new ArrayList< String > ();
                else
                    correspondancyList = (List<String>) itemsCache.getObject(correspondancyListName);

                List<String> oldCorrespondancyList = new ArrayList<String>(correspondancyList.size());
                oldCorrespondancyList.addAll(correspondancyList);

                // Get JSONObject
                JSONObject o;
                // If even the fallback object cannot be built, the error is reported and the
                // method stops.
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
                    String stat = o.getString("stat");
                    if ("ok".equals(stat)) {
                        ItemsContainer container = new ItemsContainer();
                        container.isLoadMore = isRTLM;
                        JSONArray items;
                        GBItem item;

                        boolean isUser = false;
                        String appUserId = null;

                        // A "users" array switches to user items and reads the current user id, so
                        // the signed-in user can be left out of the list.
                        if(o.has("users")) {
                            items = o.getJSONArray("users");
                            isUser = true;
                            appUserId = GBAppApiUser.instance().getGBUserId();
                        } else {
                            items = o.getJSONArray("items");
                        }

                        List<GBItem> itemsList = new LinkedList<GBItem>();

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

                            // An item is kept when it is not a user, when no valid app user id is
                            // known, or when its unformatted id differs from that user id,
                            // ignoring case. Ids already in the list are skipped, which also drops
                            // repeats against the stored list when isRTLM appends.
                            if(item != null && (!isUser || (  (!Utils.isStringValid(appUserId) || (!appUserId.equalsIgnoreCase(item.getUnformattedId()))) )) ) {
                                if(!correspondancyList.contains(item.getId())) {
                                    correspondancyList.add(item.getId());
                                    itemsList.add(item);
                                    itemsCache.saveGBItem(item);
                                }
                            }
                        }

                        // Saved before page infos and pruning, so a later cached read sees exactly
                        // the ids kept above.
                        if(saveCorrespondancyList) {
                            itemsCache.saveObject(correspondancyList, getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName));
                        }

                        // next_page is kept only when it is not "null", "false" or "no" in any
                        // letter case and the page brought at least one item. "No" is therefore
                        // dropped too. In the sandbox app the local parameter is added to the kept
                        // value.
                        container.items = itemsList;

                        // Checks if there is a next page
                        if (o.has("next_page")) {
                            String nextPage = o.getString("next_page").toLowerCase();
                            if (!nextPage.equals("null") &&
                                    !nextPage.equals("false") &&
                                    !nextPage.equals("no")    &&
                                    itemsList.size() != 0) {

                                if (GBApplication.isSandboxApp()) {
                                    container.nextPage = Utils.addLocalParameterToQueryString(o.getString("next_page"));
                                } else {
                                    container.nextPage = o.getString("next_page");
                                }
                            }
                        }

                        // page_info wins over account_info. Either one is stored under the list's
                        // .pageinfo name when the factory returns non-null. A malformed one is
                        // only logged, so the items are still delivered.
                        try {
                            if(o.has("page_info")) {
                                GBPageinfos infos = GBPageInfosFactory.createItem(o.getJSONObject("page_info"));
                                if (infos != null) {
                                    itemsCache.saveObject(infos, getPageInfosFilename(mSectionId, mSubsectionIndex, mSortingName));
                                }
                                container.infos = infos;
                            }

                            else if(o.has("account_info")) {
                                GBPageinfos infos = GBPageInfosFactory.createItem(o.getJSONObject("account_info"));
                                if (infos != null) {
                                    itemsCache.saveObject(infos, getPageInfosFilename(mSectionId, mSubsectionIndex, mSortingName));
                                }
                                container.infos = infos;
                            }

                            else {
                                GBLog.i(TAG, "No page infos for these items");
                            }

                        } catch (JSONException jse) {
                            GBLog.e(TAG, "Error retrieving page infos for these items", jse);
                        }

                        // Pruning uses the same rule as the other loaders: full refresh, saved
                        // list, both lists non-empty.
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
         * Same file collection as the other list loaders, plus the photo URL of "user" items.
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
         * Captures the listener on the worker thread and calls it on the main thread.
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

    /*****************************************
     * 
     *
     * 		ITEMS
     * 
     *
     ******************************************/

    private class UsersDownloadRunnable extends DownloadRunnable {

        /**
         * POSTs params to a search URL and treats the answer like a list page. It may report the
         * cached list first, then saves items or users to itemsCache and lists their ids under the
         * section's correspondancy file. Repeated ids in one response are not filtered here,
         * unlike the geolocated variants.
         */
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

            // Cached items and page infos go out first. The listener then hears again after the
            // POST.
            if (useCache) {
                ItemsContainer cache = new ItemsContainer();
                cache.items = getItemsInCache(mSectionId, mSubsectionIndex, mSortingName);
                cache.infos = getPageinfosInCache(mSectionId, mSubsectionIndex, mSortingName);

                if (cache.items != null && !cache.items.isEmpty()) {
                    GBLog.d(TAG, cache.items.size() + " items retrieved from cache");
                    cache.isLoadMore = isRTLM;
                    notifyItemsRetrieved(cache);
                }
            }

            GBLog.d(TAG, "Refreshing items");

            HttpResult r = null;
            int timeout;
            // 10000 when an extended timeout was asked for, -1 otherwise.
            if (useExtendedTimeout) {
                timeout = 10000;
            }else {
                timeout = -1;
            }

            r = GBNetworkManager.instance().post(getUrl(), mParams, timeout);

            if (!r.is2XX()) {
                GBLog.e(TAG, "Items download went wrong, HTTP code " + r.getHTTPCode());
                notifyItemsNotRetrieved();
            }
            else {

                String correspondancyListName = getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName);

                List<String> correspondancyList = null;
                // With no correspondancy file yet, the old list is empty, so this first refresh
                // prunes nothing.
                if(itemsCache.getFile(correspondancyListName, false).exists() == false) {
                    correspondancyList = new ArrayList<String>();
                }
                else {
                    correspondancyList = (List<String>)itemsCache.getObject(correspondancyListName);
                }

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
                        // An unreadable body becomes a stat "ko" object and ends as not retrieved.
                        o = new JSONObject("{\"stat\" : \"ko\"}");
                    }

                    String stat = o.getString("stat");

                    if ("ok".equals(stat)) {

                        ItemsContainer container = new ItemsContainer();
                        container.isLoadMore = isRTLM;
                        JSONArray jArr;

                        String appUserId = null;
                        boolean isUser = false;

                        // A "users" array marks a user search. The app user's id is read once so
                        // that user can be filtered out of the results.
                        if(o.has("users")) {
                            jArr = o.getJSONArray("users");
                            isUser = true;
                            appUserId = GBAppApiUser.instance().getGBUserId();
                        } else {
                            jArr = o.getJSONArray("items");
                        }

                        List<GBItem> itemsList = new LinkedList<GBItem>();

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
                                if(!isUser || !Utils.isStringValid(appUserId)
                                        || !appUserId.equalsIgnoreCase(item.getUnformattedId())) {

                                    correspondancyList.add(item.getId());
                                    itemsList.add(item);
                                    itemsCache.saveGBItem(item);
                                }
                            }
                        }

                        // Stored before pruning, so the file always reflects the ids just
                        // delivered.
                        if (saveCorrespondancyList == true) {
                            itemsCache.saveObject(correspondancyList, getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName));
                        }

                        container.items = itemsList;

                        // "NULL", "False" or "no" lowercase to the rejected values. A non-empty
                        // page with any other next_page is passed on, with the local parameter
                        // added in the sandbox app.
                        if (o.has("next_page")) {
                            String nextPage = o.getString("next_page").toLowerCase();
                            if (!nextPage.equals("null") && !nextPage.equals("false") && !nextPage.equals("no") && itemsList.size() != 0) {
                                if (GBApplication.isSandboxApp()) {
                                    nextPage = Utils.addLocalParameterToQueryString(o.getString("next_page"));
                                } else {
                                    nextPage = o.getString("next_page");
                                }
                                container.nextPage = nextPage;
                            }
                        }

                        // Page infos from either key are cached under the list's .pageinfo name
                        // and attached to the container. A parse error there only logs.
                        try {
                            GBPageinfos item = null;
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

                        if (isRTLM == false && saveCorrespondancyList == true && correspondancyList.size() != 0 && oldCorrespondancyList.size() != 0)
                        {
                            // Match oldCorrespondancyList (before) with correspondancyList (new downloaded list)
                            // to get old values.
                            for( String idToDelete : correspondancyList)
                            {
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
            // There is no "user" branch here, so a stale user item has only its own file queued,
            // not its photo.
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
                if(filename != null)
                {
                    itemsCache.deleteFile(filename, true);
                }
            }
        }

        /**
         * Main-thread delivery through mHandler, skipped if the listener is gone.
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

	/**
	 * Geolocated loader for content sections, used by getItems when the content source asks for
	 * geolocation. Same flow as ItemsDownloadRunnable, but the URL gets the position through
	 * GBContentSource.putGeolocInUrl and the GET has a timeout of 30 * 1000.
	 */
	private class ItemsByGeolocDownloadRunnable extends DownloadRunnable
	{
		private final String TAG = ItemsByGeolocDownloadRunnable.class.getSimpleName();
		private WeakReference<ItemsListener> mListener;
		private String mSectionId;
		private int mSubsectionIndex;
		private String mSortingName;
		private boolean useCache;
		private boolean isRTLM;
		private boolean saveCorrespondancyList;

		
		public ItemsByGeolocDownloadRunnable(final String url, final ItemsListener li, final String sectionId, final int subsectionIndex, final String sortingName, final int weight, final boolean pUseCache, final boolean pIsRTLM, final boolean pSaveCorrespondancyList)
		{
			super(weight, url);
			// The constructor runs on the caller's thread, which the log records. run itself runs
			// on PRIMARY_EXECUTOR.
			GBLog.d(TAG, "On ItemsByGeolocDownloadRunnable created. Thread: " + Thread.currentThread().getName() + Thread.currentThread().getId());
			mListener = new WeakReference<ItemsListener>(li);
			mSectionId = sectionId;
			mSubsectionIndex = subsectionIndex;
			mSortingName = sortingName;
			useCache = pUseCache;
			isRTLM = pIsRTLM;
			saveCorrespondancyList = pSaveCorrespondancyList;
		}

		@Override
		public void run()
		{
			if (!Utils.isStringValid(mUrl))
			{
				GBLog.w(TAG, "No items to download for section " + mSectionId + " and subsection " + mSubsectionIndex);
			}
			else
			{
				// Cache report first, when any items are cached for this section, subsection and
				// sort.
				if (useCache)
				{
					ItemsContainer container = new ItemsContainer();
					container.items = getItemsInCache(mSectionId, mSubsectionIndex, mSortingName);
					container.infos = getPageinfosInCache(mSectionId, mSubsectionIndex, mSortingName);
					if (container.items != null && !container.items.isEmpty())
					{
						GBLog.d(TAG, container.items.size() + " items retrieved from cache");
						container.isLoadMore = isRTLM;
						notifyItemsRetrieved(container);
					}
				}
				
				GBLog.d(TAG, "Refreshing items");				
				// Both position outcomes lead to requestAPI on a new thread, so a failed fix still
				// loads the list, only without a position.
				GBLog.d(TAG, "before");
				
				// The API is requested once the position is known, or once locating has failed
				GBGeolocManager.getInstance().updateSinglePosition(3 * 1000, new GBGeolocManager.GBGeolocationUpdateListener()
				{
					@Override
					public void onGeolocSuccess(Location l)
					{
						new Thread(new Runnable() {
							public void run()
							{
								GBLog.d(TAG, "onGeolocSuccess");
								requestAPI();
							}
						}).start();
					}

					@Override
					public void onGeolocFailed()
					{
						new Thread(new Runnable() {
							public void run()
							{
								GBLog.d(TAG, "onGeolocFailed");
								requestAPI();
							}
						}).start();
					}
				});			
			}
		}
		
		private void requestAPI()
		{
			GBLog.d(TAG, "after");
			// The last known position may be null. putGeolocInUrl receives it as is.
			Location l = GBGeolocManager.getInstance().getLastLocation();
			
			String url = GBContentSource.putGeolocInUrl(getUrl(),  l);
			
			// No extra parameters or headers. A failed HTTP status reports not retrieved before
			// any cache work.
			HttpResult r = GBNetworkManager.instance().get(url, null, null, 30 * 1000);
			
			if (!r.is2XX())
			{
				GBLog.e(TAG, "Items download went wrong, HTTP code " + r.getHTTPCode());
				notifyItemsNotRetrieved();
			}
			else
			{
				String correspondancyListName = getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName);
				// Starts empty and takes the stored list when the file exists.
				List<String> correspondancyList = new ArrayList<String>();
				if(itemsCache.getFile(correspondancyListName, false).exists())
				{
					correspondancyList = (List<String>)itemsCache.getObject(correspondancyListName);
				}
				// Stays empty when the stored list reads back as null, so no pruning can follow in
				// that case.
				List<String> oldCorrespondancyList = new ArrayList<String>();
				if (correspondancyList != null) oldCorrespondancyList.addAll(correspondancyList);
				JSONObject o;
				
				try
				{
					try
					{
						o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
					}
					catch (Exception e)
					{
						o = new JSONObject("{\"stat\" : \"ko\"}");
					}
					
					String stat = o.getString("stat");
					if ("ok".equals(stat))
					{
						ItemsContainer container = new ItemsContainer();
						container.isLoadMore = isRTLM;
						JSONArray items;
						boolean isUser;
						String appUserId = null;

						if (o.has("users")) {
							items = o.getJSONArray("users");
							isUser = true;
							appUserId = GBAppApiUser.instance().getGBUserId();
						} else {
							items = o.getJSONArray("items");
							isUser = false;
						}

						List<GBItem> itemsList = new LinkedList<GBItem>();

						// A full refresh starts a new list. isRTLM appends to the stored one.
						if(!isRTLM)
							correspondancyList = new ArrayList<String>();

						for (int i = 0; i < items.length(); i++)
						{
							GBItem item;
							if (isUser) {
								item = GBItemFactory.createUserItem(items.getJSONObject(i));
							}
							else {
								item = GBItemFactory.createItem(items.getJSONObject(i));
							}
							
							// The logged-in user is left out of user lists, and duplicate ids are skipped
							if (item != null && (!isUser || !(Utils.isStringValid(appUserId) && appUserId.equalsIgnoreCase(item.getUnformattedId())))  && !correspondancyList.contains(item.getId()))
							{
								correspondancyList.add(item.getId());
								itemsList.add(item);
								itemsCache.saveGBItem(item);
							}
						}				
						
						// Saved under the same name it was read from, built from section,
						// subsection and sort.
						if(saveCorrespondancyList)
							itemsCache.saveObject(correspondancyList, getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName));
						
						container.items = itemsList;
						
						// next_page is lowercased only for the checks. The value kept is the
						// original string, with the local parameter added in the sandbox app.
						if (o.has("next_page"))
						{
							String nextPage = o.getString("next_page");
							
							nextPage = nextPage.toLowerCase();
							if (!nextPage.equals("null") && !nextPage.equals("false") && !nextPage.equals("no") && itemsList.size() != 0)
							{
								if(GBApplication.isSandboxApp())
									container.nextPage = Utils.addLocalParameterToQueryString(o.getString("next_page"));
								else
									container.nextPage = o.getString("next_page");
							}
						}
						
						// Fetching page infos if specified
						try
						{
							// page_info first, then account_info. A parse error only logs.
							GBPageinfos item;
							if (o.has("page_info"))
							{
								item = GBPageInfosFactory.createItem(o.getJSONObject("page_info"));
								if (item != null)
								{
									itemsCache.saveObject(item, getPageInfosFilename(mSectionId, mSubsectionIndex, mSortingName));
								}
								container.infos = item;
							}
							else if (o.has("account_info"))
							{
								item = GBPageInfosFactory.createItem(o.getJSONObject("account_info"));
								if (item != null)
								{
									itemsCache.saveObject(item, getPageInfosFilename(mSectionId, mSubsectionIndex, mSortingName));
								}
								container.infos = item;
							}
							else
							{
								GBLog.i(TAG, "No page infos for these items");
							}
						}
						catch (JSONException jse)
						{
							GBLog.e(TAG, "Error retrieving page infos for these items", jse);
						}
						
						GBLog.i(TAG, "Flush cache START");
						// The stale-item flush runs only on a full refresh with a saved list, when
						// both lists are non-empty.
						if(!isRTLM && saveCorrespondancyList && correspondancyList.size() != 0 && oldCorrespondancyList.size() != 0)
						{
							for(String idToDelete : correspondancyList)
							{
								if(oldCorrespondancyList.contains(idToDelete))
									oldCorrespondancyList.remove(idToDelete);
							}
							if(oldCorrespondancyList.size() != 0)
							{
								removeOldItemsFromCacheWithList(oldCorrespondancyList);
							}
						}
						GBLog.i(TAG, "Flush cache END");
						notifyItemsRetrieved(container);
					}
					else
					{
						notifyItemsNotRetrieved();
					}
				} catch (Exception e)
				{
					GBLog.e(TAG, "Problem downloading items", e);
					// Problem while parsing the JSON or the URL is
					// not a proper JSON (but a plain HTML page for
					// example)
					notifyItemsNotRetrieved();
				}
			}
		}
		
		/**
		 * Collects images, thumbnails, user photos and item files for each stale id still in the
		 * cache.
		 */
		private void removeOldItemsFromCacheWithList(List<String> itemsToRemove)
		{
			ArrayList<String> filesToDelete = new ArrayList<String>();
			for(String id : itemsToRemove)
			{
				GBItem item = getItemByIdInCache(id);
				if(item != null)
				{
					if(item.getType().equals("article"))
					{
						GBArticle article = (GBArticle)item;
						List<GBItemPhoto> photoList = article.getImages();
						for(GBItemPhoto photo : photoList)
						{
							if(photo != null)
								filesToDelete.add(photo.getUrl());
						}
						filesToDelete.add(article.getThumbnail());
						filesToDelete.add(article.getLargeThumbnail());
					}
					else if(item.getType().equals("photo"))
					{
						GBPhoto photo = (GBPhoto)item;
						List<GBPhoto.GBPhotoImage> photoList = photo.getImages();
						for(GBPhoto.GBPhotoImage image : photoList)
						{
							if(image != null)
								filesToDelete.add(image.getUrl());
						}
					}
					else if(item.getType().equals("sound"))
					{
						GBSound sound = (GBSound)item;
						List<GBItemPhoto> photoList = sound.getImages();
						for(GBItemPhoto photo : photoList)
						{
							if(photo != null)
								filesToDelete.add(photo.getUrl());
						}
						filesToDelete.add(sound.getThumbnail());
					}
					else if(item.getType().equals("video"))
					{
						GBVideo video = (GBVideo)item;
						filesToDelete.add(video.getThumbnail());
						filesToDelete.add(video.getLargeThumbnail());
						filesToDelete.add(video.getImage());
					}
					else if(item.getType().equals("user"))
					{
						GBUser user = (GBUser)item;
						filesToDelete.add(user.getUrlPhoto());
					}						
					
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
				if(filename != null)
				{
					itemsCache.deleteFile(filename, true);
				}
			}
		}

		/**
		 * Posts the container to the main thread if the listener still exists.
		 */
		private void notifyItemsRetrieved(final ItemsContainer container)
		{
			final ItemsListener il = mListener.get();
			if (il != null)
			{
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						GBLog.d(TAG, "Notify items retrieved");
						il.itemsRetrieved(container);
					}
				});
			}
		}

		private void notifyItemsNotRetrieved()
		{
			final ItemsListener il = mListener.get();
			if (il != null)
			{
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						GBLog.d(TAG, "Notify items not retrieved");
						il.itemsNotRetrieved();
					}
				});
			}
		}
	}

	/**
	 * Fetches one image for loadItemImage. It tries the disk file saved under the URL, then the
	 * network, fills the memory cache and hands the bitmap to the view. Results reach the view
	 * only while this runnable is still the one attached to it.
	 */
	public class ImageDownloadRunnable extends DownloadRunnable
	{
		private final String TAG = ImageDownloadRunnable.class.getSimpleName();
		private WeakReference<ImageView> mImage;
		private OnLoadItemImageListener mOnLoadItemImageListener;
		private int mDecodedWidth;
		private int mDecodedHeight;
		private boolean mDoFading;
		/**
		 * Duration of the fade-in handed to TransitionDrawable.startTransition, so 300 ms.
		 */
		private int mFadingTime = 300;
		/**
		 * When false, the downloaded file is deleted from itemsCache right after decoding and only
		 * the memory copy remains.
		 */
		private boolean mSaveImageInCache = false;
		private boolean mApplyBlur = false;
		private boolean mDoResize = true;


		public ImageDownloadRunnable(final String url, final ImageView iv, int weight, boolean doFading, boolean saveImageinCache, boolean applyBlur, boolean doResize, OnLoadItemImageListener onLoadItemImageListener)
		{
			super(weight, url);
			mImage = new WeakReference<ImageView>(iv);
			// The target size is the view's size when the task is created. A view not laid out yet
			// passes 0 x 0 to the decoder and the memory cache.
			mDecodedWidth = iv.getWidth();
			mDecodedHeight = iv.getHeight();
			mDoFading = doFading;
			mSaveImageInCache = saveImageinCache;
			mApplyBlur = applyBlur;
			mDoResize = doResize;
			mOnLoadItemImageListener = onLoadItemImageListener;
		}

		@Override
		public void run()
		{
			Bitmap bmp = null;
			// A thread already interrupted, for example by cancel(true) from cancelPotentialWork,
			// skips all work and sends no callback.
			if (!Thread.currentThread().isInterrupted())
			{
				// The disk lookup runs only while this runnable is still attached to the view,
				// that is, while the view has not been reused for another URL.
				if ((getAttachedImageView() != null))
				{
					if(itemsCache.getFile(getUrl(), false).exists())
					{
						final String absolutePath = itemsCache.getFile(getUrl(), false).getAbsolutePath();
						bmp = ImageResizer.decodeSampledBitmapFromFile(absolutePath, mDecodedWidth, mDecodedHeight);
						GBLog.d(TAG, "Thumb " + getUrl() + " retrieved from disk cache");
					}
				}

				if (bmp == null && getAttachedImageView() != null)
				{
					GBLog.d(TAG, "[" + getUrl() + "]");
					// Else, the HTTP call is done
					final HttpResult r = GBNetworkManager.instance().get(getUrl(), null);
					// An HTTP failure sends onImageLoadedFailed on the main thread and stops. A
					// decode that yields null later sends neither callback.
					if (!r.is2XX())
					{
						mHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								if (mOnLoadItemImageListener != null)
									mOnLoadItemImageListener.onImageLoadedFailed();
							}
						});
						GBLog.e(TAG, "Thumb download went wrong");						
						return;
					}
					else
					{
						// The bytes are saved to itemsCache and decoded from there at the target
						// size. When the caller did not want disk caching, the file is deleted
						// right after decoding.
						saveImageWaitingDataStream(r.getDownloadStream(), getUrl());
						bmp = itemsCache.getBitmap(getUrl(), mDecodedWidth, mDecodedHeight);
						if(!mSaveImageInCache)
						{
							itemsCache.deleteFile(getUrl(), true);
						}
					}
				}
				
				if (bmp != null)
				{
					// Blurring uses a fixed level of 20. The result is cached under url + "blur",
					// the key loadItemImage looks up for blurred requests.
					if(mApplyBlur)
					{
						bmp = Blur.fastblur(GBApplication.getAppContext(), bmp, 20);
						memCache.addBitmapToCache(getUrl() + "blur", bmp, mDecodedWidth, mDecodedHeight, mDoResize);
					}
					else
					{
						memCache.addBitmapToCache(getUrl(), bmp, mDecodedWidth, mDecodedHeight, mDoResize);
					}
					setImageBitmap(bmp);
				}
			}
		}

		/**
		 * Runs on the worker thread. It waits while mPauseWork is set, checks again that the view
		 * still belongs to this task, and posts the view update to the main thread. An interrupt
		 * during the wait ends the method without any update.
		 */
		private void setImageBitmap(final Bitmap bitmap)
		{
			if (Thread.currentThread().isInterrupted())
			{
				GBLog.d(TAG, "INTERRUPTED");
			}
			else
			{
				try
				{
					// Waits as long as mPauseWork is true
					synchronized (mPauseWorkLock)
					{
						while (mPauseWork)
						{
							GBLog.d(TAG, "WAIT");
							mPauseWorkLock.wait();
						}
					}
				}
				catch (InterruptedException exc)
				{
					GBLog.d(TAG, "Interrupted");
					return;
				}

		        // Checked again after the wait because the view may have been handed to another
		        // download in the meantime.
		        final ImageView imageView = getAttachedImageView();
				if (imageView != null)
				{
					GBLog.v(TAG, "Drawable set!");
					synchronized (mUpdateUiLock)
					{
						// Only the post happens under mUpdateUiLock. The view change itself runs
						// later on the main thread.
						mHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								if (mOnLoadItemImageListener != null)
									mOnLoadItemImageListener.onImageLoadedSuccess();

								imageView.setVisibility(View.VISIBLE);

								// Fading goes from a transparent ColorDrawable to the bitmap.
								// Either branch replaces the AsyncDrawable, so getRunnable no
								// longer finds this task afterwards.
								if (mDoFading)
								{
									Resources res = GBApplication.getAppResources();
									Drawable startDrawable = new ColorDrawable(0);
									BitmapDrawable endDrawable = new BitmapDrawable(res, bitmap);
									TransitionDrawable td = new TransitionDrawable(new Drawable[] {startDrawable, endDrawable});
									imageView.setImageDrawable(td);
									td.startTransition(mFadingTime);
								}
								else
								{
									imageView.setImageBitmap(bitmap);
								}
							}
						});
					}
				}
			}
		}

		/**
		 * Returns the view only if it still shows an AsyncDrawable whose runnable is this very
		 * object. A collected view, a finished load or a newer request all give null.
		 */
		private ImageView getAttachedImageView()
		{
	        ImageView imageView = mImage.get();
	        DownloadRunnable bitmapWorkerTask = getRunnable(imageView);

	        if (this == bitmapWorkerTask) {
	            return imageView;
	        }

	        return null;
		}
	}

	
	/**
	 * Startup sequence run by init on AsyncTask's background thread. Order matters: assets and
	 * migration first, then settings, languages, loyalty calls, geopushs and the API user.
	 * onPostExecute reports the result on the main thread.
	 */
	private class LaunchAsyncTask extends AsyncTask<Void, Void, Boolean>
	{

        /**
         * Set by processSettings and read only by the geopush step. A failure is logged, and the
         * later steps still run.
         */
        private boolean initSettingsOk = false;

        @Override
        protected Boolean doInBackground(Void... arg0) {

            // When running in sandbox, no launch of the copy process with preloaded items
            if (!GBApplication.isSandboxApp()) {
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
                // Loyalty requests start only when the loyalty module exists in the settings just
                // processed.
                LoyaltyManager.instance().getRewardListGeoTargetAPI(GBApplication.getAppContext());
            }

            // Retrieve the user's club card details
            if(Settings.isModulePresent(SettingsConstants.ModuleType.LOYALTY) && Settings.getGbsettingsSectionsClubcardenabled(Settings.getLoyaltyCardPunchSectionId())) {
                // The club card call also needs the card option turned on for the loyalty card
                // section.
                LoyaltyManager.instance().getUserClubCardDetailsAPI();
            }

            // Geopushs are fetched only after a successful settings pass, and only when beacons or
            // geofences are not both disabled.
            if (initSettingsOk && (!Settings.getGbsettingsBeaconDisabled() || !Settings.getGbsettingsGeofenceDisabled())) {
                retrieveAndSaveGeoPushsList();
            }

            // Runs on this background thread, so the user sync finishes before init reports.
            GBApiUserManager.instance().doGetuserSynchronously();

            // Success means a settings timestamp is stored. That holds after any earlier
            // successful update, even if this run's processSettings failed. A first launch that
            // cannot fetch settings, or whose app is inactive, reports false.
            return getSettingsTimestamp() > 0;
        }

        /**
         * Only logged. A language failure does not change the init result.
         */
        private boolean initLanguagesOk = false;

        /**
         * Weak so a finished screen can be collected during a long startup. Progress and the final
         * result are then silently dropped.
         */
        private WeakReference<InitListener> listener = null;

        public LaunchAsyncTask(InitListener _listener) {
            super();

            listener = new WeakReference<InitListener>(_listener);
        }

        /**
         * Display progression to callback
         * @param current current progression
         * @param total total number, value will be arrange between 0 and 100
         */
        private void showProgression(int current, int total) {

            // Integer percentage, so 3 of 8 gives 300 / 8 = 37.
            int percentage =  ((current*100) / total);

            GBLog.i(TAG, String.format("Progression %d/%d (%d%%)", current, total, percentage));

            // The listener is held weakly, so get() returns null once it has been collected, and
            // progress is then not reported.
            InitListener l = listener.get();
            if (l != null) {
                l.onInitProgress(percentage);
            }
        }


        /**
         * This method will remove from httpResURLsWithMissingFile files already present in cache
         * @param httpResURLsWithMissingFile
         * @return the cache file names of all given urls
         */
        private ArrayList<String> removeFilesInCacheAndRetrieveAllFilesName
                (Set<String> httpResURLsWithMissingFile){

            // Returns the on-disk names for every URL in the set. As a side effect it removes from
            // the set the URLs whose file already exists, leaving only what must be downloaded.
            // The array copy lets the loop remove from the set while walking it.
            String[] httpResURLArray = new String[httpResURLsWithMissingFile.size()];
            httpResURLsWithMissingFile.toArray(httpResURLArray);

            ArrayList<String> allImagesNames = new ArrayList<String>();

            for (String relativePathFileName : httpResURLArray) {
                File httpResFile = settingsCache.getFile(relativePathFileName, false);

                allImagesNames.add(httpResFile.getName());

                if (httpResFile.exists()) {
                    httpResURLsWithMissingFile.remove(relativePathFileName);
                }
            }

            return allImagesNames;
        }

        /**
         * Retrieve the cache file names of all given urls
         * @param httpResURLsWithMissingFile
         */
        private ArrayList<String> retrieveFilesNamesFromUrl
                (Set<String> httpResURLsWithMissingFile){

            // Like removeFilesInCacheAndRetrieveAllFilesName but removes nothing. It is used for
            // HTML files, which processSettings downloads again on every settings update.
            String[] httpResURLArray = new String[httpResURLsWithMissingFile.size()];
            httpResURLsWithMissingFile.toArray(httpResURLArray);

            ArrayList<String> allImagesNames = new ArrayList<String>();

            for (String relativePathFileName : httpResURLArray) {
                File httpResFile = settingsCache.getFile(relativePathFileName, false);
                allImagesNames.add(httpResFile.getName());
            }

            return allImagesNames;
        }

        /**
         * Look for plugins files in cache and retrieve all cached url
         * @param setPluginResURLsWithMissingFiles
         * @return return the list of files
         * @throws UnsupportedEncodingException
         */
        private ArrayList<String> removePluginsFilesInCacheAndRetrieveAllFileNames
        (Set<String> setPluginResURLsWithMissingFiles) throws UnsupportedEncodingException
        {
            // Compares against the URL list saved by the previous run in "settings_plugin_urls",
            // not against files on disk. URLs listed there are dropped from the set. Names come
            // from getPluginFilenameFromUrl minus the leading slash, so "/plugins/42/app.js"
            // becomes "plugins/42/app.js". URLs that give no name add nothing.
            String[] pluginURLArray = new String[setPluginResURLsWithMissingFiles.size()];
            setPluginResURLsWithMissingFiles.toArray(pluginURLArray);

            Set<String> cachedPluginsURLs = getPluginsUrlFromTextFileInCache();

            ArrayList<String> allFilesNames = new ArrayList<String>();
            //Urls already listed in cache are removed from the missing set,
            //and the file names of all urls are collected
            for (String relativePathFileName : pluginURLArray) {

                // A null set means no previous list, so every plugin URL stays in the set to
                // download.
                if (cachedPluginsURLs != null && cachedPluginsURLs.contains(relativePathFileName)){
                    setPluginResURLsWithMissingFiles.remove(relativePathFileName);
                }

                // The loop variable is reused for the derived name. The URL itself was already
                // used above for the removal.
                relativePathFileName = getPluginFilenameFromUrl(relativePathFileName);
                if(relativePathFileName != null){
                    allFilesNames.add(relativePathFileName.substring(1));
                }
            }

            return allFilesNames;
        }

        /**
         * Return a not hashed file name from a relative url
         * @param relativePluginFileUrl url containing section/{id}/ or root/scratch/
         * @return a name like /plugins/{id}/{file} or /scratch/{file}, or null
         * @throws UnsupportedEncodingException
         */
        private String getPluginFilenameFromUrl(String relativePluginFileUrl)
                throws UnsupportedEncodingException {

            // Takes the text after the last slash up to any '?', URL-decodes it, and places it in
            // the plugin folder of the section number found in the URL, or in /scratch/ for
            // root/scratch/ URLs. ".../section/42/my%20app.js?v=3" gives "/plugins/42/my app.js".
            // URLs with neither marker give null.
            String resultFileName = null;

            /* REGEX TO CATCH FILENAME IN GIVEN URL  (last string after / no including ?)*/
            Pattern p = Pattern.compile(".*/([^\\?]+)"); //cap group 1 -> filename
            Matcher m = p.matcher(relativePluginFileUrl);

            /* REGEX TO CATCH SECTION VALUE IN GIVEN URL */
            Pattern pSection = Pattern.compile("section/(\\d+)/"); //cap group 1 -> section
            Matcher mSection = pSection.matcher(relativePluginFileUrl);

            // Decoding happens before the name check, so an encoded separator such as "a%2Fb"
            // becomes "a/b" and is refused.
            if(m.find()) {
                String decodedFileName = URLDecoder.decode(m.group(1), "UTF-8");
                if (!isSingleFileName(decodedFileName)) {
                    return null;
                }
                if (mSection.find()){
                    resultFileName = "/plugins/" + mSection.group(1) + "/"+ decodedFileName;
                } else if (relativePluginFileUrl.contains("root/scratch/")) {
                    resultFileName = "/scratch/" + decodedFileName;
                }
            }

            return resultFileName;
        }

        /**
         * Keeps a decoded name to one path element inside the plugin or scratch folder. Empty
         * names, names with '/', '\\' or NUL, and "." or ".." are rejected.
         */
        private boolean isSingleFileName(String fileName) {
            return fileName.length() > 0
                    && fileName.indexOf('/') < 0
                    && fileName.indexOf('\\') < 0
                    && fileName.indexOf('\0') < 0
                    && !fileName.equals(".")
                    && !fileName.equals("..");
        }

        /**
         * Get all settings files in caches but exclude all LangueLang_json
         * @return
         */
        private ArrayList<String> getAllSettingsFilesInCachesWithoutJsonsAndTimestamps(){

            // Lists the root of the settings cache and takes out the bookkeeping files so they are
            // never deleted as unused: the current language's JSON and timestamp, settings JSON
            // and timestamp, the plugin URL list, and the stored app version. Each name is tried
            // first in the two-argument getFile form and, if not listed, in the three-argument
            // form.
            ArrayList<String> allSettingsFilesInCache = settingsCache.getAllFilesNamesInCacheRootDirectory();

            if(allSettingsFilesInCache.size() != 0){

                // Only the current language is protected here. Other languages' "<id>__json" files
                // remain candidates unless the new settings name them.
                String[] jsonsAndtimestampFileNames = new String[]{Settings.getLang() + "_timestamp",
                        Settings.getLang() + "__json", "settings_json", "settings_timestamp",
                        "settings_plugin_urls", "gbapp_version"};

                for (String UIJsonCacheFileName : jsonsAndtimestampFileNames) {
                    String fileName = settingsCache.getFile(UIJsonCacheFileName, false).getName();

                    //Hashed
                    if(allSettingsFilesInCache.contains(fileName)){
                        allSettingsFilesInCache.remove(fileName);
                    }
                    //Not hashed
                    else{
                        fileName = settingsCache.getFile(UIJsonCacheFileName, false, false).getName();
                        if(allSettingsFilesInCache.contains(fileName)){
                            allSettingsFilesInCache.remove(fileName);
                        }
                    }
                }
            }

            return allSettingsFilesInCache;
        }

        /**
         * Delete all settings unused files form cache
         * @param allFilesToDeleteList
         */
        private void deleteAllSettingsUnusedFiles(ArrayList<String> allFilesToDeleteList){

            // Deletes by the name the directory listing returned, with the false flag.
            for (String fileName : allFilesToDeleteList){
                if(fileName != null){
                    settingsCache.deleteFile(fileName, false);
                }
            }
        }

        /**
         * Get the plugins URL store in text file
         * @return the stored urls, or null if none
         */
        private Set<String> getPluginsUrlFromTextFileInCache(){
            // One URL per line, as written by savePluginfilesUrlsInCachesettingsCache. An empty or
            // missing file gives null, not an empty set, and the caller checks for null.
            File pluginsURLFile = settingsCache.getFile("settings_plugin_urls", false);

            Set<String> pluginsUrlsInCache = new HashSet<String>();

            if(pluginsURLFile.exists()) {
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(pluginsURLFile));
                    for (String url; (url = reader.readLine()) != null; ) {
                        pluginsUrlsInCache.add(url);
                    }

                    reader.close();

                } catch (Exception e) {
                    GBLog.e(TAG, "problem while reading plugins urls in cache", e);
                }
            }

            // Read errors also end here with whatever lines were read, or null if none.
            if(pluginsUrlsInCache.size() == 0){
                pluginsUrlsInCache = null;
            }

            return pluginsUrlsInCache;
        }

        /**
         * save all urls line by line in text file in cache which will be use to compare with next init process
         * @param pluginsURLs
         */
        private void savePluginfilesUrlsInCachesettingsCache(Set<String> pluginsURLs){
            // FileWriter without append replaces the file, so the list always holds exactly the
            // last update's full plugin set, including URLs that were already cached.
            String[] pluginURLArray = new String[pluginsURLs.size()];
            pluginsURLs.toArray(pluginURLArray);

            try{

                FileWriter writer = new FileWriter(settingsCache.getFile("settings_plugin_urls", true));

                for (String relativePathFileName : pluginsURLs) {
                    writer.write(relativePathFileName+"\n");
                }

                writer.close();

            } catch (Exception e){
                GBLog.e(TAG, "Can't writing plugins url in text file", e);
            }
        }


        /**
         * Download the settings images and save them in cache
         * @param resMapSettings absolute url to relative path
         * @param nbrFilesToDownload
         */
        private void startNewDownloadSettingsImages(Map<String, String> resMapSettings, int nbrFilesToDownload){

            // Batch path for many images. One POST to getPublishedFiles returns a text stream in
            // which a URL line opens a file, the dashed separator line closes it, and every other
            // line is Base64-decoded and passed to saveData under the relative path mapped from
            // that URL. Lines outside an open file are ignored. Failures are only logged, and the
            // per-file loop in processSettings fetches anything still missing.
            Set<String>imagesUrls = resMapSettings.keySet();

            GBLog.d(TAG, "New Download process with  " + imagesUrls.size() + " images");

            try{

                // The false passed last is an option of GBNetworkManager.post. The timeout is
                // 20000.
                HttpResult r = GBNetworkManager.instance().post(
                        GBApplication.getAppBaseUrl()+"/apiv3/getPublishedFiles",
                        getParamsForPublishedFiles(imagesUrls),
                        20000,
                        false);

                if(!r.is2XX()){
                    GBLog.w(TAG, "Impossible to submit POST request");
                }else{

                    BufferedReader reader = new BufferedReader(new InputStreamReader(r.getDownloadStream()));

                    int downloadCompleteFlag = 0;
                    String relativePathFileName = null;

                    // Progress advances once per saved content line, against the overall total
                    // from processSettings.
                    for (String line; (line = reader.readLine()) != null; ){

                        if(line.startsWith("http://")||line.startsWith("https://")){
                            relativePathFileName = resMapSettings.get(line);
                        }
                        //------ Signals the end of a file
                        else if(line.contentEquals("----------------")){
                            relativePathFileName = null;
                        }
                        //------ Other lines = image's content
                        else{
                            if(Utils.isStringValid(relativePathFileName)){
                                settingsCache.saveData(Base64.decode(line, Base64.DEFAULT), relativePathFileName);

                                downloadCompleteFlag++;
                                showProgression(downloadCompleteFlag, nbrFilesToDownload);
                            }
                        }
                    }

                    reader.close();
                }

            }catch (Exception e) {
                GBLog.e(TAG, "Eror while posting UploadTicket ", e);
            }
        }


        /**
         * Download the plugin files and save them in cache
         * @param resMapSettings absolute url to relative path
         * @return true if the response was read
         */
        private boolean startNewDownloadSettingsPlugins(Map<String, String> resMapSettings){

            // Same stream format as the image batch, but names come from getPluginFilenameFromUrl
            // and data is saved with the extra false flag like the per-file plugin path. Returns
            // true once the whole response has been read. processSettings then counts every plugin
            // file as done and skips the per-file loop.
            boolean fileAreWell = false;

            GBLog.d(TAG, "New Download process with  " + resMapSettings.size() + " plugin files");

            try{
                HttpResult r = GBNetworkManager.instance().post(
                        GBApplication.getAppBaseUrl()+"/apiv3/getPublishedFiles",
                        getParamsForPublishedFiles(resMapSettings.keySet()),
                        20000,
                        false);


                if(!r.is2XX()){
                    GBLog.w(TAG, "Impossible to submit POST request");
                }else{

                    BufferedReader reader = new BufferedReader(new InputStreamReader(r.getDownloadStream()));

                    String relativePathFileName = null;

                    // The first pass sees an empty line, which matches neither marker and is
                    // ignored because no file is open yet.
                    for (String line = ""; line != null;  line = reader.readLine()){

                        if(line.startsWith("http://")||line.startsWith("https://")){
                            String pluginsURL = resMapSettings.get(line);
                            if(Utils.isStringValid(pluginsURL)){
                                relativePathFileName = getPluginFilenameFromUrl(pluginsURL);
                            }else{
                                relativePathFileName = null;
                            }
                        }
                        //------ Signals the end of a file
                        else if(line.contentEquals("----------------")){
                            relativePathFileName = null;
                        }
                        //------ Other lines = file's content
                        else{
                            if(Utils.isStringValid(relativePathFileName)){
                                settingsCache.saveData(Base64.decode(line, Base64.DEFAULT), relativePathFileName, false);
                            }
                        }
                    }

                    reader.close();
                    fileAreWell = true;
                }

            }catch (Exception e) {
                GBLog.e(TAG, "Eror while posting UploadTicket ", e);
            }

            return fileAreWell;
        }

        /**
         * Joins all URLs into one "files[]" value separated by "&files[]=". For URLs a and b the
         * builder holds "&files[]=a&files[]=b", and removing the first separator leaves
         * "a&files[]=b". format is set to text, the line format both batch readers parse.
         */
        private Map<String, String> getParamsForPublishedFiles(Set<String> imagesUrls){

            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("format", "text");

            StringBuilder builder = new StringBuilder();

            for(String imageUrl : imagesUrls) {
                builder.append("&files[]=").append(imageUrl);
            }

            // replaceFirst takes a regex, hence the escaped brackets. Only the leading separator
            // is removed.
            params.put("files[]", builder.toString().replaceFirst("&files\\[\\]=", ""));

            return params;
        }

        /**
         * Map each absolute url to its relative path
         * @param resourceUrls relative paths
         * @param baseURL
         * @return absolute url to relative path
         */
        private Map<String, String> getSettingsResourceAbsoluteUrlMap(Set<String> resourceUrls,
                                                                      String baseURL)
        {
            // Keys are absolute URLs built against the settings base URL, and values are the
            // relative paths used as cache names. Two relative paths resolving to the same
            // absolute URL keep only the last one put.
            Map<String, String> absoluteUrlToRelativePathMap = new HashMap<String, String>();

            for (String relativePathFileName : resourceUrls) {
                String absolutePathFileName = GBLinksManager.buildAbsoluteUrl(relativePathFileName, baseURL);
                absoluteUrlToRelativePathMap.put(absolutePathFileName, relativePathFileName);
            }

            return absoluteUrlToRelativePathMap;
        }

        // Traite les Settings pour voir s'il y a des modification à faire dans les
        // différents fichiers / ressources
        private boolean processSettings() {
            // Returns true when settings are up to date, when the app is inactive, or when the
            // update completes. Returns false when the settings request fails, when an image or
            // font download fails, or when anything throws. Files are written before the new JSON
            // and timestamp, so an interrupted run keeps the old timestamp and is retried at the
            // next launch.
            try {
                GBLog.important(TAG, "processing settings");

                // Ouverture du JSON de conf
                JsonNode tempSettings = null;
                // Read before any download so the comparison uses the last completed update.
                long oldSettingsTimestamp = getSettingsTimestamp();

                boolean settingsDownloadOk = false;

                for (int i = 1; i <= CommonConstants.NB_AUTHENT_RETRY; i++) {

                    GBLog.important(TAG, "Attempt #" + i + " to get settings");
                    HashMap<String, String> settingsParams = new HashMap<String, String>(2);
                    settingsParams.put("platform", "android");

                    // "10" is sent as the version when the package info cannot be read. The
                    // sandbox request sends no version at all.
                    String binaryVersion = "10";
                    try {
                        PackageInfo pInfo = GBApplication
                                .getAppContext()
                                .getPackageManager()
                                .getPackageInfo(
                                        GBApplication.getAppContext().getPackageName(), 0);
                        binaryVersion = String.valueOf(pInfo.versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        GBLog.e(TAG, "problem with binary version", e);
                    }
                    HttpResult result;
                    // The sandbox app asks for local settings and sends only the platform.
                    if (GBApplication.isSandboxApp()) {
                        result = GBNetworkManager
                                .instance()
                                .get(GBApplication.getAppBaseUrl()
                                        + "/apiv4/getLocalSettings", settingsParams);
                    } else {
                        GBLog.important(TAG, "binaryVersion = " + binaryVersion);
                        settingsParams.put("version", binaryVersion);
                        // A custom settings URL is used only when it starts with "http". Any other
                        // value selects the default getSettings endpoint.
                        String customURL = GBApplication.getAppCustomSettingsUrl();
                        if (!customURL.startsWith("http")) {
                            result = GBNetworkManager
                                    .instance()
                                    .get(GBApplication.getAppBaseUrl()
                                            + "/apiv4/getSettings", settingsParams);
                        } else {
                            result = GBNetworkManager.instance().get(customURL,
                                    settingsParams);
                        }
                    }
                    if (!result.is2XX()) {
                        GBLog.e(TAG, "Settings impossible to download");
                        return false;
                    }
                    // The activity flag is updated from every settings response. An inactive app
                    // returns true without touching any cached file.
                    GBApplication.setAppActive(isAppActive(result));
                    if (!GBApplication.isAppActive()) {
                        // when the app is inactive, there is nothing else to do
                        return true;
                    }

                    // Check if the new settings timestamp is newer
                    GBLog.d(TAG, "Old settings timestamp : " + oldSettingsTimestamp
                            + ", new : " + result.getLastModifiedTimestamp());
                    // The stored timestamp is the time of the last local update, so a server
                    // version modified at or before it counts as current. With stored 1000 and
                    // server 900 or 1000, nothing is downloaded.
                    if (oldSettingsTimestamp >= result.getLastModifiedTimestamp()) {
                        GBLog.i(TAG, "According to timestamp, settings up to date");
                        return true;
                    } else {
                        // The settings need to be processed
                        String settings = Utils.getTextFromStream(result
                                .getDownloadStream());
                        GBLog.i(TAG, "According to timestamp, settings need update");
                        ObjectMapper mapper = new ObjectMapper();
                        tempSettings = mapper.readValue(settings, JsonNode.class);
                        settingsDownloadOk = true;
                        break;
                    }
                }
                if (settingsDownloadOk) {

                    // Relative resource paths found in the settings are resolved against this base
                    // URL.
                    String settingsBaseUrl = GBLinksManager.getResourceBaseURLFromSettings(tempSettings);
                    Set<String> relativeImagesUrls;
                    // useImages3x picks the set of 3x image URLs instead of every imageUrl value.
                    if (UiUtils.useImages3x()) {
                        relativeImagesUrls = Settings.getImages3xUrlFromJson(tempSettings);
                    } else {
                        relativeImagesUrls = Settings.getStringValuesFromJson(tempSettings, "imageUrl");
                    }
                    // urlFont and localFont values are merged into one set, so both are downloaded
                    // and kept the same way.
                    Set<String> relativeFontsUrls = Settings.getStringValuesFromJson(tempSettings, "urlFont");
                    relativeFontsUrls.addAll(Settings.getStringValuesFromJson(tempSettings, "localFont"));
                    Set<String> relativeHtmlFilesUrls = Settings.getStringValuesFromJson(tempSettings, "sectionUrl");
                    Set<String> relativePluginFiles = Settings.getArrayStringValuesFromJson(tempSettings, "files");
                    Set<String> relativeControllerUrl = Settings.getStringValuesFromJson(tempSettings, "controllerUrl");
                    Set<String> relativeGeoJsonUrl = Settings.getStringValuesFromJson(tempSettings, "geoJsonUrl");
                    Set<String> relativeKmlUrl = Settings.getStringValuesFromJson(tempSettings, "kmlUrl");

                    // we search in the cache settings directory if there is files that we dont need anymore.
                    // we remove from this list every local filename as they are needed by the new settings.
                    ArrayList<String> listOfOldListOfFilesInCacheToRemove = getAllSettingsFilesInCachesWithoutJsonsAndTimestamps();
                    // list of the most recent files we used in the settings and that we still want to keep
                    ArrayList<String> fileNamesOfObjectsInJson = new ArrayList<String>();
                    // Each helper below, except the HTML one, also drops already cached URLs from
                    // its set. Afterwards the sets hold only downloads, while the collected names
                    // mark the files the new settings still need.
                    fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(relativeImagesUrls));
                    fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(relativeFontsUrls));
                    fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(relativeControllerUrl));
                    fileNamesOfObjectsInJson.addAll(retrieveFilesNamesFromUrl(relativeHtmlFilesUrls));
                    fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(relativeGeoJsonUrl));
                    fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(relativeKmlUrl));
                    // The plugin set is copied first because the next call removes previously
                    // listed URLs from it, and the full set must be saved for the next run.
                    Set<String> originalPluginFiles = new HashSet<String>(relativePluginFiles.size());
                    for (String relativePluginUrl : relativePluginFiles) {
                        originalPluginFiles.add(relativePluginUrl);
                    }

                    fileNamesOfObjectsInJson.addAll(removePluginsFilesInCacheAndRetrieveAllFileNames(relativePluginFiles));
                    // Whatever is left in the old list after this loop is deleted at the very end.
                    for (String filename : fileNamesOfObjectsInJson) {
                        if (listOfOldListOfFilesInCacheToRemove.contains(filename)) {
                            listOfOldListOfFilesInCacheToRemove.remove(filename);
                        }
                    }

                    // Computed after cached entries were removed, so it counts what still has to
                    // be fetched, with every HTML file included. Each loop below adds one per file
                    // it handles.
                    int totalDownloads = relativeImagesUrls.size() + relativeFontsUrls.size() + relativeHtmlFilesUrls.size() + relativePluginFiles.size() + relativeControllerUrl.size()
                            + relativeGeoJsonUrl.size() + relativeKmlUrl.size();
                    int currentDownloadIndex = 0;

                    ActivityManager am = (ActivityManager) GBApplication
                            .getAppContext().getSystemService(
                                    Context.ACTIVITY_SERVICE);
                    GBLog.important(TAG, "memory of app :" + am.getMemoryClass());
                    boolean phoneCanProcessNewDownload = false;
                    // Batch downloads are tried only when the memory class is above 64 and there
                    // are more than five files. Otherwise every file goes through the single-file
                    // loops.
                    if (am.getMemoryClass() > 64) {
                        phoneCanProcessNewDownload = true;
                    }

                    // Built from the reduced image set, so only images missing from the cache are
                    // requested.
                    Map<String, String> absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(
                            relativeImagesUrls, settingsBaseUrl);

                    // --------------------------------
                    // Images
                    // --------------------------------

                    if (phoneCanProcessNewDownload
                            && absoluteToRelativeUrlResourceMap.size() > 5) {
                        startNewDownloadSettingsImages(absoluteToRelativeUrlResourceMap, totalDownloads);
                    }

                    // Runs even after a batch download. Files the batch saved now exist and are
                    // skipped, and anything it missed is fetched here.
                    for (String absoluteImageUrl : absoluteToRelativeUrlResourceMap.keySet()) {
                        String filename = absoluteToRelativeUrlResourceMap.get(absoluteImageUrl);

                        if (settingsCache.getFile(filename, false).exists()) {
                            GBLog.d(TAG, "Image "
                                    + filename.replaceAll(".*/", "")
                                    + " already exists in cache, no need to download");
                        } else {
                            GBLog.d(TAG, "Downloading " + absoluteImageUrl);
                            HttpResult result = GBNetworkManager.instance().get(
                                    absoluteImageUrl, null);
                            if (!result.is2XX()) {
                                // In the sandbox app a 404 image is logged and skipped. Any other
                                // failure stops processSettings before the new settings are saved.
                                if (result.is404() && GBApplication.isSandboxApp()) {
                                    GBLog.e(TAG, "404 on " + absoluteImageUrl);
                                } else {
                                    GBLog.e(TAG, "Fail to download mImage");
                                    return false;
                                }
                            }
                            // A 404 body is never stored as an image.
                            if (!result.is404()) {
                                settingsCache.saveDataStream(
                                        result.getDownloadStream(), filename);
                            }
                        }
                        currentDownloadIndex++;
                        showProgression(currentDownloadIndex, totalDownloads);
                    }
                    GBLog.important(TAG, "Design processed");
                    // --------------------------------
                    // Fonts
                    // --------------------------------

                    absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(
                            relativeFontsUrls, settingsBaseUrl);
                    // Fonts have no tolerance: one failed download makes processSettings return
                    // false.
                    for (String absoluteFontUrl : absoluteToRelativeUrlResourceMap
                            .keySet()) {
                        String filename = absoluteToRelativeUrlResourceMap
                                .get(absoluteFontUrl);

                        if (settingsCache.getFile(filename, false).exists()) {
                            GBLog.d(TAG, "Font "
                                    + filename.replaceAll(".*/", "")
                                    + " already exists in cache, no need to download");
                            continue;
                        } else {
                            GBLog.d(TAG, "Downloading " + absoluteFontUrl);
                            HttpResult result = GBNetworkManager.instance().get(
                                    absoluteFontUrl, null);
                            if (!result.is2XX()) {
                                GBLog.e(TAG, "Fail to download font");
                                return false;
                            }
                            settingsCache.saveDataStream(
                                    result.getDownloadStream(), filename);
                        }
                        currentDownloadIndex++;
                        showProgression(currentDownloadIndex, totalDownloads);
                    }
                    GBLog.important(TAG, "Fonts processed");
                    // --------------------------------
                    // HTML files
                    // --------------------------------
                    absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(
                            relativeHtmlFilesUrls, settingsBaseUrl);
                    // HTML files are fetched again even when cached, and a failure only warns.
                    GBLog.d(TAG, absoluteToRelativeUrlResourceMap.size()
                            + " Html file(s) to download");
                    for (String absoluteHtmlFileUrl : absoluteToRelativeUrlResourceMap
                            .keySet()) {
                        String filename = absoluteToRelativeUrlResourceMap
                                .get(absoluteHtmlFileUrl);

                        GBLog.d(TAG, "Downloading " + absoluteHtmlFileUrl);
                        HttpResult result = GBNetworkManager.instance().get(
                                absoluteHtmlFileUrl, null);
                        if (!result.is2XX()) {
                            GBLog.w(TAG,
                                    String.format(
                                            "Fail to download HTML file %s, error %d. Still we continue initialization...",
                                            absoluteHtmlFileUrl, result.getHTTPCode()));
                        } else {
                            String content = Utils.getTextFromStream(result
                                    .getDownloadStream());
                            // A body containing "goto_error" is treated as an error page and not
                            // saved, so any older copy stays.
                            if (content == null || content.contains("goto_error")) {
                                GBLog.e(TAG, "Error in HTML file " + filename);
                            } else
                                settingsCache.saveText(content, filename);
                        }
                        currentDownloadIndex++;
                        showProgression(currentDownloadIndex, totalDownloads);
                    }
                    // --------------------------------
                    // Plugins
                    // --------------------------------
                    GBLog.d(TAG, relativePluginFiles.size()
                            + " Plugin file(s) to download");
                    // Plugin URLs are URL-decoded before the absolute URLs are built. The set of
                    // decoded URLs also sets the progress step when the batch succeeds.
                    Set<String> sanitizedPluginFiles = new HashSet<String>(relativePluginFiles.size());
                    for (String file : relativePluginFiles) {
                        sanitizedPluginFiles.add(URLDecoder.decode(file, "UTF-8"));
                    }
                    absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(sanitizedPluginFiles,
                            settingsBaseUrl);
                    // When the batch returns true, progress jumps by the number of plugin files.
                    // When it fails or is not tried, each file is fetched on its own.
                    if (phoneCanProcessNewDownload
                            && absoluteToRelativeUrlResourceMap.size() > 5
                            && startNewDownloadSettingsPlugins(absoluteToRelativeUrlResourceMap)) {
                        currentDownloadIndex += sanitizedPluginFiles.size();
                        showProgression(currentDownloadIndex, totalDownloads);
                    } else {
                        // Per-file fallback: URLs without a usable plugin or scratch name are
                        // skipped but still counted for progress. Failed fetches only warn.
                        for (String absolutePluginFileUrl : absoluteToRelativeUrlResourceMap
                                .keySet()) {
                            String filename = getPluginFilenameFromUrl(absoluteToRelativeUrlResourceMap
                                    .get(absolutePluginFileUrl));

                            if (filename != null) {
                                GBLog.d(TAG, "Downloading " + absolutePluginFileUrl);
                                HttpResult result = GBNetworkManager.instance().get(
                                        absolutePluginFileUrl, null);
                                if (!result.is2XX()) {
                                    GBLog.w(TAG,
                                            String.format(
                                                    "Fail to download HTML file %s, error %d. Still we continue initialization...",
                                                    absolutePluginFileUrl,
                                                    result.getHTTPCode()));
                                } else {
                                    byte[] content = Utils.getBinaryFromStream(result
                                            .getDownloadStream());
                                    if (content == null) {
                                        GBLog.e(TAG, "Error in plugin file " + absolutePluginFileUrl);
                                    } else if (filename != null)
                                        settingsCache.saveData(content, filename, false);
                                }
                            }

                            currentDownloadIndex++;
                            showProgression(currentDownloadIndex, totalDownloads);
                        }
                    }

                    // Saving the full original set lets the next settings update skip plugin URLs
                    // fetched now.
                    GBLog.important(TAG, "Plugins processed");
                    // save the original plugin files urls in the settings cache
                    savePluginfilesUrlsInCachesettingsCache(originalPluginFiles);

                    // --------------------------------
                    // Controller files
                    // --------------------------------
                    absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(
                            relativeControllerUrl, settingsBaseUrl);
                    // Controller files follow the HTML rules: a warning on HTTP failure, bodies
                    // containing "goto_error" skipped, text saved under the relative path.
                    GBLog.d(TAG, absoluteToRelativeUrlResourceMap.size()
                            + " Controller from scratch file(s) to download");
                    for (String absoluteControllerFileUrl : absoluteToRelativeUrlResourceMap
                            .keySet()) {
                        String filename = absoluteToRelativeUrlResourceMap
                                .get(absoluteControllerFileUrl);

                        GBLog.d(TAG, "Downloading " + absoluteControllerFileUrl);
                        HttpResult result = GBNetworkManager.instance().get(
                                absoluteControllerFileUrl, null);
                        if (!result.is2XX()) {
                            GBLog.w(TAG,
                                    String.format(
                                            "Fail to download HTML file %s, error %d. Still we continue initialization...",
                                            absoluteControllerFileUrl, result.getHTTPCode()));
                        } else {
                            String content = Utils.getTextFromStream(result
                                    .getDownloadStream());
                            if (content == null || content.contains("goto_error")) {
                                GBLog.e(TAG, "Error in HTML file "
                                        + absoluteControllerFileUrl);
                            } else
                                settingsCache.saveText(content, filename);
                        }
                        currentDownloadIndex++;
                        showProgression(currentDownloadIndex, totalDownloads);
                    }

                    // --------------------------------
                    // GeoJson files
                    // --------------------------------
                    absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(
                            relativeGeoJsonUrl, settingsBaseUrl);
                    // GeoJSON files follow the same rules. getGeojson later parses what is stored
                    // here.
                    GBLog.d(TAG, relativeGeoJsonUrl.size()
                            + " Controller from scratch file(s) to download");
                    for (String absoluteGeoJsonFileUrl : absoluteToRelativeUrlResourceMap
                            .keySet()) {
                        String filename = absoluteToRelativeUrlResourceMap
                                .get(absoluteGeoJsonFileUrl);

                        GBLog.d(TAG, "Downloading " + absoluteGeoJsonFileUrl);
                        HttpResult result = GBNetworkManager.instance().get(
                                absoluteGeoJsonFileUrl, null);
                        if (!result.is2XX()) {
                            GBLog.w(TAG,
                                    String.format(
                                            "Fail to download HTML file %s, error %d. Still we continue initialization...",
                                            absoluteGeoJsonFileUrl, result.getHTTPCode()));
                        } else {
                            String content = Utils.getTextFromStream(result
                                    .getDownloadStream());
                            if (content == null || content.contains("goto_error")) {
                                GBLog.e(TAG, "Error in HTML file "
                                        + absoluteGeoJsonFileUrl);
                            } else
                                settingsCache.saveText(content, filename);
                        }
                        currentDownloadIndex++;
                        showProgression(currentDownloadIndex, totalDownloads);
                    }

                    // --------------------------------
                    // KML files
                    // --------------------------------
                    absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(
                            relativeKmlUrl, settingsBaseUrl);
                    // KML files follow the same rules. getKml returns what is stored here as raw
                    // text.
                    GBLog.d(TAG, absoluteToRelativeUrlResourceMap.size()
                            + " Controller from scratch file(s) to download");
                    for (String absoluteKmlFileUrl : absoluteToRelativeUrlResourceMap
                            .keySet()) {
                        String filename = absoluteToRelativeUrlResourceMap
                                .get(absoluteKmlFileUrl);

                        GBLog.d(TAG, "Downloading " + absoluteKmlFileUrl);
                        HttpResult result = GBNetworkManager.instance().get(
                                absoluteKmlFileUrl, null);
                        if (!result.is2XX()) {
                            GBLog.w(TAG,
                                    String.format(
                                            "Fail to download HTML file %s, error %d. Still we continue initialization...",
                                            absoluteKmlFileUrl, result.getHTTPCode()));
                        } else {
                            String content = Utils.getTextFromStream(result
                                    .getDownloadStream());
                            if (content == null || content.contains("goto_error")) {
                                GBLog.e(TAG, "Error in HTML file "
                                        + absoluteKmlFileUrl);
                            } else
                                settingsCache.saveText(content, filename);
                        }
                        currentDownloadIndex++;
                        showProgression(currentDownloadIndex, totalDownloads);
                    }

                    // --------------------------------
                    // Save the new settings and the
                    // current timestamp
                    // --------------------------------
                    saveSettings(tempSettings);
                    // Cached settings values are invalidated after the new JSON is saved, and only
                    // then is the timestamp stored.
                    Settings.invalidateSettings();
                    // Seconds since the epoch. It is the local time of the update, not the
                    // server's modification time.
                    long currentTimestamp = System.currentTimeMillis() / 1000;
                    setSettingsTimestamp(currentTimestamp);

                    // --------------------------------
                    // Delete all unused files saved
                    // in the settings cache
                    // --------------------------------
                    GBLog.important(TAG, "nb files to delete from settings cache = " + listOfOldListOfFilesInCacheToRemove.size());
                    // Deletion comes last, so old files stay usable until the new settings and
                    // timestamp are in place.
                    if (listOfOldListOfFilesInCacheToRemove.size() != 0) {
                        deleteAllSettingsUnusedFiles(listOfOldListOfFilesInCacheToRemove);
                    }
                    return true;
                } else {
                    GBLog.e(TAG, "Impossible to download settings");
                    return false;
                }

            } catch (Exception e) {

                GBLog.e(TAG, "Settings failed to update", e);
                return false;
            }
        }
        
        /*
         * Return false if the 'X-GB-Active' response header is provided and equal to "NO",
         * true otherwise
         */
        public boolean isAppActive (HttpResult response) {
            // Only the first value counts and the match is case-sensitive. "NO" gives false, while
            // "no", "YES" or no header at all give true.
            List<String> activeHeader = response.getHeader ("X-GB-Active");
            return activeHeader != null && !activeHeader.isEmpty()? !activeHeader.get(0).contentEquals("NO"): true;
        }

        /**
         * Retries only on HTTP 401, up to NB_AUTHENT_RETRY times. Any other non-2XX status fails
         * at once. If every attempt gets 401, the loop ends without data and false is returned.
         */
        private boolean processLanguages() {
            try {
                JsonNode tempLanguage = null;
                String lang = Settings.getLang();
                long oldLanguageTimestamp = getLanguagesTimestamp(lang);
                boolean languagesDownloadOk = false;

                // Each attempt rebuilds the parameters and sends the current language as lg.
                for (int nbRetry = 1; nbRetry <= CommonConstants.NB_AUTHENT_RETRY; nbRetry++) {
                    GBLog.d(TAG, "Attempt #" + nbRetry + " to get languages");

                    HashMap<String,String> params = new HashMap<String,String>(1);
                    params.put("lg", lang);

                    HttpResult response = GBNetworkManager.instance().get(GBApplication.getAppBaseUrl() + "/apiv3/getLanguage", params);

                    // A 401 goes straight to the next attempt, with no wait in between.
                    if (response.getHTTPCode() == HttpURLConnection.HTTP_UNAUTHORIZED){
                        continue;
                    } else if (response.is2XX()) {
                        GBLog.d(TAG, "Old language timestamp : " + oldLanguageTimestamp +", new : " + response.getLastModifiedTimestamp());
                        // Same rule as for settings: a local timestamp at or after the server's
                        // last-modified timestamp means there is nothing to do.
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
                    // The response holds one object per language, and each is saved as its own
                    // "<key>__json" file, not only the current one. Languages.invalidateLanguage
                    // then drops the values already loaded.
                    Iterator<Map.Entry<String, JsonNode>> languagesIt = tempLanguage.fields();
                    while (languagesIt.hasNext()) {
                        Map.Entry<String, JsonNode> aLanguage = languagesIt.next();
                        saveLanguage(aLanguage.getValue(), aLanguage.getKey());
                    }
                    Languages.invalidateLanguage();

                    // put new timestamp in settings cache
                    long currentTimestamp = System.currentTimeMillis() / 1000;
                    // The timestamp is written for the current language only, as seconds since the
                    // epoch.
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

            // A null stream from PushAPIUtils leaves the previous "geopushs" file in place.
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
            // Each asset holds a list response, and its file name is used unchanged as the
            // correspondancy list name, saved with the extra false flag. The asset names must
            // therefore match the cache names the loaders read. Returns false only when listing
            // the folder throws, and unreadable files are skipped.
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
         * Returns the parsed object only when stat is "ok". A missing, unreadable or refused asset
         * gives null, which the next step ignores.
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
         * Items are saved one by one and their ids listed in order. A failure partway through
         * keeps the items already saved but writes no list.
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
                    // Stored with the extra false flag, under the asset's own file name.
                    itemsCache.saveObject(correspondancyList, correspondancyListFilenameHashed, false);
                } catch (Exception e) {
                    GBLog.e(TAG, "Problem copying preloaded items", e);
                }
            }
        }

        /**
         * Copies each image asset into itemsCache under its asset file name. Listing errors give
         * false, and single-file errors are only logged.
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

        /**
         * The stream is passed straight to saveDataStream with the extra false flag.
         */
        private void copyPreloadedImagesToCache(AssetManager assetManager, String assetName, String imageFilenameHashed) {
            try {
                InputStream inputStream = assetManager.open(assetName);
                itemsCache.saveDataStream(inputStream, imageFilenameHashed, false);
            } catch (Exception e) {
                GBLog.e(TAG, "Problem copying preloaded items", e);
            }
        }

        /**
         * Sound assets go into the downloads cache of GBDownloadManager, not into itemsCache.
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

        /**
         * Same copy as images, with GBDownloadManager's cache as the target.
         */
        private void copyPreloadedSoundToCache(AssetManager assetManager, String assetName, String imageFilenameHashed) {
            try {
                InputStream inputStream = assetManager.open(assetName);
                GBDownloadManager.instance().getDownloadsCache().saveDataStream(inputStream, imageFilenameHashed, false);
            } catch (Exception e) {
                GBLog.e(TAG, "Problem copying preloaded items", e);
            }
        }

        /**
         * -1 when "gbapp_version" is missing or not a number, so any installed version counts as
         * newer.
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

        /**
         * Runs at most once per sandbox prefix, because the flag is written at the end whatever
         * happened, including when no items cache existed. Old favorites are read from itemsCache
         * through the old model classes. The items cache is then emptied, and each old item is
         * rebuilt from its JSON and added again through addFavorite into favoritesCache.
         */
        @Deprecated
        private void migrateV3FavesToV4 () {
            SharedPreferences sharedPreferences = GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() +
                    CommonConstants.APP_START_SHARED_PREFERENCES, Context.MODE_PRIVATE);
            boolean favesMigratedV3ToV4 = sharedPreferences.getBoolean (CommonConstants.FAVORITES_MIGRATED_FROM_V3_TO_V4, false);
            // Migration only applies when the flag is unset and an items cache already exists.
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
                        favesMapIdToSectionid = new LinkedHashMap<String, String>();
                    }

                    // An empty map still leads to clearing the items cache, so no item files in
                    // the old format remain.
                    if (!favesMapIdToSectionid.isEmpty())
                    {
                        Map<com.obvizo.v2.models.GBItem, String> oldFavoritesMap = new LinkedHashMap<com.obvizo.v2.models.GBItem, String>();
                        com.obvizo.v2.models.GBItem oldItem;
                        for (Map.Entry<String, String> fave:favesMapIdToSectionid.entrySet()) {
                            oldItem = (com.obvizo.v2.models.GBItem) itemsCache.getOldFaveObject(fave.getKey() + ".item");
                            if (oldItem != null) {
                                oldFavoritesMap.put(oldItem, fave.getValue());
                            }
                        }

                        // Reset items cache so no old item files stay in it
                        clearItemsCache();

                        // Each favorite is rebuilt on its own, so one that fails to convert is
                        // logged and the rest still migrate.
                        if (!oldFavoritesMap.isEmpty()) {
                            // Now we restore one by one all old faves
                            for (Map.Entry<com.obvizo.v2.models.GBItem, String> o : oldFavoritesMap.entrySet()) {
                                try {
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

        /**
         * versionChanged is computed once, before the settings cache is emptied and rewritten, so
         * the content copy below sees the same answer. Stored 41 and installed 42 give true, and
         * both caches are refreshed. A missing stored version, read as -1, also gives true.
         */
        private void launchPreloadCopyProcess() {
            // Set boolean to know if a new version has been installed (superior version code)
            int currentAppVersion = Utils.getAppVersion();
            // Only a higher version counts. Installing a lower version code keeps the current
            // caches.
            boolean versionChanged = currentAppVersion > getPreviousAppVersion();

            // Settings are copied if no settings file or new version
            if (!settingsCache.cacheExists() || versionChanged) {
                GBLog.important(TAG, "Copying settings from assets to cache");
                settingsCache.emptyCache();
                // The version is stored right after emptying, so the next launch compares against
                // this version.
                settingsCache.saveText(String.valueOf(currentAppVersion), "gbapp_version");
                settingsCache.initCache();
                Settings.reset();
                GBLog.important(TAG, "Copying settings from assets to cache FINISH");
            }

            // We do the migration of faves just before running (copying) preloaded content that can override the old items that are in cache
            migrateV3FavesToV4();

            // Content copy process
            if (!itemsCache.cacheExists() || versionChanged) {
                // Runs after the favorites migration, because the copied content can replace item
                // files that the migration still had to read.
                GBLog.important(TAG, "Copying content from assets to cache");
                copyContentAssetFolderInCache("cache/content");
                copyImagesAssetFolderInCache("cache/contentImages");
                GBLog.important(TAG, "Copying content from assets to cache FINISH");

                GBLog.important(TAG, "Copying podcasts from assets to cache");
                copySoundAssetFolderInCache("cache/contentSounds");
                GBLog.important(TAG, "Copying podcasts from assets to cache FINISH");
            }
        }

        /**
         * Called on the main thread with the doInBackground result, if the listener is still
         * reachable.
         */
        @Override
        protected void onPostExecute(final Boolean initOk) {
            InitListener l = listener.get();
            if (l != null) {
                l.onInitDone(initOk);
            }
        }
	}


    /**
     * Fetches one user by URL with a timeout of 10000, reads the "user" object, saves it in
     * itemsCache and reports it. Any body that does not parse to stat "ok" with a usable user ends
     * in itemNotRetrieved.
     */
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
            if(!Utils.isStringValid(mUrl)) {
                GBLog.w(TAG, "No item to download");
                return;
            }

            GBLog.d(TAG, "Downloading one item");

            // The response is parsed whatever its HTTP status. An error body simply fails the
            // parse or the stat check.
            HttpResult response = GBNetworkManager.instance().get(getUrl(), null, null, 10000);

            try {
                JSONObject json = new JSONObject(Utils.getTextFromStream(response.getDownloadStream()));
                String stat = json.getString("stat");
                GBLog.i(TAG, json.toString());

                if("ok".equals(stat)) {
                    GBLog.i(TAG, "stats are ok");
                    // The user is read from a single "user" object, not from an array.
                    JSONObject itemJson = json.getJSONObject("user");
                    GBItem item = GBItemFactory.createUserItem(itemJson);

                    if (item != null) {
                        GBLog.d(TAG, "item well created");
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
                GBLog.e(TAG, "Problem downloading items", e);
                notifyItemNotRetrieved();
            }
        }

        /**
         * mContextBundle is returned unchanged so the caller can match the answer to the link that
         * asked for it.
         */
        private void notifyItemRetrieved(final GBItem item) {
            final OneItemListener il = mListener.get();
            if (il != null)  {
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

    /**
     * Standard list loader used by getItems. It may report the cached list first, then GETs the
     * page, saves items (or users, minus the signed-in user) to itemsCache, stores the id list and
     * page infos under the section's names, and prunes stale items on a full refresh. The listener
     * can get itemsRetrieved twice, first from cache and then from the network, with isLoadMore
     * taken from isRTLM both times.
     */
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

            // Cached results are reported only when at least one cached item exists. An empty
            // cache stays silent until the network answers.
            if (useCache) {
                ItemsContainer container = new ItemsContainer();
                container.items = getItemsInCache(mSectionId, mSubsectionIndex, mSortingName);
                container.infos = getPageinfosInCache(mSectionId, mSubsectionIndex, mSortingName);

                if (container.items != null && !container.items.isEmpty()) {
                    GBLog.d(TAG, container.items.size() + " items retrieved from cache");
                    container.isLoadMore = isRTLM;
                    notifyItemsRetrieved(container);
                }
            }

            GBLog.d(TAG, "Refreshing items");
            int timeout;
            if(useExtendedTimeout)
                timeout = 10000;
            else
                timeout = -1;
            // No extra parameters or headers. The timeout is 10000 when extended, -1 otherwise.
            HttpResult r = GBNetworkManager.instance().get(getUrl(), null, null, timeout);
            if (!r.is2XX())  {
                GBLog.e(TAG, "Items download went wrong, HTTP code " + r.getHTTPCode());
                notifyItemsNotRetrieved();
                return;
            }

            String correspondancyListName = getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName);
            List<String> correspondancyList;
            // With no correspondancy file yet, the old list is empty and nothing gets pruned.
            if (itemsCache.getFile(correspondancyListName, false).exists() == false) {
                // First time we create, we create empty;
                correspondancyList = new ArrayList<String>();
            }
            else {
                correspondancyList = (List<String>)itemsCache.getObject(correspondancyListName);
            }
            // A copy of the stored ids, kept for pruning because the working list may be replaced
            // or extended below.
            List<String> oldCorrespondancyList = new ArrayList<>(correspondancyList.size());
            oldCorrespondancyList.addAll(correspondancyList);

            try {
                JSONObject o;
                try {
                    o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
                }
                catch (Exception e) {
                    o = new JSONObject("{\"stat\" : \"ko\"}");
                }
                String stat = o.getString("stat");
                if ("ok".equals(stat)) {
                    final ItemsContainer container = new ItemsContainer();
                    container.isLoadMore = isRTLM;

                    boolean isUser = false;
                    String appUserId = null;

                    JSONArray items;
                    if (o.has("users")) {
                        items = o.getJSONArray("users");
                        isUser = true;
                        appUserId = GBAppApiUser.instance().getGBUserId();
                    }
                    else {
                        items = o.getJSONArray("items");
                    }

                    final List<GBItem> itemsList = new LinkedList<GBItem>();

                    // A full refresh starts a new list. isRTLM appends this page's ids to the
                    // stored list.
                    if(isRTLM == false)
                        correspondancyList = new ArrayList<String>();

                    for (int i = 0; i < items.length(); i++) {
                        GBItem item;
                        if (isUser) {
                            item = GBItemFactory.createUserItem(items.getJSONObject(i));
                        } else {
                            item = GBItemFactory.createItem(items.getJSONObject(i));
                        }

                        // Unlike the geolocated loaders, ids already in the list are not skipped.
                        // A repeated id is listed and delivered twice.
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
                    // next_page is kept only when it is not "null", "false" or "no" in any letter
                    // case and items were found. The original text is kept, with the local
                    // parameter added in the sandbox app.
                    if (o.has("next_page"))  {
                        String nextPage = o.getString("next_page").toLowerCase();
                        if (nextPage != null && !nextPage.equals("null") && !nextPage.equals("false") && !nextPage.equals("no") && itemsList.size() != 0) {
                            if (GBApplication.isSandboxApp()) {
                                container.nextPage = Utils.addLocalParameterToQueryString(o.getString("next_page"));
                            }
                            else {
                                container.nextPage = o.getString("next_page");
                            }
                        }
                    }

                    // page_info is preferred over account_info. A page info the factory rejects is
                    // still set on the container as null.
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
                    // Example: a full refresh turning [a, b, c] into [b, d] deletes the files of a
                    // and c. Loading more pages never prunes.
                    if (!this.isRTLM && this.saveCorrespondancyList && correspondancyList.size() != 0 && oldCorrespondancyList.size() != 0) {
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
         * For each stale id still in itemsCache, its image URLs, thumbnails and item file are
         * queued for deletion. Types other than article, photo, sound and video contribute only
         * their item file.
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
                    filesToDelete.add(itemsCache.getItemFileNameWithId(id));
                }
            }
            GBLog.i(TAG, "number items to delete " + filesToDelete.size() );
            deleteItemsInCache(filesToDelete);

        }

        private void deleteItemsInCache(ArrayList<String> filesToDelete){
            for (String filename : filesToDelete){
                if(filename != null) {
                    itemsCache.deleteFile(filename, true);
                }
            }
        }

        /**
         * The container goes to the main thread through mHandler, and only if the listener still
         * exists.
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
     * Comment lists are fetched fresh on every call and never cached, so there is no
     * correspondancy list, no page info and no pruning.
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

            // ".../comments" with videCache in the sandbox app becomes
            // ".../comments?vide_cache=1&local=1". Outside the sandbox only the first parameter is
            // added. vide_cache is always joined with "?", whatever the URL already holds.
            String urlComments = getUrl();

            if (mVideCache)
                urlComments += "?vide_cache=1";

            // local=1 uses "&" when the URL already has a query and "?" otherwise.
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

                    // Entries the factory rejects are skipped. Users are not filtered against the
                    // signed-in user here.
                    for (int i = 0; i < items.length(); i++) {
                        GBItem item = isUser ? GBItemFactory.createUserItem(items.getJSONObject(i)) : GBItemFactory.createItem(items.getJSONObject(i));
                        if (item != null) {
                            itemsList.add(item);
                        }
                    }

                    container.items = itemsList;

                    if (o.has("next_page"))  {
                        String nextPage = o.getString("next_page").toLowerCase();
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
     * Fetches one item. Given both a section id and an item id, it answers from itemsCache when it
     * can, and otherwise builds the get_item URL, replacing any URL given. With no ids it needs a
     * valid URL. The first element of "items" becomes the item and is saved to itemsCache.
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
            // Both ids must be non-null for the cache-first path. If either is missing, the URL
            // given at construction is used instead.
            if (this.mSectionId != null && mItemId != null){
                GBItem item = getItemByIdInCache(mItemId);
                if (item != null) {
                    notifyItemRetrieved(item);
                    return;
                }
                // Webzine "w", section "3" and item "99" give the base URL followed by
                // "/front/get_item/w/3/99/", with "?local=1" added in the sandbox app.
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
            // Timeout 10000, and the response is parsed whatever its HTTP status.
            HttpResult r = GBNetworkManager.instance().get(getUrl(), null, null, 10000);

            try {
                JSONObject o = new JSONObject(Utils.getTextFromStream(r.getDownloadStream()));
                String stat = o.getString("stat");
                GBLog.i(TAG, o.toString());
                if ("ok".equals(stat)) {
                    GBLog.i(TAG, "stats are ok");
                    // Only the first element is used. An empty array throws and is reported as not
                    // retrieved.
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
         * Passes the link context back with the item so the caller knows which request it answers.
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
