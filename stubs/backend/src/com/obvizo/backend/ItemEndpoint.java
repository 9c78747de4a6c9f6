// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One item of a section's feed, answered as {"stat": "ok", "items": [item]} (404 and "ko" if none):
 * /apiv3/getItemByUrl/SECTION/URL (the item whose "url" is URL) and
 * /front/get_item/WEBZINE/SECTION/ITEM/ (the item whose "id" is ITEM).
 */
class ItemEndpoint implements Endpoint {

    private static final String BY_URL = "/apiv3/getItemByUrl/";
    private static final String BY_ID = "/front/get_item/";

    @Override
    public String[] paths() {
        return new String[]{BY_URL, BY_ID};
    }

    @Override
    public void handle(Request request) throws IOException {
        String path = request.path();
        String section;
        String key;
        String value;
        if (path.startsWith(BY_URL)) {
            String rest = path.substring(BY_URL.length());
            int slash = rest.indexOf('/');
            section = slash < 0 ? rest : rest.substring(0, slash);
            key = "url";
            value = slash < 0 ? "" : rest.substring(slash + 1);
        } else {
            String[] parts = path.substring(BY_ID.length()).split("/");
            section = parts.length > 1 ? parts[1] : null;
            key = "id";
            value = parts.length > 2 ? parts[2] : "";
        }
        List<Map<String, Object>> items = FeedEndpoint.items(request.backend(), section);
        for (int i = 0; items != null && i < items.size(); i++) {
            if (value.equals(String.valueOf(items.get(i).get(key)))) {
                Map<String, Object> answer = new LinkedHashMap<String, Object>();
                answer.put("stat", "ok");
                answer.put("items", Collections.singletonList(items.get(i)));
                request.respondJson(200, answer);
                return;
            }
        }
        request.respondStat(404, "No item " + value + " in section " + section);
    }
}
