/*
 * Builds the push API's addresses under the app's base URL and sends its requests through
 * GBNetworkManager: a GET for the geopush list and POSTs for the pings. getAuthHeaders is rebuilt
 * on every request from the webzine id in Settings and the token saved in the sandbox-prefixed
 * stats preferences, so a token stored later is picked up by the next call. doPushPing and
 * doGeopushPing differ only by path and action and share ping, which only logs a non-2XX answer
 * and gives the caller nothing back.
 */
package com.obvizo.v2.core.geopush;

import android.content.Context;

import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.data.Settings;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The backend's push API ("/pushapi/..."): the geopush list, and the pings that tell it a push or a
 * geopush was sent or opened. Blocking: call it off the main thread. The requests name the app
 * (header X-GB-Webzine-Id) and the device (X-GB-Device-Token, the push token it registered).
 */
public class PushAPIUtils {

	private static final String TAG = PushAPIUtils.class.getSimpleName();
	private static final int TIMEOUT = 10000;

	/**
	 * Joins the base URL, "/pushapi/" and path; for example, path "geopush/ping" gives
	 * <base>/pushapi/geopush/ping. The path must not start with a slash, or the address gets a
	 * double one.
	 */
	private static String getPushApiUrl(String path) {
		return GBApplication.getAppBaseUrl() + "/pushapi/" + path;
	}

	/**
	 * The token is "" when nothing was saved under "deviceToken", so requests still go out, just
	 * with an empty token.
	 */
	public static Map<String, String> getAuthHeaders() {
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("X-GB-Webzine-Id", Settings.getWebzineid());
		headers.put("X-GB-Device-Token", GBApplication.getAppContext().getSharedPreferences(
				GBApplication.getSandboxDirPrefix() + CommonConstants.STAT_SHARED_PREFERENCES, Context.MODE_PRIVATE)
				.getString("deviceToken", ""));
		return headers;
	}

	/** The geopush list ({"result": [geopush...]}), null if it couldn't be had. */
	public static InputStream getGeopushList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("webzine_id", Settings.getWebzineid());
		// The webzine id is sent twice, as a query parameter and as a header; TIMEOUT is handed to
		// GBNetworkManager as is.
		HttpResult r = GBNetworkManager.instance().get(getPushApiUrl("geopush/list"), params, getAuthHeaders(), TIMEOUT);
		// Only a 2XX answer gives its stream; any other code ends as null, so the caller must test
		// for null.
		if (!r.is2XX()) {
			GBLog.e(TAG, "Geopush list not retrieved, HTTP code " + r.getHTTPCode());
			return null;
		}
		return r.getDownloadStream();
	}

	/** Tells that the push idNotif was opened. */
	public static void doPushPing(String idNotif) {
		ping("ping", idNotif, "opened");
	}

	/** Tells the event (e.g. "sent", "opened") of the geopush idNotif. */
	public static void doGeopushPing(String idNotif, String action) {
		ping("geopush/ping", idNotif, action);
	}

	private static void ping(String path, String idNotif, String action) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", idNotif);
		params.put("action", action);
		params.put("webzine_id", Settings.getWebzineid());
		// The token is read through getAuthHeaders, so it comes from the same preference as the
		// list request. The pings send it as a form parameter, and they send no headers.
		params.put("token", getAuthHeaders().get("X-GB-Device-Token"));
		HttpResult r = GBNetworkManager.instance().post(getPushApiUrl(path), params, TIMEOUT);
		if (!r.is2XX()) {
			GBLog.w(TAG, "Ping " + action + " of " + idNotif + " not sent, HTTP code " + r.getHTTPCode());
		}
	}
}
