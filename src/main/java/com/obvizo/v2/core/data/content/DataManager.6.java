package com.obvizo.v2.core.data.content;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.BitmapCache;
import com.obvizo.v2.core.common.utils.DownloadRunnable;
import com.obvizo.v2.core.common.utils.GBContentSource;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.ImageResizer;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.common.utils.ui.Blur;
import com.obvizo.v2.core.data.geoloc.GBGeolocManager;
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
import com.obvizo.v2.core.users.data.GBAppApiUser;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Future;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataManager implements IDataManager
{
	private final static String TAG = DataManager.class.getSimpleName();
	private ItemsDiskCache itemsCache;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Object mPauseWorkLock = new Object();
    private final Object mUpdateUiLock = new Object();
    private BitmapCache memCache = null;
	protected boolean mPauseWork = false;

	private static IDataManager instance;

	public interface OnLoadItemImageListener
	{
		public void onImageLoadedSuccess();
		public void onImageLoadedFailed();
	}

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
				// Cached items are delivered first so the list shows at once; the network refresh
				// below still runs and notifies a second time.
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
				GBLog.d(TAG, "before");
				
				// The API is requested once the position is known, or once locating has failed
				GBGeolocManager.getInstance().updateSinglePosition(3 * 1000, new GBGeolocManager.GBGeolocationUpdateListener()
				{
					@Override
					public void onGeolocSuccess(Location l)
					{
						// The geoloc callbacks may arrive on the main thread, so the blocking
						// network request is moved to a new thread. A failed locate still requests
						// the API, with whatever last location is known.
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
			// May be the last known position rather than the one just obtained; putGeolocInUrl
			// receives it as is, possibly null.
			Location l = GBGeolocManager.getInstance().getLastLocation();
			
			String url = GBContentSource.putGeolocInUrl(getUrl(),  l);
			
			HttpResult r = GBNetworkManager.instance().get(url, null, null, 30 * 1000);
			
			if (!r.is2XX())
			{
				GBLog.e(TAG, "Items download went wrong, HTTP code " + r.getHTTPCode());
				notifyItemsNotRetrieved();
			}
			else
			{
				String correspondancyListName = getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName);
				List<String> correspondancyList = new ArrayList<String>();
				if(itemsCache.getFile(correspondancyListName, false).exists())
				{
					correspondancyList = (List<String>)itemsCache.getObject(correspondancyListName);
				}
				// A copy of the ids stored before this request, taken before the list is replaced
				// or appended to; the cache flush below compares against it.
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
						// An unreadable body is turned into a "ko" status so it takes the same
						// failure path as a server-reported error.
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

						// A fresh load starts an empty id list so only this response's ids
						// survive; a load-more keeps the stored list and appends to it, which is
						// what lets duplicates across pages be dropped.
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
						
						if(saveCorrespondancyList)
							itemsCache.saveObject(correspondancyList, getCorrespondancyFilename(mSectionId, mSubsectionIndex, mSortingName));
						
						container.items = itemsList;
						
						if (o.has("next_page"))
						{
							String nextPage = o.getString("next_page");
							
							nextPage = nextPage.toLowerCase();
							// The next page link is kept only when it is not a null/false/no
							// marker and this page produced at least one item, so an empty page
							// ends paging.
							if (!nextPage.equals("null") && !nextPage.equals("false") && !nextPage.equals("no") && itemsList.size() != 0)
							{
								// Sandbox apps get the local parameter appended to the next page
								// query string.
								if(GBApplication.isSandboxApp())
									container.nextPage = Utils.addLocalParameterToQueryString(o.getString("next_page"));
								else
									container.nextPage = o.getString("next_page");
							}
						}
						
						// Fetching page infos if specified
						try
						{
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
						// After a fresh load, ids that were in the old list but not in the new one
						// are removed from the disk cache with their images. Example: old [a,b,c],
						// new [b,d] leaves [a,c] to delete. Skipped when either list is empty so a
						// failed or empty reply never wipes the cache.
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
		 * Collects the item file and every image file each cached item refers to, by item type,
		 * then deletes them together. Ids no longer in the disk cache are skipped.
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
		
		/**
		 * Null entries come from items lacking a thumbnail or image and are ignored.
		 */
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
		 * Listener is held weakly so a closed screen is not kept alive; if it is gone the result
		 * is dropped. Delivery happens on the main thread.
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
	 * Holds the pending download weakly alongside the placeholder bitmap, so an ImageView can be
	 * matched to the runnable currently loading into it.
	 */
	private static class AsyncDrawable extends BitmapDrawable
	{
		/**
		 * The reference to the future
		 */
		private final WeakReference<Future<Void>> mFuture;

		private final WeakReference<DownloadRunnable> mRunnable;

		public AsyncDrawable(Resources res, Bitmap bitmap, Future<Void> future, DownloadRunnable runnable)
		{
			super(res, bitmap);
			mFuture = new WeakReference<Future<Void>>(future);
			mRunnable = new WeakReference<DownloadRunnable>(runnable);
		}

		public Future<Void> getFuture()
		{
			return mFuture.get();
		}

		public DownloadRunnable getRunnable()
		{
			return mRunnable.get();
		}
	}

	public class ImageDownloadRunnable extends DownloadRunnable
	{
		private final String TAG = ImageDownloadRunnable.class.getSimpleName();
		private WeakReference<ImageView> mImage;
		private OnLoadItemImageListener mOnLoadItemImageListener;
		private int mDecodedWidth;
		private int mDecodedHeight;
		private boolean mDoFading;
		private int mFadingTime = 300;
		private boolean mSaveImageInCache = false;
		private boolean mApplyBlur = false;
		private boolean mDoResize = true;


		/**
		 * The target size is read from the view when the runnable is built; a view not yet laid
		 * out gives 0 for width and height.
		 */
		public ImageDownloadRunnable(final String url, final ImageView iv, int weight, boolean doFading, boolean saveImageinCache, boolean applyBlur, boolean doResize, OnLoadItemImageListener onLoadItemImageListener)
		{
			super(weight, url);
			mImage = new WeakReference<ImageView>(iv);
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
			if (!Thread.currentThread().isInterrupted())
			{
				// Disk cache is read only while this runnable is still the one bound to the view;
				// a recycled view gets no work.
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
						// The download is written to the disk cache and decoded from there; when
						// the image is not meant to be kept, the file is deleted right after
						// decoding.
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
					if(mApplyBlur)
					{
						bmp = Blur.fastblur(GBApplication.getAppContext(), bmp, 20);
						// Blurred bitmaps go under the URL plus "blur" so they never replace the
						// plain version in the memory cache.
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

		        // Checked again after the wait, because the view may have been bound to another
		        // download meanwhile.
		        final ImageView imageView = getAttachedImageView();
				if (imageView != null)
				{
					GBLog.v(TAG, "Drawable set!");
					synchronized (mUpdateUiLock)
					{
						mHandler.post(new Runnable()
						{
							@Override
							public void run()
							{
								if (mOnLoadItemImageListener != null)
									mOnLoadItemImageListener.onImageLoadedSuccess();

								imageView.setVisibility(View.VISIBLE);

								if (mDoFading)
								{
									Resources res = GBApplication.getAppResources();
									// Fading starts from a transparent color so the image fades in
									// over mFadingTime milliseconds, 300 by default.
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
		 * Returns the view only if its current drawable still points to this runnable; otherwise
		 * the view was reused for another URL and null is returned so no stale image is set.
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

	
	private class LaunchAsyncTask extends AsyncTask<Void, Void, Boolean>
	{
		private boolean initSettingsOk = false;

		@Override
		protected Boolean doInBackground(Void... params)
		{
			if (isCancelled())
			{
				return false;
			}

			return true;
		}
	}
}
