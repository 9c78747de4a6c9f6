// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /apiv3/getItems?section=ID[&category=C][&page=N][&perPage=M]: a page (from 1, 20 items by default) of the
 * section's content feed feeds/ID.json ({"items": [...], "page_info": {...}}), or of its items whose
 * "categories" hold C, answered as
 * {"stat": "ok", "items": [...], "page_info", "next_page": the url of the next page when there is one}.
 */
class FeedEndpoint implements Endpoint {

    @Override
    public String[] paths() {
        return new String[]{"/apiv3/getItems"};
    }

    /** The items of the section's feed, null if the section has none. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> items(Backend backend, String sectionId) throws IOException {
        Map<String, Object> feed = sectionId == null || !sectionId.matches("[A-Za-z0-9_-]+") ? null
                : backend.dataJson("feeds/" + sectionId + ".json");
        return feed == null ? null : (List<Map<String, Object>>) feed.get("items");
    }

    @Override
    public void handle(Request request) throws IOException {
        String section = request.param("section");
        List<Map<String, Object>> items = items(request.backend(), section);
        if (items == null) {
            request.respondStat(404, "No feed for section " + section);
            return;
        }
        String category = request.param("category");
        if (category != null) {
            List<Map<String, Object>> inCategory = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> item : items) {
                if (item.get("categories") instanceof List && ((List<?>) item.get("categories")).contains(category)) {
                    inCategory.add(item);
                }
            }
            items = inCategory;
        }
        int page = request.param("page") == null ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
        int perPage = request.param("perPage") == null ? 20 : Math.max(1, Integer.parseInt(request.param("perPage")));
        int from = Math.min(items.size(), (page - 1) * perPage);
        int to = Math.min(items.size(), from + perPage);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("stat", "ok");
        answer.put("items", new ArrayList<Map<String, Object>>(items.subList(from, to)));
        Object pageInfo = request.backend().dataJson("feeds/" + section + ".json").get("page_info");
        if (pageInfo != null) {
            answer.put("page_info", pageInfo);
        }
        if (to < items.size()) {
            answer.put("next_page", request.backend().baseUrl() + "/apiv3/getItems?section=" + section
                    + (category == null ? "" : "&category=" + URLEncoder.encode(category, StandardCharsets.UTF_8))
                    + "&page=" + (page + 1) + "&perPage=" + perPage);
        }
        request.respondJson(200, answer);
    }
}
