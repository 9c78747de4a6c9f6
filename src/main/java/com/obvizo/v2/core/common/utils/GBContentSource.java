/*
 * Builds the request url of a content feed from a JSON content source, inheriting each unset value
 * from an optional parent source. The constructor first copies the parent's url, sort, geoloc
 * flag, perPage and params, then lets the JSON override them. getRequestString resolves the url to
 * an absolute one and appends params and perPage as a query. Callers then fill [SORT] and [GEOLOC]
 * with getRequestStringWithSortReplacement and putGeolocInUrl.
 */
package com.obvizo.v2.core.common.utils;

import android.location.Location;

import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Where a section (subsection, widget) takes its content feed from: the settings' "contentSource"
 * object, e.g. {"url": "/apiv3/getItems?section=12&amp;sort=[SORT]", "params": {"cat": "5"},
 * "perPage": "20", "sort": "date", "useGeoloc": "0"}. The url may be relative to the content base
 * url; each key missing from the object is taken from the parent content source (the section's,
 * for a subsection or a widget), and the parent's params are merged under the object's own.
 * The url may hold the placeholders [SORT] and [GEOLOC] ("latitude,longitude").
 */
public class GBContentSource {

    private String mUrl;
    private String mSort;
    private boolean mUseGeoloc;
    private int mPerPage;
    /**
     * A LinkedHashMap keeps params in first-put order, so the parent's come first and the query
     * order stays stable; a key the child repeats keeps the parent's position but takes the
     * child's value.
     */
    private final Map<String, String> mParams = new LinkedHashMap<String, String>();

    public GBContentSource(JsonNode contentSource) {
        this(contentSource, null);
    }

    public GBContentSource(JsonNode contentSource, GBContentSource parent) {
        if (parent != null) {
            mUrl = parent.mUrl;
            mSort = parent.mSort;
            mUseGeoloc = parent.mUseGeoloc;
            mPerPage = parent.mPerPage;
            mParams.putAll(parent.mParams);
        }
        if (contentSource != null) {
            mUrl = Settings.getString(contentSource, "url", mUrl);
            mSort = Settings.getString(contentSource, "sort", mSort);
            mUseGeoloc = Settings.getBool(contentSource, "useGeoloc", mUseGeoloc);
            mPerPage = Settings.getInt(contentSource, "perPage", mPerPage);
            JsonNode params = contentSource.get("params");
            if (params != null) {
                for (Iterator<Map.Entry<String, JsonNode>> it = params.fields(); it.hasNext(); ) {
                    Map.Entry<String, JsonNode> param = it.next();
                    // asText turns values that are not text into their text, so the number 5
                    // becomes "5".
                    mParams.put(param.getKey(), param.getValue().asText());
                }
            }
        }
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isValid() {
        return getRequestString() != null;
    }

    public boolean useGeoloc() {
        return mUseGeoloc;
    }

    public boolean hasPerpageValue() {
        // A perPage of 0 or less leaves perPage out of the query; 0 is the value when no source
        // sets it.
        return mPerPage > 0;
    }

    public void setPerpageValue(int perPage) {
        mPerPage = perPage;
    }

    /**
     * The absolute url of the feed with its params and "perPage" in the query (and "local=1" in
     * the sandbox app); null if the content source has no valid url.
     */
    public String getRequestString() {
        String url = GBLinksManager.buildAbsoluteUrl(mUrl, Settings.getGbsettingsContentsourceBaseurl());
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url);
        // Copying the params means that adding perPage for this request leaves the stored params
        // as they are; perPage is put last, so it overrides a "perPage" param.
        Map<String, String> query = new LinkedHashMap<String, String>(mParams);
        if (hasPerpageValue()) {
            query.put("perPage", String.valueOf(mPerPage));
        }
        for (Map.Entry<String, String> param : query.entrySet()) {
            // The first param gets '?' only if the url has no query yet, so a url ending in
            // getItems?section=12 with cat=5 and perPage 20 becomes
            // "...getItems?section=12&cat=5&perPage=20"; only the values are encoded, not the
            // keys.
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(param.getKey()).append('=').append(encode(param.getValue()));
        }
        return GBApplication.isSandboxApp() ? Utils.addLocalParameterToQueryString(sb.toString()) : sb.toString();
    }

    /** The request string with [SORT] replaced by the content source's sort ("" if none). */
    public String getRequestStringWithSortReplacement() {
        String url = getRequestString();
        // The replacement runs after encoding, on the whole url, so the placeholder must be in the
        // url itself: inside a param value its brackets get encoded and are no longer found.
        return url == null ? null : url.replace("[SORT]", mSort != null ? mSort : "");
    }

    /** Replaces [GEOLOC] by "latitude,longitude" of the location, or by "," when there is none. */
    public static String putGeolocInUrl(String url, Location location) {
        // For example, "geo=[GEOLOC]" becomes "geo=48.85,2.35", or "geo=," when there is no
        // location.
        return url.replace("[GEOLOC]", location == null ? "," : location.getLatitude() + "," + location.getLongitude());
    }

    private static String encode(String value) {
        try {
            // If encoding fails, the raw value is used and the param is kept.
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
