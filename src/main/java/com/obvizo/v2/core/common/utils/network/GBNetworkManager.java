/*
 * Runs blocking HTTP requests through one shared instance and wraps every outcome, failures
 * included, in an HttpResult. Each public method builds the url and the body. request then opens
 * the connection, records it under the caller's url while it runs, writes the body and reads the
 * whole response or error stream. At the end it unregisters and disconnects the connection.
 * disconnectHTTPConnection uses the same registry to abort a request from another thread.
 */
package com.obvizo.v2.core.common.utils.network;

import com.obvizo.v2.core.common.utils.GBLog;

import org.apache.commons.io.IOUtils;
import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HTTP GET and POST over HttpURLConnection, blocking: call it off the main thread. Parameters go
 * in the query string (GET) or in a form body (POST), url-encoded; a timeout of -1 means the
 * default one. The connection of a running request can be closed from another thread by its url.
 */
public class GBNetworkManager {

    private static final String TAG = GBNetworkManager.class.getSimpleName();
    private static final int DEFAULT_TIMEOUT = 15000;

    /**
     * Created lazily under the class lock by instance(), so concurrent first calls get the same
     * object.
     */
    private static GBNetworkManager instance;

    /**
     * Keyed by the url the caller passed (for a GET, without the added query), so
     * disconnectHTTPConnection must be given that same url; it is a concurrent map because request
     * and disconnect calls may touch it at the same time.
     */
    private final Map<String, HttpURLConnection> mRunningConnections = new ConcurrentHashMap<String, HttpURLConnection>();

    public static synchronized GBNetworkManager instance() {
        if (instance == null) {
            instance = new GBNetworkManager();
        }
        return instance;
    }

    public HttpResult get(String url, Map<String, String> params) {
        return get(url, params, null, -1);
    }

    public HttpResult get(String url, Map<String, String> params, Map<String, String> headers, int timeout) {
        String query = encodeParams(params, true);
        String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
        return request(url, fullUrl, "GET", headers, null, null, timeout);
    }

    public HttpResult post(String url, Map<String, String> params, int timeout) {
        return post(url, params, timeout, true);
    }

    /**
     * @param encodeValues false to send the values as they are, for values that already hold
     *                     several encoded pairs (e.g. "a&amp;files[]=b")
     */
    public HttpResult post(String url, Map<String, String> params, int timeout, boolean encodeValues) {
        return request(url, url, "POST", null, "application/x-www-form-urlencoded; charset=UTF-8",
                encodeParams(params, encodeValues).getBytes(StandardCharsets.UTF_8), timeout);
    }

    /** POST with the parameters as a JSON object body. */
    public HttpResult postWithJson(String url, Map<String, String> params, int timeout) {
        // Null params send the body "{}".
        String body = (params == null ? new JSONObject() : new JSONObject(params)).toString();
        return request(url, url, "POST", null, "application/json; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8), timeout);
    }

    /** Closes the connection of the running request made with this url, if any. */
    public void disconnectHTTPConnection(String url) {
        HttpURLConnection connection = mRunningConnections.remove(url);
        if (connection != null) {
            // A read that fails because of this ends in request's catch, which returns code -1.
            connection.disconnect();
        }
    }

    private static String encodeParams(Map<String, String> params, boolean encodeValues) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is sent as an empty one, "key=".
                String value = param.getValue() == null ? "" : param.getValue();
                sb.append(encode(param.getKey(), encodeValues)).append('=').append(encode(value, encodeValues));
            }
        }
        return sb.toString();
    }

    private static String encode(String s, boolean encode) {
        try {
            // With encode false the text passes unchanged, so any '&' or '=' inside it splits into
            // further pairs.
            return encode ? URLEncoder.encode(s, "UTF-8") : s;
        } catch (Exception e) {
            return s;
        }
    }

    private HttpResult request(String key, String url, String method, Map<String, String> headers, String contentType, byte[] body, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // put replaces the entry of an earlier running request on the same url, so only the
            // latest one can be disconnected by url.
            mRunningConnections.put(key, connection);
            connection.setRequestMethod(method);
            // Any timeout of 0 or less, not just -1, means the 15-second default, both for
            // connecting and for each read.
            connection.setConnectTimeout(timeout > 0 ? timeout : DEFAULT_TIMEOUT);
            connection.setReadTimeout(timeout > 0 ? timeout : DEFAULT_TIMEOUT);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", contentType);
                OutputStream os = connection.getOutputStream();
                os.write(body);
                os.close();
            }
            int code = connection.getResponseCode();
            // A status of 400 or more is read from the error stream, so the server's error body is
            // kept; that stream can be null, which gives an empty body.
            InputStream is = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] data = is == null ? null : IOUtils.toByteArray(is);
            if (is != null) {
                is.close();
            }
            return new HttpResult(code, connection.getHeaderFields(), data, connection.getLastModified());
        } catch (Exception e) {
            GBLog.w(TAG, method + " " + url + " failed: " + e);
            // Any exception gives code -1, no headers and an empty body, so callers never see it
            // thrown.
            return new HttpResult(-1, null, null, 0);
        } finally {
            if (connection != null) {
                // The two-argument remove drops the entry only while it still holds this
                // connection, so a newer request on the same url stays registered.
                mRunningConnections.remove(key, connection);
                connection.disconnect();
            }
        }
    }
}
