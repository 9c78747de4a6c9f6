/*
 * Holds the status, headers, body and Last-Modified time of one HTTP exchange, with a few status
 * tests and a header lookup that ignores case.
 */
package com.obvizo.v2.core.common.utils.network;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The answer to an HTTP request: its status code (-1 when no answer came), its headers and its
 * whole body (the error body on a failed status, empty when none).
 */
public class HttpResult {

    private final int mHttpCode;
    /**
     * Case-insensitive order makes getHeader("content-type") find "Content-Type".
     */
    private final Map<String, List<String>> mHeaders = new TreeMap<String, List<String>>(String.CASE_INSENSITIVE_ORDER);
    private final byte[] mBody;
    private final long mLastModified;

    public HttpResult(int httpCode, Map<String, List<String>> headers, byte[] body, long lastModifiedMillis) {
        mHttpCode = httpCode;
        if (headers != null) {
            for (Map.Entry<String, List<String>> header : headers.entrySet()) {
                // HttpURLConnection lists the status line under a null key, which a TreeMap with a
                // comparator cannot hold, so that entry is skipped.
                if (header.getKey() != null) {
                    mHeaders.put(header.getKey(), header.getValue());
                }
            }
        }
        // The body is never null, so getDownloadStream always has a stream to read, even for a
        // failed request.
        mBody = body != null ? body : new byte[0];
        mLastModified = lastModifiedMillis;
    }

    public int getHTTPCode() {
        return mHttpCode;
    }

    public boolean is2XX() {
        // The -1 code of a request that got no answer also fails this test.
        return mHttpCode >= 200 && mHttpCode < 300;
    }

    public boolean is404() {
        return mHttpCode == 404;
    }

    /** A new stream on the body at each call. */
    public InputStream getDownloadStream() {
        return new ByteArrayInputStream(mBody);
    }

    /** @return the values of the header (name in any case), null if absent */
    public List<String> getHeader(String name) {
        return mHeaders.get(name);
    }

    /** The Last-Modified header in seconds since the epoch, 0 if absent. */
    public long getLastModifiedTimestamp() {
        // Converts milliseconds to seconds, truncating, so 1500 gives 1.
        return mLastModified / 1000;
    }
}
