package com.obvizo.v2.core.data.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.DownloadRunnable;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.GBPush;
import com.obvizo.v2.core.data.models.GBPushSetting;
import com.obvizo.v2.core.data.models.content.GBArticle;
import com.obvizo.v2.core.data.models.content.GBItem;
import com.obvizo.v2.core.data.models.content.GBItemFactory;
import com.obvizo.v2.core.data.models.content.GBItemPhoto;
import com.obvizo.v2.core.data.models.content.GBPhoto;
import com.obvizo.v2.core.data.models.content.GBSound;
import com.obvizo.v2.core.data.models.content.GBVideo;
import com.obvizo.v2.core.geopush.PushAPIUtils;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager implements IDataManager {
	
	private static final String TAG = DataManager.class.getSimpleName();

	 private static IDataManager instance;
	 private final Handler mHandler = new Handler(Looper.getMainLooper());
	 
	 private ItemsDiskCache itemsCache;
	 private DiskCache pushsCache;
	 
	 /**
	  * Four fixed threads; queued tasks are taken in DownloadRunnable.COMPARATOR order rather than
	  * arrival order.
	  */
	 private ExecutorService PRIMARY_EXECUTOR = new ThreadPoolExecutor(4, 4, 10, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(1, DownloadRunnable.COMPARATOR));
	 

	/**
	 * Returns null when the correspondency file is missing or empty, and a possibly shorter list
	 * otherwise.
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
	    		
	    		// Ids listed in the correspondency file whose push file can no longer be read are
	    		// dropped, so the result may be shorter than the id list.
	    		result.removeAll(Collections.singleton(null));
	    	}
	    }
	    else {
    		GBLog.d(TAG, "No correspondancy file for section " + sectionid + " page " + timestamps + " userid " + userId);
	    }
	    
	    return result;
	}
	

	private String getCorrespondancyFilenameForPushs(String sectionid, int timestamps, String userId) {
		// The file name joins section id, timestamp and user id, so each combination has its own
		// id list.
		String correspondancyName = "section_" + sectionid + "_" + timestamps + "_" + userId + ".correspondancy";
		GBLog.d(TAG, "Correspondancy name is " + correspondancyName);
		return correspondancyName;
	}
	
	@Override
	public void getAggregatedItems(ItemsAggregatListener listener, String baseUrl, Map<String, String> urlByIdMap, boolean useCache, boolean eraseConrrespondancyList, boolean useExtendedTimeout) {
		PRIMARY_EXECUTOR.execute(new ItemsAggregateDownloadRunnable(baseUrl, listener, urlByIdMap, 0, useCache, eraseConrrespondancyList, useExtendedTimeout));
	}
 
    public static interface OnLoadItemImageListener {
    	public abstract void onImageLoadedSuccess();
    	public abstract void onImageLoadedFailed();
    }
	
	private class ItemsAggregateDownloadRunnable extends DownloadRunnable {
		private int mSubsectionIndex = -1;
		private String mSortingName = "";
		private final String TAG = ItemsDownloadRunnable.class.getSimpleName();

		/**
		 * Held weakly so a pending download does not keep the listener alive; if it has been
		 * collected, results are dropped silently.
		 */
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
	         // Copied so later changes to the caller's map do not affect the request or the keys
	         // iterated later.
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

				// With useCache the cached items are sent first and the network result follows, so
				// the listener can be called twice, once with cache data and once with fresh data
				// or a failure.
				if(useCache) {
					container = new ItemsAggregatedContainer();
					Map<String, List<GBItem>> cacheDataById = new HashMap<String, List<GBItem>>();

					for(String aggregateKey: aggregateKeys) {

						List<GBItem> items = getItemsInCache(aggregateKey, this.mSubsectionIndex, this.mSortingName);

						if (items != null && !items.isEmpty()) {
							cacheDataById.put(aggregateKey, items);
						}
					}

					// No cached items means no early callback; the listener hears only from the
					// network step.
					if (!cacheDataById.isEmpty()) {
						container.itemsByIdMap = cacheDataById;
						notifyItemsRetrieved(container);
					}
				}


				// -1 is the default timeout passed to postWithJson; only the extended option sets
				// 10000.
				int timeout = -1;
				GBLog.d(TAG, "Refreshing items AGGREGATED");
				
				if (useExtendedTimeout) {
					timeout = 10000;
				}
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
						  // An unreadable or non-JSON body is turned into a "ko" answer, so it
						  // reports failure through the same branch as a server-side "ko".
						  jsonData = new JSONObject("{\"stat\" : \"ko\"}");
						}

						String result = jsonData.getString("stat");

						if ("ok".equals(result)) { 
							container = new ItemsAggregatedContainer();
							Map<String, List<GBItem>> dataById = new HashMap<String, List<GBItem>>();

							// Each key of aggregatedParams is also a top-level array in the JSON
							// answer; a key with no such array makes getJSONArray throw, the outer
							// catch reports failure, and no listener gets the keys already
							// processed.
							for(String aggregateKey: aggregateKeys) {

								String correspondancyFileName = getCorrespondancyFilename(aggregateKey, this.mSubsectionIndex, this.mSortingName);
								File correspondancyFile = itemsCache.getFile(correspondancyFileName, false);

								List<String> oldCorrespondancyList;

								// A missing correspondency file counts as an empty old list, which
								// also turns off the flush below for this key.
								if (!correspondancyFile.exists()) {
									oldCorrespondancyList = new ArrayList<String>();
								} 
								else {
									oldCorrespondancyList = (List<String>) itemsCache.getObject(correspondancyFileName);
								}

								List<String> copyOldCorrespondancyList = new ArrayList<String>(oldCorrespondancyList);

								JSONArray items = jsonData.getJSONArray(aggregateKey);
								List<GBItem> itemsList = new LinkedList<GBItem>();
								List<String> correspondancyList = new ArrayList<String>();

								for (int i = 0; i < items.length(); i++) {

									GBItem item =  GBItemFactory.createItem(items.getJSONObject(i));
									// Entries the factory cannot build are skipped and never reach
									// the id list or the cache.
									if (item != null) {
										correspondancyList.add(item.getId());
										itemsList.add(item);
										itemsCache.saveGBItem(item);
									}

								}
								//save correspondancyList
								if(saveCorrespondancyList) {
									// The new id list replaces the old one for this key, in the
									// order the server sent the items.
									itemsCache.saveObject(correspondancyList, getCorrespondancyFilename(aggregateKey, this.mSubsectionIndex, this.mSortingName));
								}

								// Keys whose answer held no usable items are left out of the map,
								// not mapped to an empty list.
								if (!itemsList.isEmpty()) {
									dataById.put(aggregateKey, itemsList);
								}

								GBLog.i(TAG, "Flush cache START");
								// Flush cache only if we saved the correspondancy list and that the lists are not empty
								if(saveCorrespondancyList && correspondancyList.size() != 0 && copyOldCorrespondancyList.size() != 0) {
									// After this loop copyOldCorrespondancyList holds only ids
									// that were cached for this key before but are absent now,
									// e.g. old [a,b,c] and new [b,d] leave [a].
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
		 * Collects the media files of each stale item by its type, then the item's own cache file,
		 * and deletes them together; ids whose item is no longer cached are skipped entirely.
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
				// The item file is deleted for every found type, including types with no media
				// branch above.
				filesToDelete.add(itemsCache.getItemFileNameWithId(oldItemId));
			}
			GBLog.i(TAG, "number items to delete " + filesToDelete.size());
			// delete
			deleteItemsInCache(filesToDelete);
		}
		

		private void deleteItemsInCache(ArrayList<String> filesToDelete) {
			for(String fileToDelete : filesToDelete) {
				// Thumbnails and image fields may be null; those entries are skipped.
				if (fileToDelete == null)
					continue;

				itemsCache.deleteFile(fileToDelete, true);
			}
		}
		
		/**
		 * Listener callbacks are posted to the main thread because run() executes on an executor
		 * thread.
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
	 * Maps a section's module type to the type string items carry in the cache; unlisted types
	 * give null.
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

	
	private class PushSettingsDownloadRunnable extends DownloadRunnable{
		private final String TAG = PushSettingsDownloadRunnable.class.getSimpleName();

		private WeakReference<PushSettingsCallback> mListener;
		
		public PushSettingsDownloadRunnable(final PushSettingsCallback callback) {
			super(0, null);
			mListener = new WeakReference<PushSettingsCallback>(callback);
		}
		
		@Override
		public void run() {
			// Without a stored device token, the opt-out query cannot be made, so it fails before
			// any network call.
			SharedPreferences pref = GBApplication.getAppContext().getSharedPreferences(GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE);
			String deviceToken = pref.getString("deviceToken","");
			
			if (deviceToken.isEmpty()) {
				notifySettingsError(Languages.getSomethingWrongHappened());
			} 
			else {
				Map <String, String> parameters = new ArrayMap<String, String>(); 
				parameters.put("webzine_id", Settings.getWebzineid());
				
				HttpResult response = GBNetworkManager.instance().get("https://api.appmaker.example/pushapi/listAutoPush/", parameters, PushAPIUtils.getAuthHeaders(), 10000);
				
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
					
					for(int i = 0; i < count; i++) {
						GBPushSetting settings = new GBPushSetting(result.getJSONObject(i));
						// Only active settings are kept; a LinkedHashMap keeps the server order
						// for the grouping below.
						if (settings.isActive()) {
							pushSettingsMap.put(settings.getId(), new GBPushSetting(result.getJSONObject(i)));
						}
					}
					
				}
				catch(JSONException ex) {
					notifySettingsError(Languages.getSomethingWrongHappened());
					return;
				}
				
				
				
				// The second call reuses the same parameters, so it also carries webzine_id.
				parameters.put("token", deviceToken);
				parameters.put("user_id", GBAppApiUser.instance().getGBUserId());
				
				response = GBNetworkManager.instance().get("https://api.appmaker.example/pushapi/optedOutAutoPush/", parameters, PushAPIUtils.getAuthHeaders(), 10000);
				if (!response.is2XX()) {
					notifySettingsError(Languages.getSomethingWrongHappened());
					return;
				} 
				try {
					JSONObject json = new JSONObject(Utils.getTextFromStream(response.getDownloadStream()));
					JSONObject result = json.getJSONObject("result");
					JSONArray excluded = result.getJSONArray("excluded_autopushes");
					int count = excluded.length();
					
					for(int i = 0; i < count; i++) {
						// Excluded ids arrive as numbers and are turned to strings to match the
						// setting ids used as map keys.
						String pushId = String.valueOf(excluded.getInt(i));
						
						// An excluded id that is not among the active settings is ignored.
						if (pushSettingsMap.containsKey(pushId)) {
							GBPushSetting setting = pushSettingsMap.get(pushId);
							setting.setIsEnabled(false);
						}
					}
					
					// Settings are grouped by section id, with sections and their entries in the
					// order first seen.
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

}
