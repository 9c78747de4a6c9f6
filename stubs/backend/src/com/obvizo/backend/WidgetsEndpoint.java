// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /apiv3/getWidgetsItems (POST, JSON body {"widgetId": "feed url", ...}), the home section's
 * content source: the items of all its widgets in one answer, {"stat": "ok", "widgetId": [items],
 * ...}. Each url is one of this backend's feeds (getItems, the users list...), asked of the
 * backend itself; a url that is not this backend's, or whose answer has no items, gets an empty
 * array. Each request is kept in store() under "widgets" (widget id -> url).
 */
class WidgetsEndpoint implements Endpoint {

    @Override
    public String[] paths() {
        return new String[]{"/apiv3/getWidgetsItems"};
    }

    @Override
    public void handle(Request request) throws IOException {
        Map<String, Object> urls;
        try {
            urls = Json.parseObject(new String(request.body(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            request.respondStat(400, "A JSON object of widget urls is expected");
            return;
        }
        Map<String, String> record = new LinkedHashMap<String, String>();
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("stat", "ok");
        for (Map.Entry<String, Object> widget : urls.entrySet()) {
            String url = String.valueOf(widget.getValue());
            record.put(widget.getKey(), url);
            answer.put(widget.getKey(), items(request.backend(), url));
        }
        request.backend().store().add("widgets", record);
        request.respondJson(200, answer);
    }

    /** The "items" of the backend's answer to the url; empty if there are none. */
    private static Object items(Backend backend, String url) throws IOException {
        if (!url.startsWith(backend.baseUrl() + "/") || url.startsWith(backend.baseUrl() + "/apiv3/getWidgetsItems")) {
            return new ArrayList<Object>();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getResponseCode() == 200 ? connection.getInputStream() : null;
            if (in == null) {
                return new ArrayList<Object>();
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            Object items = Json.parseObject(bytes.toString(StandardCharsets.UTF_8)).get("items");
            return items instanceof List ? items : new ArrayList<Object>();
        } catch (RuntimeException e) {
            return new ArrayList<Object>();
        } finally {
            connection.disconnect();
        }
    }
}
