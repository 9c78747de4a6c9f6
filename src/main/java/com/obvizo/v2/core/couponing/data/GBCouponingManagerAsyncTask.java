/*
 * Runs one couponing API request off the main thread and reports the outcome to a listener,
 * optionally showing cached data first. Static factory methods create a task, fill its fields and
 * execute it. The background step derives a cache key URL from the request type, publishes any
 * cached response, and then performs the network request. Successful responses are saved under
 * that key. The cached response reaches the listener through the progress callback and the final
 * response through the post-execute callback, and the progress dialog is closed in both.
 */
package com.obvizo.v2.core.couponing.data;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager.OnCouponingApiResponseListener;
import com.obvizo.v2.core.couponing.data.GBCouponingApiManager.RequestType;
import com.obvizo.v2.data.Settings;

import java.util.List;

/**
 * The progress and result types are both GBCouponingResponse: progress carries the cached copy and
 * the result carries the network reply.
 */
public class GBCouponingManagerAsyncTask extends AsyncTask<Void, GBCouponingResponse, GBCouponingResponse>{
	
	
	private static final String TAG = GBCouponingManagerAsyncTask.class.getSimpleName();
	
	
	private RequestType mRequestType;
	private Location mLocation;
	private Context mContext;
	private List<String> mListCategories;
	private String couponID;
	private String contentUrl;
	private OnCouponingApiResponseListener onCouponingApiResponseListener;
	/**
	 * When true, the cache is read and published before the network call; it does not replace the
	 * network call.
	 */
	private boolean mFromCache = false;
	/**
	 * Defaults to true, so only callers that pass false skip the dialog.
	 */
	private boolean mDisplayProgressBar = true;
	private boolean mUseOnlyCache = false;
	private String mOrder;
	private String sectionId;
	private String itemId;
	/**
	 * Stays -1 unless ExecuteUserAvailableCouponsRequest sets it, and it is only forwarded to the
	 * available-coupons request.
	 */
	private int page = -1;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the main thread before doInBackground. The dialog is closed either when a cached
		// response is shown or when the task finishes.
		if (mDisplayProgressBar)
			GBCouponingApiManager.getInstance(mContext).startProgressDialog(mContext);
	}

	@Override
	protected GBCouponingResponse doInBackground(Void... params) {

		GBCouponingResponse gbCouponingResponse = null;
		if (getRequestType() != null) {
			// cacheUrl is the cache key. It stays null for the POST types and any unlisted type,
			// so those never read or write the cache.
			String cacheUrl = null;
			switch (getRequestType()) {
			case GET_CATEGORIES_LIST:
				cacheUrl = GBCouponingApiRequestUtils.getCategoriesListURL();
				break;
			case GET_USER_AVAILABLE_COUPONS:
				cacheUrl = GBCouponingApiRequestUtils.getUserAvailableCouponsURL();
				if(getListCategories() != null){ 
					// Each category adds its own parameter, so categories ["a","b"] give base +
					// "&cat=a&cat=b". Each category set is therefore cached under a separate key.
					StringBuilder sb = new StringBuilder().append(cacheUrl);
					for (String itemCat : getListCategories()) {
						sb.append("&cat="+itemCat);
					}
					cacheUrl = sb.toString();
				}
				break;
			case GET_COUPON_DETAILS:
				cacheUrl = GBCouponingApiRequestUtils.getCouponDetailsURL(this.getItemId());
				break;
			case GET_USER_FAVORITE_COUPONS:
				cacheUrl = GBCouponingApiRequestUtils.getUserFavoriteCouponsURL();
				if(sectionId != null)
					cacheUrl = cacheUrl + "&sectionId=" + sectionId;
				break;
			case GET_USER_REDEEMED_COUPONS:
				cacheUrl = GBCouponingApiRequestUtils.getUserRedeemedCouponsURL();
				break;
			default:
				break;
			}

			if(isFromCache() && cacheUrl != null){
				// publishProgress is called even when the cache returns null; onProgressUpdate
				// ignores a null value.
				gbCouponingResponse = (GBCouponingResponse) GBCouponingApiManager.getInstance(mContext).getDataFromCache(cacheUrl);
				publishProgress(gbCouponingResponse);
			}

			if(mUseOnlyCache && gbCouponingResponse != null && gbCouponingResponse.is2XX())
				return null;
			
			try {
				// The network result overwrites the cached response held in gbCouponingResponse,
				// so only the fresh reply reaches onPostExecute when the request succeeds.
				switch (getRequestType()) {
				case GET_CATEGORIES_LIST:
					gbCouponingResponse = GBCouponingApiRequests.getCategoriesListAPIRequest();
					break;
				case GET_USER_AVAILABLE_COUPONS:
					gbCouponingResponse = GBCouponingApiRequests.getUserAvailableCouponsAPIRequest(getListCategories() ,getLocation(), getContentUrl(), mOrder, Settings.getGbsettingsSectionsDaysUntilStart(sectionId), getPage());
					break;
				case GET_USER_FAVORITE_COUPONS:
					gbCouponingResponse = GBCouponingApiRequests.getUserFavoriteCouponsAPIRequest(sectionId, getLocation());
					if(gbCouponingResponse != null && gbCouponingResponse.is2XX()){
						// A successful fetch also refreshes the section's favorites cache through
						// the manager.
						GBCouponingApiManager.getInstance(mContext).updateFavoriteCouponsCache(sectionId, gbCouponingResponse);
					}
						
					break;
				case GET_USER_REDEEMED_COUPONS:
					gbCouponingResponse = GBCouponingApiRequests.getUserRedeemedCouponsAPIRequest();
					break;
				case POST_REDEEM_COUPON:
					gbCouponingResponse = GBCouponingApiRequests.postRedeemCoupon(getCouponID());
					if (gbCouponingResponse != null && gbCouponingResponse.is2XX()) {
						// Only a 2XX redeem triggers the update broadcast, and it is sent with the
						// application context.
						GBCouponingApiManager.getInstance(mContext).sendBroadcastMessageUpdateCoupons(GBApplication.getAppContext());
					}
					break;
				case POST_ADD_FAVORITE_COUPON:
					// The add reply is overwritten by the favorites refetch below. The listener
					// and the success check therefore see the refreshed favorites list, not the
					// add reply.
					gbCouponingResponse = GBCouponingApiRequests.postAddFavoriteCoupon(getCouponID());
					
					gbCouponingResponse = GBCouponingApiRequests.getUserFavoriteCouponsAPIRequest(sectionId, getLocation());
					if(gbCouponingResponse != null && gbCouponingResponse.is2XX()){
						GBCouponingApiManager.getInstance(mContext).updateFavoriteCouponsCache(sectionId, gbCouponingResponse);
					}
					
					break;
				case POST_REMOVE_FAVORITE_COUPON:
					// As with adding, the removal reply is replaced by a fresh favorites fetch for
					// the same section.
					gbCouponingResponse = GBCouponingApiRequests.postRemoveFavoriteCoupon(getCouponID());
					
					gbCouponingResponse = GBCouponingApiRequests.getUserFavoriteCouponsAPIRequest(sectionId, getLocation());
					if(gbCouponingResponse != null && gbCouponingResponse.is2XX()){
						GBCouponingApiManager.getInstance(mContext).updateFavoriteCouponsCache(sectionId, gbCouponingResponse);
					}
					
					break;
				case GET_COUPON_DETAILS:
					// The details request reuses cacheUrl as its URL, so the request and its cache
					// key always match.
					gbCouponingResponse = GBCouponingApiRequests.getCouponDetailsAPIRequest(cacheUrl);
					break;
				default:
					break;
				}

			} catch (Exception e) {
				// After an exception, gbCouponingResponse keeps the cached value read earlier, or
				// null. A cached 2XX response is then re-saved below and reported to the listener
				// as a success.
				GBLog.e(TAG, e.getMessage(), e);
			} finally{
				// Only successful responses with a cache key are stored, so error replies never
				// replace good cached data.
				// The cache is not emptied on a first page: the category pages of a section load
				// at once, and each would drop the coupons the others saved for their details.
				if(gbCouponingResponse != null && gbCouponingResponse.is2XX() && cacheUrl != null){
					GBCouponingApiManager.getInstance(mContext).saveOnCouponingCache(cacheUrl, gbCouponingResponse);
				}
			}
		}

		return gbCouponingResponse;
	}

	@Override
	protected void onProgressUpdate(GBCouponingResponse... values) {
		// Cached data is delivered with the flag set to true, and the dialog is closed so the user
		// is not blocked while the network request continues.
		if(getOnCouponingApiResponseListener() != null && values != null && values.length >0 && values[0] != null){
			GBCouponingResponse gbCouponingResponse = values[0];
			getOnCouponingApiResponseListener().onSuccessResponse(getRequestType(), gbCouponingResponse, true);
			GBCouponingApiManager.getInstance(mContext).stopProgressDialog();
		}

		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(GBCouponingResponse gbCouponingResponse) {
		if(getOnCouponingApiResponseListener() != null){
			// A null response, such as from a failed request with no cached data, is passed to
			// onFailedResponse as null.
			if(gbCouponingResponse != null && gbCouponingResponse.is2XX()){
				getOnCouponingApiResponseListener().onSuccessResponse(getRequestType(), gbCouponingResponse, false);
			} else {
				getOnCouponingApiResponseListener().onFailedResponse(getRequestType(), gbCouponingResponse);
			}
		}
		// Called even when there is no listener, or when onProgressUpdate already closed the
		// dialog.
		GBCouponingApiManager.getInstance(mContext).stopProgressDialog();
		super.onPostExecute(gbCouponingResponse);
	}

	/**
	 * Private, so tasks are only built through the static factories, which set the request fields
	 * before execute().
	 */
	private GBCouponingManagerAsyncTask (Context context, String sectionId){
		mContext = context;
		this.sectionId = sectionId;
	}

	public static void ExecuteCouponingRequestByType(Context context, String sectionId, RequestType requestType, boolean fromCache, OnCouponingApiResponseListener listener){
		// This overload passes a null location.
		ExecuteCouponingRequestByType(context, sectionId, requestType, fromCache, listener, null);
	}

	public static void ExecuteCouponingRequestByType(Context context, String sectionId, RequestType requestType, boolean fromCache, OnCouponingApiResponseListener listener, Location location){
		GBCouponingManagerAsyncTask gbCouponingManagerAsyncTask = new GBCouponingManagerAsyncTask(context, sectionId);
		gbCouponingManagerAsyncTask.setRequestType(requestType);
		gbCouponingManagerAsyncTask.setOnCouponingApiResponseListener(listener);
		gbCouponingManagerAsyncTask.setFromCache(fromCache);
		gbCouponingManagerAsyncTask.setLocation(location);
		gbCouponingManagerAsyncTask.execute();
	}

	/**
	 * Posts run without a progress dialog. For the three POST types, cacheUrl stays null, so
	 * fromCache has no effect.
	 */
	public static void ExecuteCouponingPostRequestWithCouponingId(Context context, String sectionId, String couponID, RequestType requestType, boolean fromCache, OnCouponingApiResponseListener listener){
		GBCouponingManagerAsyncTask gbCouponingManagerAsyncTask = new GBCouponingManagerAsyncTask(context, sectionId);
		gbCouponingManagerAsyncTask.setRequestType(requestType);
		gbCouponingManagerAsyncTask.setOnCouponingApiResponseListener(listener);
		gbCouponingManagerAsyncTask.setCouponID(couponID);
		gbCouponingManagerAsyncTask.setFromCache(fromCache);
		gbCouponingManagerAsyncTask.setDisplayProgressBar(false);
		gbCouponingManagerAsyncTask.execute();
	}

	/**
	 * This is the only factory that sets categories, content URL, order and page. Categories also
	 * shape the cache key.
	 */
	public static void ExecuteUserAvailableCouponsRequest(Context context, String sectionId, List<String> listCategories, Location location, String contentUrl, String order, boolean fromCache, OnCouponingApiResponseListener listener, boolean displayprogressBar, int page){
		GBCouponingManagerAsyncTask gbCouponingManagerAsyncTask = new GBCouponingManagerAsyncTask(context, sectionId);
		gbCouponingManagerAsyncTask.setRequestType(RequestType.GET_USER_AVAILABLE_COUPONS);
		gbCouponingManagerAsyncTask.setOnCouponingApiResponseListener(listener);
		gbCouponingManagerAsyncTask.setListCategories(listCategories);
		gbCouponingManagerAsyncTask.setLocation(location);
		gbCouponingManagerAsyncTask.setFromCache(fromCache);
		gbCouponingManagerAsyncTask.setContentUrl(contentUrl);
		gbCouponingManagerAsyncTask.setDisplayProgressBar(displayprogressBar);
		gbCouponingManagerAsyncTask.setOrder(order);
		gbCouponingManagerAsyncTask.setPage(page);
		gbCouponingManagerAsyncTask.execute();
	}
	/**
	 * The item id is part of the details URL, so each coupon is cached under its own key.
	 */
	public static void ExecuteCouponDetailsRequest(Context context, String sectionId, String itemId, boolean fromCache, OnCouponingApiResponseListener listener){
		GBCouponingManagerAsyncTask gbCouponingManagerAsyncTask = new GBCouponingManagerAsyncTask(context, sectionId);
		gbCouponingManagerAsyncTask.setRequestType(RequestType.GET_COUPON_DETAILS);
		gbCouponingManagerAsyncTask.setOnCouponingApiResponseListener(listener);
		gbCouponingManagerAsyncTask.setFromCache(fromCache);
		gbCouponingManagerAsyncTask.setDisplayProgressBar(true);
		gbCouponingManagerAsyncTask.setItemId(itemId);
		gbCouponingManagerAsyncTask.execute();
	}


	public RequestType getRequestType() {
		return mRequestType;
	}

	public void setRequestType(RequestType mRequestType) {
		this.mRequestType = mRequestType;
	}

	public boolean isFromCache(){
		return mFromCache;
	}

	public void setFromCache(boolean fromCache){
		mFromCache = fromCache;
	}

	public Location getLocation() {
		return mLocation;
	}

	public void setLocation(Location mLocation) {
		this.mLocation = mLocation;
	}

	public List<String> getListCategories() {
		return mListCategories;
	}

	public void setListCategories(List<String> mListCategories) {
		this.mListCategories = mListCategories;
	}

	public String getCouponID() {
		return couponID;
	}

	public void setCouponID(String couponID) {
		this.couponID = couponID;
	}

	public void setOnCouponingApiResponseListener(
			OnCouponingApiResponseListener onCouponingApiResponseListener) {
		this.onCouponingApiResponseListener = onCouponingApiResponseListener;
	}

	public OnCouponingApiResponseListener getOnCouponingApiResponseListener(){
		return onCouponingApiResponseListener;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public void setDisplayProgressBar(boolean displayProgressBar) {
		this.mDisplayProgressBar = displayProgressBar;
	}

	/**
	 * Forwarded unchanged to the available-coupons request.
	 */
	public void setOrder(String order) {
		this.mOrder = order;
		
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * Returns -1 unless a page was set.
	 */
	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

}
