/*
 * Singleton front end for couponing: each request method hands its work to
 * GBCouponingManagerAsyncTask with the latest stored context. The available and favorite lists
 * first need location permission and a single position fix. Whole responses and single coupons are
 * persisted in one disk cache, keyed by URL name or coupon id, with a memory map in front for URL
 * lookups. A per-section set of favorite coupon ids answers isCouponFavorite without a request
 * once it is loaded. The class also owns one shared progress dialog and sends a local broadcast
 * asking listeners to refresh coupons.
 */
package com.obvizo.v2.core.couponing.data;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.PermissionsUtils;
import com.obvizo.v2.core.data.geoloc.GBGeolocManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GBCouponingApiManager {
	private static final String TAG = GBCouponingApiManager.class
			.getSimpleName();

	/**
	 * Created lazily by getInstance and cleared by destroyInstance. The next getInstance call then
	 * builds a new object with fresh caches.
	 */
	private static GBCouponingApiManager mInstance;
	private Context mContext;
	/**
	 * One store holds whole responses keyed by URL file name and single coupons keyed by their id
	 * as a string.
	 */
	private DiskCache cacheCouponingCache = new DiskCache(
			GBApplication.getSandboxDirPrefix() + "COUPONING_CACHE");
	private ProgressDialog mProgressDialog;

	/**
	 * Null means favorites are not loaded. A non-null set, possibly empty, belongs to the section
	 * held in memFavCouponsCacheSectionId.
	 */
	private Set<String> memFavCouponsCache;
	private String memFavCouponsCacheSectionId;

	/**
	 * Only getDataFromCache adds entries, and saveOnCouponingCache refreshes only keys already
	 * present.
	 */
	private Map<String, Object> memCacheData = new HashMap<String, Object>();

	private static final Integer DISTANCE_METERS = 100000;
	/**
	 * The class name is joined to the suffix with no separator, so receivers must register for
	 * this exact string.
	 */
	public static final String BROADCAST_ACTION_UPDATE_COUPONS = GBCouponingApiManager.class
			.getName() + "BROADCAST_ACTION_UPDATE_COUPONS";

	public void sendBroadcastMessageUpdateCoupons(Context mContext) {
		Intent i = new Intent(BROADCAST_ACTION_UPDATE_COUPONS);
		LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
	}

	private GBCouponingApiManager(Context context) {
		this.mContext = context;
	}

	/**
	 * The stored context is replaced on every call, so later requests use whichever caller's
	 * context came last.
	 */
	public static GBCouponingApiManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new GBCouponingApiManager(context);
		}
		mInstance.setContext(context);
		return mInstance;
	}

	public static enum RequestType {
		GET_USER_AVAILABLE_COUPONS, GET_USER_FAVORITE_COUPONS, GET_USER_REDEEMED_COUPONS, GET_COUPON_DETAILS, GET_CATEGORIES_LIST, POST_REDEEM_COUPON, POST_ADD_FAVORITE_COUPON, POST_REMOVE_FAVORITE_COUPON
	};

	public interface OnCouponingApiResponseListener {
		void onSuccessResponse(
				GBCouponingApiManager.RequestType requestedType,
				GBCouponingResponse gbCouponingResponse, boolean isFromCache);

		void onFailedResponse(
				GBCouponingApiManager.RequestType requestedType,
				GBCouponingResponse gbCouponingResponse);
	}

	public interface OnCouponIsFavoriteListener {
		void onCouponIsFavorite(boolean isFavorite);
	}

	private boolean isCouponFavorite(String couponId) {
		// Reports false while favorites are unloaded. Callers that need a real answer must go
		// through the public isCouponFavorite.
		return (null != memFavCouponsCache) ? memFavCouponsCache
				.contains(couponId) : false;
	}

	public void updateFavoriteCouponsCache(String sectionId,
			GBCouponingResponse response) {
		// The old set is emptied before parsing. A failed or non-2XX response therefore leaves an
		// empty, non-null set, and later lookups for that section answer false without refetching.
		if (memFavCouponsCache == null)
			memFavCouponsCache = new HashSet<String>();
		else
			memFavCouponsCache.clear();

		memFavCouponsCacheSectionId = sectionId;

		if (response != null && response.is2XX()
				&& response.getResponseListObjects() != null)
			for (Object objData : response.getResponseListObjects()) {
				if (objData instanceof GBCoupon) {
					GBCoupon coupon = (GBCoupon) objData;
					// Ids are stored as String.valueOf of the coupon id, which matches the string
					// couponId that lookups pass in.
					memFavCouponsCache.add(String.valueOf(coupon.getId()));
				}
			}
	}

	// Coupon cache management

	public void saveCouponInCache(GBCoupon objectData) {
		// Any failure, including a null coupon, is only logged, so the caller cannot tell whether
		// the save happened.
		try {
			cacheCouponingCache.saveObject(objectData,
					String.valueOf(objectData.getId()));
		} catch (Exception e) {
			GBLog.e(TAG, "coupon has not been saved");
		}

	}

	public GBCoupon getCouponFromCache(String couponId) {

		GBCoupon coupon = null;
		try {
			// A missing entry, a read error or an object of another type all produce null.
			coupon = (GBCoupon) cacheCouponingCache.getObject(couponId);
		} catch (Exception e) {
			GBLog.e(TAG, "coupon has not been retrieved");
			coupon = null;
		}
		return coupon;
	}

	public List<GBCoupon> getCouponsFromCache(List<String> couponsId) {

		List<GBCoupon> couponsList = new ArrayList<GBCoupon>();
		for (String id : couponsId) {
			couponsList.add(getCouponFromCache(id));
		}
		// Ids with no cached coupon are dropped. For example, three ids with one uncached give two
		// coupons, in input order.
		couponsList.removeAll(Collections.singleton(null));
		return couponsList;
	}

	public void saveOnCouponingCache(String urlFileName,
			GBCouponingResponse objectData) {

		// Each listed coupon is also saved on its own, so getCouponFromCache can later find it by
		// id.
		cacheCouponingCache.saveObject(objectData, urlFileName);
		if (objectData.getResponseListObjects() != null) {
			for (GBCoupon coupon : objectData.getResponseListObjects()) {
				saveCouponInCache(coupon);
			}
		}

		// If getDataFromCache already read this key, the memory copy is replaced. Otherwise the
		// new response sits only on disk until the next read.
		if (memCacheData.containsKey(urlFileName))
			memCacheData.put(urlFileName, objectData);
	}

	public Object getDataFromCache(String urlFileName) {
		Object obj = memCacheData.get(urlFileName);

		// A null from disk is stored as well, but get still returns null, so the disk is read
		// again on every later call.
		if (obj == null) {
			obj = cacheCouponingCache.getObject(urlFileName);
			memCacheData.put(urlFileName, obj);
		}

		return obj;
	}

	/**
	 * Method used to get the available coupons of the user.
	 */
	public void getUserAvailableCoupons(final Activity activity,
			final String sectionId, final List<String> listCategories,
			final boolean fromCache, final String contentUrl,
			final String order, final OnCouponingApiResponseListener listener,
			int page) {
		// Delegates with the progress bar off.
		getUserAvailableCoupons(activity, sectionId, listCategories, fromCache,
				contentUrl, order, listener, false, page);
	}

	/**
	 * Method used to get the coupon detail.
	 */
	public void getCouponDetails(final String sectionId, final String itemId,
			final boolean fromCache,
			final OnCouponingApiResponseListener listener) {

		GBCouponingManagerAsyncTask.ExecuteCouponDetailsRequest(mContext,
				sectionId, itemId, fromCache, listener);
	}

	public void getUserAvailableCoupons(final Activity activity,
			final String sectionId, final List<String> listCategories,
			final boolean fromCache, final String contentUrl,
			final String order,
			final OnCouponingApiResponseListener requestListener,
			final boolean displayProgressBar, final int page) {

		// We test if the user allow to get his geoloc.
		if (!PermissionsUtils.isLocationPermissionGranted()) {
			// Without permission only a toast is shown, and the listener is never called.
			PermissionsUtils.showToastForLocationPermission();
		} else {
			GBGeolocManager geolocManager = GBGeolocManager.getInstance();

			geolocManager
					.updateSinglePosition(
							3000L,
							new GBGeolocManager.GBGeolocationUpdateListener() {
								// Only the first success or failure callback starts a request,
								// even if the geoloc manager reports more than once.
								boolean isWaiting = true;

								@Override
								public void onGeolocSuccess(
										final Location location) {
									if (isWaiting)
										activity.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												// Posted to the activity's UI thread, so the request
												// starts there whatever thread delivered the
												// position.
												getUserAvailableCoupons(
														sectionId,
														listCategories,
														location, contentUrl,
														order, fromCache,
														requestListener,
														displayProgressBar,
														page);
											}
										});
									isWaiting = false;
								}

								@Override
								public void onGeolocFailed() {
									if (isWaiting)
										activity.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												// A failed position fix still sends the request,
												// with a null location.
												getUserAvailableCoupons(
														sectionId,
														listCategories, null,
														contentUrl, order,
														fromCache,
														requestListener,
														displayProgressBar,
														page);
											}
										});
									isWaiting = false;
								}
							});
		}
	}

	public void getUserAvailableCoupons(String sectionId,
			List<String> listCategories, Location location, String contentUrl,
			String order, boolean fromCache,
			OnCouponingApiResponseListener listener,
			boolean displayProgressBar, int page) {
		GBCouponingManagerAsyncTask.ExecuteUserAvailableCouponsRequest(
				mContext, sectionId, listCategories, location, contentUrl,
				order, fromCache, listener, displayProgressBar, page);
	}

	/**
	 * Answers from memory when the favorites set belongs to sectionId, compared ignoring case.
	 * Otherwise it drops the set and fetches favorites, preferring the cache. A null sectionId
	 * refetches every time. On failure the listener gets false and the set stays null, so the next
	 * call retries. Without location permission the fetch returns without calling back, and the
	 * listener is never told.
	 */
	public void isCouponFavorite(final Activity activity,
			final String sectionId, final String couponId,
			final OnCouponIsFavoriteListener isFavoriteListener) {
		// If the favorite coupons cache section is different from couponing
		// section, its a new cache so we erase the current cache.
		if ((memFavCouponsCacheSectionId == null) || (sectionId == null)
				|| !memFavCouponsCacheSectionId.equalsIgnoreCase(sectionId))
			memFavCouponsCache = null;

		if (memFavCouponsCache == null) {
			getUserFavoriteCoupons(sectionId, activity, true,
					new OnCouponingApiResponseListener() {

						@Override
						public void onSuccessResponse(RequestType requestedType,
								GBCouponingResponse gbCouponingResponse,
								boolean isFromCache) {
							// The set is rebuilt before it is read, so the answer reflects this
							// response.
							GBCouponingApiManager.this.updateFavoriteCouponsCache(
									sectionId, gbCouponingResponse);
							if (null != isFavoriteListener) {
								isFavoriteListener
										.onCouponIsFavorite(GBCouponingApiManager.this
												.isCouponFavorite(couponId));
							}

						}

						@Override
						public void onFailedResponse(RequestType requestedType,
								GBCouponingResponse gbCouponingResponse) {

							if (null != isFavoriteListener) {
								isFavoriteListener.onCouponIsFavorite(false);
							}
						}
					});
		} else if (null != isFavoriteListener) {

			isFavoriteListener.onCouponIsFavorite(GBCouponingApiManager.this
					.isCouponFavorite(couponId));
		}
	}

	public void getUserFavoriteCoupons(final String sectionId,
			final Activity activity, final boolean fromCache,
			final OnCouponingApiResponseListener listener) {

		// Same flow as the available coupons: permission check, one position fix, first callback
		// wins on the UI thread, null location on failure.
		if (!PermissionsUtils.isLocationPermissionGranted()) {
			PermissionsUtils.showToastForLocationPermission();
		} else {
			GBGeolocManager geolocManager = GBGeolocManager
					.getInstance();
			geolocManager
					.updateSinglePosition(
							5000L,
							new GBGeolocManager.GBGeolocationUpdateListener() {
								boolean isWaiting = true;

								@Override
								public void onGeolocSuccess(
										final Location location) {
									if (isWaiting)
										activity.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												GBCouponingManagerAsyncTask.ExecuteCouponingRequestByType(
														mContext,
														sectionId,
														RequestType.GET_USER_FAVORITE_COUPONS,
														fromCache, listener,
														location);
											}
										});
									isWaiting = false;
								}

								@Override
								public void onGeolocFailed() {
									if (isWaiting)
										activity.runOnUiThread(new Runnable() {

											@Override
											public void run() {
												GBCouponingManagerAsyncTask.ExecuteCouponingRequestByType(
														mContext,
														sectionId,
														RequestType.GET_USER_FAVORITE_COUPONS,
														fromCache, listener,
														null);
											}
										});
									isWaiting = false;
								}
							});
		}
	}

	public void getUserRedeemedCoupons(final String sectionId,
			boolean fromCache, OnCouponingApiResponseListener listener) {
		// Sent with no location lookup and no permission check.
		GBCouponingManagerAsyncTask.ExecuteCouponingRequestByType(mContext,
				sectionId, RequestType.GET_USER_REDEEMED_COUPONS, fromCache,
				listener);
	}

	public void postRedeemCoupon(String sectiondId, String couponId,
			OnCouponingApiResponseListener listener) {
		// Post requests always pass false for fromCache.
		GBCouponingManagerAsyncTask.ExecuteCouponingPostRequestWithCouponingId(
				mContext, sectiondId, couponId,
				RequestType.POST_REDEEM_COUPON, false, listener);
	}

	public void postAddFavoriteCoupon(String sectionId, String couponId,
			OnCouponingApiResponseListener listener) {
		GBCouponingManagerAsyncTask.ExecuteCouponingPostRequestWithCouponingId(
				mContext, sectionId, couponId,
				RequestType.POST_ADD_FAVORITE_COUPON, false, listener);
	}

	public void postRemoveFavoriteCoupon(String sectionId, String couponId,
			OnCouponingApiResponseListener listener) {
		GBCouponingManagerAsyncTask.ExecuteCouponingPostRequestWithCouponingId(
				mContext, sectionId, couponId,
				RequestType.POST_REMOVE_FAVORITE_COUPON, false, listener);
	}

	public void startProgressDialog(Context mContext) {
		try {
			// At most one dialog exists at a time, and one is created only for an Activity that is
			// not finishing. Any other context shows nothing.
			if (mProgressDialog == null && mContext instanceof Activity) {
				if (!((Activity) mContext).isFinishing()) {
					mProgressDialog = new ProgressDialog(mContext);
					mProgressDialog.setMessage(Languages
							.getPullToRefreshLoading());
					mProgressDialog.setCancelable(true);
					mProgressDialog.show();
					// Clearing the field on dismiss, which includes a user cancel, lets the next
					// start create a new dialog.
					mProgressDialog
							.setOnDismissListener(new DialogInterface.OnDismissListener() {

								@Override
								public void onDismiss(DialogInterface dialog) {
									mProgressDialog = null;
								}
							});
				}
			}
		} catch (Exception exception) {
			GBLog.e(TAG, exception.getMessage(), exception);
		}
	}

	public void stopProgressDialog() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		} catch (Exception exception) {
			GBLog.e(TAG, exception.getMessage(), exception);
		}
		// Cleared even if dismiss throws, so a stale dialog never blocks a later start.
		mProgressDialog = null;
	}

	public void destroyInstance() {
		// After this, the caches of this object are null, so callers must get a new instance from
		// getInstance and not reuse this one.
		memCacheData.clear();
		memCacheData = null;
		cacheCouponingCache = null;
		mInstance = null;
	}

	public void clearCache() {

		// Disk contents are erased before the instance drops its references.
		if (cacheCouponingCache != null)
			cacheCouponingCache.emptyCache();

		destroyInstance();
	}

	public void setContext(Context context) {
		this.mContext = context;
	}

}
