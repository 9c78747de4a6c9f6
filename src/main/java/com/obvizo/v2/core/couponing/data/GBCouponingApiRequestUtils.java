/*
 * Builds the couponing API's urls from the app's base url. The user urls carry the app and user
 * ids as query parameters. The request class reuses getApiUrl and createUserParams to build its
 * own parameters.
 */
package com.obvizo.v2.core.couponing.data;

import android.net.Uri;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.users.data.GBAppApiUser;
import com.obvizo.v2.data.Settings;

import java.util.HashMap;
import java.util.Map;

/**
 * Urls of the couponing API (base url + "/apiv3/couponing/..."). The GET urls hold the app and the
 * user in their query, so that they also serve as cache keys per user.
 */
public class GBCouponingApiRequestUtils {

	static String getApiUrl(String path) {
		return GBApplication.getAppBaseUrl() + "/apiv3/couponing/" + path;
	}

	/** The app and the user: "webzine_id", "user_id". */
	static Map<String, String> createUserParams() {
		// A new map on each call, so callers can add their own parameters without affecting other
		// requests.
		Map<String, String> params = new HashMap<String, String>();
		params.put("webzine_id", Settings.getWebzineid());
		params.put("user_id", GBAppApiUser.instance().getGBUserId());
		return params;
	}

	private static String getUserUrl(String path) {
		Uri.Builder builder = Uri.parse(getApiUrl(path)).buildUpon();
		// Each entry is appended as an encoded query parameter, in the map's iteration order.
		for (Map.Entry<String, String> param : createUserParams().entrySet()) {
			builder.appendQueryParameter(param.getKey(), param.getValue());
		}
		return builder.build().toString();
	}

	public static String getCategoriesListURL() {
		return getUserUrl("getCategories");
	}

	public static String getUserAvailableCouponsURL() {
		return getUserUrl("getCoupons");
	}

	public static String getCouponDetailsURL(String itemId) {
		// The id goes after the user parameters, so item 42 gives getCoupon with webzine_id and
		// user_id first and then id=42.
		return Uri.parse(getUserUrl("getCoupon")).buildUpon().appendQueryParameter("id", itemId).build().toString();
	}

	public static String getUserFavoriteCouponsURL() {
		return getUserUrl("getFavoriteCoupons");
	}

	public static String getUserRedeemedCouponsURL() {
		return getUserUrl("getRedeemedCoupons");
	}
}
