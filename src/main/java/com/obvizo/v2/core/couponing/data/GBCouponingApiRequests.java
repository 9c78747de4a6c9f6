/*
 * Sends each couponing request through the network manager and turns its answer into a
 * GBCouponingResponse. Every request carries the app and user ids, either in the url or in its
 * parameters, and every answer goes through readJson. readCoupons then fills in the coupon list,
 * the single coupon and the next page. When the answer fails or cannot be read, the response holds
 * only a code: the HTTP code for a non-2XX answer, or -1 for a 2XX answer that is not JSON.
 */
package com.obvizo.v2.core.couponing.data;

import android.location.Location;
import android.text.TextUtils;

import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.models.couponing.GBCoupon;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Blocking requests of the couponing API, to run off the UI thread. Lists come as
 * {"stat": "ok", "items": [coupons], "nextPage": n (-1 or none for the last page)}, one coupon as
 * {"stat": "ok", "item": {coupon}}, the categories as {"stat": "ok", "categories": ["id", ...]}.
 */
public class GBCouponingApiRequests {

	private static final String TAG = GBCouponingApiRequests.class.getSimpleName();

	public static GBCouponingResponse getCategoriesListAPIRequest() {
		HttpResult result = GBNetworkManager.instance().get(GBCouponingApiRequestUtils.getCategoriesListURL(), null);
		JSONObject json = readJson(result);
		if (json == null) {
			// A 2XX answer that is not JSON gets -1 so that callers can tell it from an HTTP
			// failure; a 500 gives 500.
			return new GBCouponingResponse(result.is2XX() ? -1 : result.getHTTPCode());
		}
		GBCouponingResponse response = new GBCouponingResponse(result.getHTTPCode());
		ArrayList<String> categories = new ArrayList<String>();
		// A missing categories array gives an empty list, not a failure.
		JSONArray array = json.optJSONArray("categories");
		for (int i = 0; array != null && i < array.length(); i++) {
			// optString turns any entry into text, so a numeric id comes back as its string form.
			categories.add(array.optString(i));
		}
		response.setResponseObject(categories);
		return response;
	}

	/**
	 * The coupons the user can get, from the section's content url (or the API's coupons url), by
	 * categories, order and distance. Pages below 2 are the first page.
	 */
	public static GBCouponingResponse getUserAvailableCouponsAPIRequest(List<String> listCategories, Location location, String contentUrl, String order, int daysUntilStart, int page) {
		Map<String, String> params = GBCouponingApiRequestUtils.createUserParams();
		// Categories go as one comma-joined value, so ["a", "b"] gives cat=a,b; with no categories
		// the parameter is left out.
		if (listCategories != null && !listCategories.isEmpty()) {
			params.put("cat", TextUtils.join(",", listCategories));
		}
		putLocation(params, location);
		if (order != null) {
			params.put("order", order);
		}
		// Always sent, even when it is 0.
		params.put("daysUntilStart", String.valueOf(daysUntilStart));
		// A page of 0 or less sends no page parameter.
		if (page > 0) {
			params.put("page", String.valueOf(page));
		}
		// A section's own content url replaces the API url, with the same parameters.
		String url = contentUrl != null ? contentUrl : GBCouponingApiRequestUtils.getApiUrl("getCoupons");
		GBCouponingResponse response = readCoupons(GBNetworkManager.instance().get(url, params), listCategories, order);
		// Set even when the answer failed.
		response.setContentUrl(contentUrl);
		// Pages 0 and 1 both count as first: page 0 sends no page, page 1 sends page=1, and both
		// are first, while page 2 is not.
		response.setFirstPage(page < 2);
		return response;
	}

	public static GBCouponingResponse getUserFavoriteCouponsAPIRequest(String sectionId, Location location) {
		Map<String, String> params = GBCouponingApiRequestUtils.createUserParams();
		// section_id is sent only when given.
		if (sectionId != null) {
			params.put("section_id", sectionId);
		}
		putLocation(params, location);
		return readCoupons(GBNetworkManager.instance().get(GBCouponingApiRequestUtils.getApiUrl("getFavoriteCoupons"), params), null, null);
	}

	public static GBCouponingResponse getUserRedeemedCouponsAPIRequest() {
		return readCoupons(GBNetworkManager.instance().get(GBCouponingApiRequestUtils.getUserRedeemedCouponsURL(), null), null, null);
	}

	/** The redeemed coupon comes back as the response object. */
	public static GBCouponingResponse postRedeemCoupon(String couponId) {
		return postWithCouponId("redeemCoupon", couponId);
	}

	public static GBCouponingResponse postAddFavoriteCoupon(String couponId) {
		return postWithCouponId("addFavoriteCoupon", couponId);
	}

	public static GBCouponingResponse postRemoveFavoriteCoupon(String couponId) {
		return postWithCouponId("removeFavoriteCoupon", couponId);
	}

	/** @param url the coupon's url, see GBCouponingApiRequestUtils.getCouponDetailsURL */
	public static GBCouponingResponse getCouponDetailsAPIRequest(String url) {
		// The url already names the coupon, so readCoupons returns it as the response object.
		return readCoupons(GBNetworkManager.instance().get(url, null), null, null);
	}

	private static GBCouponingResponse postWithCouponId(String path, String couponId) {
		Map<String, String> params = GBCouponingApiRequestUtils.createUserParams();
		// All three posts send the user parameters plus coupon_id to their own path.
		params.put("coupon_id", couponId);
		return readCoupons(GBNetworkManager.instance().post(GBCouponingApiRequestUtils.getApiUrl(path), params, -1), null, null);
	}

	private static void putLocation(Map<String, String> params, Location location) {
		if (location != null) {
			// Latitude and longitude go as decimal strings; without a location neither is sent.
			params.put("lat", String.valueOf(location.getLatitude()));
			params.put("lng", String.valueOf(location.getLongitude()));
		}
	}

	/** The JSON of a 2XX answer, null for any other answer or an unreadable one. */
	private static JSONObject readJson(HttpResult result) {
		// Any other answer returns null before the body is read.
		if (!result.is2XX()) {
			return null;
		}
		try {
			return new JSONObject(Utils.getTextFromStream(result.getDownloadStream()));
		} catch (Exception e) {
			GBLog.e(TAG, "Couponing answer unreadable", e);
			return null;
		}
	}

	/**
	 * The coupons of "items" and the coupon of "item" of the answer, which keep the categories and
	 * order requested. A failed answer keeps its HTTP code.
	 */
	private static GBCouponingResponse readCoupons(HttpResult result, List<String> listCategories, String order) {
		JSONObject json = readJson(result);
		if (json == null) {
			return new GBCouponingResponse(result.is2XX() ? -1 : result.getHTTPCode());
		}
		GBCouponingResponse response = new GBCouponingResponse(result.getHTTPCode());
		// Both keys are read independently, so one answer may fill the list, the single coupon,
		// both or neither.
		JSONArray items = json.optJSONArray("items");
		if (items != null) {
			List<GBCoupon> coupons = new ArrayList<GBCoupon>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				// Entries that are not objects are skipped, so the list may be shorter than items.
				if (item != null) {
					coupons.add(new GBCoupon(item, listCategories, order));
				}
			}
			response.setResponseListObjects(coupons);
		}
		JSONObject item = json.optJSONObject("item");
		if (item != null) {
			response.setResponseObject(new GBCoupon(item, listCategories, order));
		}
		// A missing nextPage gives -1, the same as a last page, while {"nextPage": 3} gives 3.
		response.setNextPage(json.optInt("nextPage", -1));
		return response;
	}
}
