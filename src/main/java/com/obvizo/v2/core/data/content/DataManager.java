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

public class DataManager implements IDataManager
{
	/**
	 * Callback told whether an item image was loaded.
	 */
	public interface OnLoadItemImageListener {
		void onImageLoadedFailed();

		void onImageLoadedSuccess();
	}

	private static final String TAG = DataManager.class.getSimpleName();
	
	private static IDataManager instance;
	
	/** Executor pool for load items in background */
	private ExecutorService PRIMARY_EXECUTOR = new ThreadPoolExecutor(4, 4, 10, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(1, DownloadRunnable.COMPARATOR));

	// Memory cache of the loaded bitmaps
	private BitmapCache memCache = null;	
	
	/** Handler on the main thread. */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	
	private final Object mPauseWorkLock = new Object();
	private final Object mUpdateUiLock = new Object();
	protected boolean mPauseWork = false;

	/** Cache used for items and favorites. */
	private ItemsDiskCache itemsCache, favoritesCache;

	/** DiskCache used for other datas used in the app. */
	private DiskCache settingsCache, pluginCache, geopushsCache, pushsCache;
	
	private DataManager() 
	{
		BitmapCache.ImageCacheParams cacheParams = new BitmapCache.ImageCacheParams();
		// The memory cache takes 20% of the memory available to the app.
		cacheParams.setMemCacheSizePercent(0.2f); // Set memory cache to 20%

		memCache = new BitmapCache(cacheParams);

		// Every disk cache lives under the application sandbox prefix, so each sandbox keeps
		// separate files.
		itemsCache = new ItemsDiskCache(GBApplication.getSandboxDirPrefix() + "items");
		favoritesCache = new ItemsDiskCache(GBApplication.getSandboxDirPrefix() + "favorites");
		settingsCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "settings");
		pluginCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "plugins");
		geopushsCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "geopushs");
		pushsCache = new DiskCache(GBApplication.getSandboxDirPrefix() + "pushs");
	}
	
	/**
	 * Synchronized so that concurrent first calls build only one DataManager and its caches.
	 */
	public static synchronized IDataManager instance()
	{
		if(instance == null) {
			instance = new DataManager();
		}
		return instance; 
	}
	
	@Override
	public void init(InitListener listener)
	{
		new LaunchAsyncTask(listener).execute();
	}
	
	@Override
	public Typeface getTypeface(String fontName)
	{
		Typeface result;
		try {
			// When the font file cannot be read or parsed, the default typeface is returned
			// instead of an exception.
			String url = settingsCache.getFile(fontName, false).getAbsolutePath();
			result = Typeface.createFromFile(url);
		} catch (Exception e) {
			GBLog.w(TAG,"Typeface impossible to get " + fontName);
			result = Typeface.DEFAULT;
		}
		return result;
	}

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
		String result = null;
		if(item != null) {
			// A null item returns null. Otherwise this is a synchronous path lookup, so no
			// background task or callback is involved.
			result = settingsCache.getFile(item, false).getAbsolutePath();
		}
		return result;
	}
	
	//=====================================================================================
	// 	BITMAP AND DRAWABLE FOR THE APP SETTINGS (.jpg, .png)
	// ==================================================================================
	@Override
	public Bitmap getSettingsBitmap(String fileName, int dstWidth, int dstHeight) {
		Bitmap retour = null;
		// Null or empty names return null without touching the caches. Any failure while decoding
		// also returns null instead of throwing.
		if(fileName != null && !"".equals(fileName)) {
			try {
				// The memory cache is keyed by the file name together with the requested size. A
				// -1, -1 request is therefore a separate entry from a sized one.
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
	
	private Bitmap getSettingsBitmapWithBlur(Context context, String fileName, int dstWidth, int dstHeight, int levelBlur, double blurXinitPercent, double blurYinitPercent, double blurWidthPercent, double blurHeightPercent) {
		Bitmap retour = null;
		if(fileName != null && !"".equals(fileName)) {
			try {
				// The blurred copy is cached under a key built from the blur rectangle, each
				// fraction scaled by 100 and truncated. For example, 0.1, 0.5, 1.0 and 0.25 give
				// "_blur_10_50_100_25". Rectangles that differ by less than 1% share a key.
				// levelBlur is not part of the key.
				String blurPrefix = "_blur_" + (int)(100*blurXinitPercent) + "_" + (int)(100*blurYinitPercent) + "_" + (int)(100*blurWidthPercent) + "_" + (int)(100*blurHeightPercent);
				retour = memCache.getBitmapFromMemCache(fileName + blurPrefix, dstWidth, dstHeight);
				if(retour == null) {
					// The source image is loaded at full size through the -1, -1 overload. A
					// missing file yields null here, and the following getWidth call throws, which
					// the catch turns into a null result.
					Bitmap imageToBlur = getSettingsBitmap(fileName);
					// The start offsets are floored and the sizes are rounded. For example, with a
					// width of 333 and fractions of 0.5, the start is 166 and the width is 167.
					int xBlurInit = (int)Math.floor((double)(imageToBlur.getWidth()*blurXinitPercent));
					int yBlurInit = (int)Math.floor((double)(imageToBlur.getHeight()*blurYinitPercent));
					int blurWidth = (int)Math.round((double)(imageToBlur.getWidth()*blurWidthPercent));
					int blurHeight = (int)Math.round((double)(imageToBlur.getHeight()*blurHeightPercent));
					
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

	@Override
	public Drawable getSettingsDrawable(String fileName, int dstWidth, int dstHeight) {
		// The drawable wraps whatever getSettingsBitmap returns, including null when the file
		// could not be loaded.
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
		long result = -1;
		try {
			// The timestamp is stored as text in the settings cache under the language code
			// followed by "_timestamp". A missing or unparsable value yields -1.
			String timestampString = settingsCache.getText(lang + "_timestamp", false);
			if(timestampString != null) {
				result = Long.parseLong(timestampString);
			}
		} catch (Exception e) {
			GBLog.w(TAG,"Fail to get settings timestamp from file");
		}
		return result;
	}

	@Override
	public void getItems(ItemsListener listener, String sectionId, int subsectionIndex, boolean useCache) {
		GBContentSource contentSourceObject;
		// A subsectionIndex of -1 selects the section's own content source, and any other value
		// selects that subsection.
		if(subsectionIndex == -1) {
			contentSourceObject = Settings.getGbsettingsSectionsContentsourceObject(sectionId);
		} else {
			contentSourceObject = Settings.getGbsettingsSectionsSubsectionsContentsourceObject(sectionId, subsectionIndex);
		}
		String url = contentSourceObject.getRequestString();
		GBLog.d(TAG, "Section " + sectionId + " subsection " + subsectionIndex + " url = " + url);
		// This path never passes a match category. It always saves the correspondancy list and
		// always uses the normal timeout.
		getItems(listener, url, sectionId, subsectionIndex, null, useCache, false, true, false, contentSourceObject.useGeoloc());
	}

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
	
	@Override
	public void searchUsers(ItemsListener listener, String sectionId, int subsectionIndex, boolean useCache, Map<String, String> params){
		String url = Settings.getGbsettingsSectionsSearchurl(sectionId);
		GBLog.d(TAG, "Section " + sectionId + " subsection " + subsectionIndex + " url = " + url);
		searchUsers(listener, url, sectionId, subsectionIndex, null, useCache, false, true, false, params);
	}
	
	@Override
	public void searchUsers(ItemsListener listener, String url, String sectionId, int subsectionIndex, String matchCategory, boolean useCache, boolean isRTLM, boolean saveCorrespondancyList, boolean useExtendedTimeout, Map<String, String> params){
		PRIMARY_EXECUTOR.execute(new UsersDownloadRunnable(url, listener, sectionId, subsectionIndex, matchCategory, 0, useCache, isRTLM, saveCorrespondancyList, useExtendedTimeout, params));
	}
	
	@Override
	public void searchUsersByGeoloc(ItemsListener listener, String url, String sectionId, int subsectionIndex, String matchCategory,  boolean useCache, boolean isRTLM, boolean saveCorrespondancyList, Map<String, String> params){
		PRIMARY_EXECUTOR.execute(new UsersByGeolocDownloadRunnable(url, listener, sectionId, subsectionIndex, matchCategory, 0, useCache, isRTLM, saveCorrespondancyList, params));
	}
	
	@Override
	public void getPushs(PushsListener listener, String sectionId, int page, boolean isRTLM, boolean useCache, boolean saveCorrespondancyList, boolean useExtendedTimeout) {		
		// The device token comes from the sandbox-prefixed stats preferences. When no token is
		// stored, the request is skipped entirely and the listener is never called.
		SharedPreferences prefs = GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
		String deviceToken = prefs.getString("deviceToken", "");
		
		if(!deviceToken.isEmpty()) {
			// Uri.Builder encodes each query value, so tokens and ids may contain reserved
			// characters.
			String url = Uri.parse("https://api.appservice.example/pushapi/history/").buildUpon()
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
		
		return getItemsInCacheWithIdsList(ids);
	}

	@Override
	public void getComments(ItemsListener listener, String commentUrl, boolean videCache) {
		PRIMARY_EXECUTOR.execute(new CommentsDownloadRunnable(commentUrl, listener, 0, videCache));
	}
		
	/**
	 * Reads the cached items listed in the correspondancy file of a section.
	 * @return null if there is no correspondancy file or it is empty
	 */
	private List<GBItem> getItemsInCache(String sectionId, int subsectionIndex, String matchCategory) {
		List<GBItem> result = null;
		String correspondancyFile = getCorrespondancyFilename(sectionId, subsectionIndex, matchCategory);
		// The correspondancy file holds the ordered list of item ids for a section. The items
		// themselves are read from the same items cache by id.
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
		List<GBItem> result = null;
		if(ids != null && !ids.isEmpty()) {
			result = itemsCache.getItemsById(ids);
			// Items absent from the cache are left out instead of failing, so the result can be
			// shorter than ids.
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
		loadItemImage(url, imageView, defaultBmp, true, true, false);
	}

	@Override
	public void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp, boolean shouldFading, boolean shouldBeCached, boolean applyBlur) {
		loadItemImage(url, imageView, defaultBmp, shouldFading, shouldBeCached, applyBlur, null);
	}
	
	@Override
	public void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp, boolean doResize) {		
		loadItemImage(url, imageView, defaultBmp, true, true, false, doResize, null);
	}
	
	@Override
	public void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp, boolean shouldFading, boolean shouldBeCached, boolean applyBlur, OnLoadItemImageListener onLoadItemImageListener) {
		loadItemImage(url, imageView, defaultBmp, shouldFading, shouldBeCached, applyBlur, true, onLoadItemImageListener);
	}
	
	/**
	 * Loads an image into imageView in three tiers: the in-memory cache, then a background task
	 * queued on PRIMARY_EXECUTOR. A url that is null, empty, or the text "null" in any letter case
	 * counts as absent, and the default bitmap is shown instead.
	 */
	public void loadItemImage(String url, ImageView imageView, Bitmap defaultBmp, boolean shouldFading, boolean shouldBeCached, boolean applyBlur, boolean doResize, OnLoadItemImageListener onLoadItemImageListener) {
		if(url != null && !"null".equalsIgnoreCase(url) && !"".equals(url)) {

			// First check if already in cache
			Bitmap thumb = null;
			if(memCache != null) {
				if(applyBlur) {
					// Blurred bitmaps live under the url with "blur" appended, so a blurred and a
					// plain copy of the same url can be cached side by side. The view's current
					// size is part of the lookup, so a view not laid out yet asks with its
					// unmeasured size.
					thumb = memCache.getBitmapFromMemCache(url + "blur", imageView.getWidth(), imageView.getHeight(), doResize);
				} else {
					thumb = memCache.getBitmapFromMemCache(url, imageView.getWidth(), imageView.getHeight(), doResize);
				}
			}

			if (thumb != null) {
				// mUpdateUiLock keeps this direct set from interleaving with another thread that
				// updates the view under the same lock.
				synchronized (mUpdateUiLock) {
					imageView.setImageBitmap(thumb);
					imageView.setVisibility(View.VISIBLE);
				}
				if(onLoadItemImageListener != null) onLoadItemImageListener.onImageLoadedSuccess();
			} else 	{
				// The download only starts when cancelPotentialWork returns true. When it returns
				// false, nothing is queued and the view keeps whatever it shows.
				if (cancelPotentialWork(url, imageView)) {
					GBLog.v(TAG,"No thumb " + url + " in cache, start fetching from disk or network");

					final DownloadRunnable task = new ImageDownloadRunnable(url, imageView, 0, shouldFading, shouldBeCached, applyBlur, doResize, onLoadItemImageListener);
					// The runnable is wrapped in a FutureTask so the AsyncDrawable can hold a
					// Future for the pending work.
					final FutureTask<Void> future = new FutureTask<Void>(task, null);
					final AsyncDrawable asyncDrawable = new AsyncDrawable(GBApplication.getAppResources(), defaultBmp, future, task);
					// The placeholder drawable goes on the view before the task is queued. That
					// way a later call for the same view can find this task through the drawable.
					imageView.setImageDrawable(asyncDrawable);
				
					PRIMARY_EXECUTOR.execute(future);
				}
			}
		} else {
			// No url: show the default bitmap
			if(imageView != null) {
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
		private final WeakReference<Future<Void>> mFuture;
		private final WeakReference<DownloadRunnable> mRunnable;

		public AsyncDrawable(Resources res, Bitmap bitmap,
				Future<Void> future, DownloadRunnable runnable) {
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
}
