// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The search and the live radio:
 * <ul>
 * <li>/apiv3/search?keyword=a,b[&sections=1,8][&page=N][&perPage=M]: the items of the feeds of the
 * sections (every feed when none is given) whose title, summary, content or address holds every
 * keyword (case ignored, HTML tags left out), a page at a time (20 by default), as
 * {"stat": "ok", "items": [...], "next_page": url of the next page when there is one}.</li>
 * <li>/apiv3/nowPlaying?section=ID: the song that the radio plays now, from the playlist of
 * live/ID.json ({"startedAt": epoch seconds, "songs": [{"title", "author", "songImage",
 * "duration": seconds}]}, played in a loop from startedAt), as {"stat": "ok", "items":
 * [{"type": "live", "id", "title", "author", "songImage"}]}.</li>
 * </ul>
 */
class SectionsEndpoint implements Endpoint {

    private static final String SEARCH = "/apiv3/search";

    @Override
    public String[] paths() {
        return new String[]{SEARCH, "/apiv3/nowPlaying"};
    }

    @Override
    public void handle(Request request) throws IOException {
        if (request.path().startsWith(SEARCH)) {
            search(request);
        } else {
            nowPlaying(request);
        }
    }

    private static void search(Request request) throws IOException {
        String keyword = request.param("keyword");
        List<String> words = new ArrayList<String>();
        for (String word : (keyword == null ? "" : keyword.toLowerCase(Locale.ROOT)).split("[,\\s]+")) {
            if (!word.isEmpty()) {
                words.add(word);
            }
        }
        if (words.isEmpty()) {
            request.respondStat(400, "No keyword");
            return;
        }
        List<String> sections = new ArrayList<String>();
        if (request.param("sections") != null) {
            Collections.addAll(sections, request.param("sections").split(","));
        } else {
            File[] feeds = new File(request.backend().dataFile("settings.json").getParentFile(), "feeds").listFiles();
            for (int i = 0; feeds != null && i < feeds.length; i++) {
                sections.add(feeds[i].getName().replace(".json", ""));
            }
            Collections.sort(sections);
        }
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (String section : sections) {
            List<Map<String, Object>> items = FeedEndpoint.items(request.backend(), section.trim());
            for (int i = 0; items != null && i < items.size(); i++) {
                Map<String, Object> item = items.get(i);
                String text = (item.get("title") + " " + item.get("summary") + " " + item.get("content") + " " + item.get("address"))
                        .replaceAll("<[^>]*>", " ").toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : words) {
                    all &= text.contains(word);
                }
                if (all) {
                    found.add(item);
                }
            }
        }
        int page = request.param("page") == null ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
        int perPage = request.param("perPage") == null ? 20 : Math.max(1, Integer.parseInt(request.param("perPage")));
        int from = Math.min(found.size(), (page - 1) * perPage);
        int to = Math.min(found.size(), from + perPage);
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("stat", "ok");
        answer.put("items", new ArrayList<Map<String, Object>>(found.subList(from, to)));
        if (to < found.size()) {
            answer.put("next_page", request.backend().baseUrl() + SEARCH + "?keyword=" + String.join(",", words)
                    + (request.param("sections") != null ? "&sections=" + request.param("sections") : "")
                    + "&page=" + (page + 1) + "&perPage=" + perPage);
        }
        request.respondJson(200, answer);
    }

    @SuppressWarnings("unchecked")
    private static void nowPlaying(Request request) throws IOException {
        String section = request.param("section");
        Map<String, Object> live = section == null || !section.matches("[A-Za-z0-9_-]+") ? null
                : request.backend().dataJson("live/" + section + ".json");
        List<Map<String, Object>> songs = live == null ? null : (List<Map<String, Object>>) live.get("songs");
        long total = 0;
        for (int i = 0; songs != null && i < songs.size(); i++) {
            total += ((Number) songs.get(i).get("duration")).longValue();
        }
        if (total <= 0) {
            request.respondStat(404, "No playlist for section " + section);
            return;
        }
        long at = Math.floorMod(System.currentTimeMillis() / 1000 - ((Number) live.get("startedAt")).longValue(), total);
        int index = 0;
        while (at >= ((Number) songs.get(index).get("duration")).longValue()) {
            at -= ((Number) songs.get(index++).get("duration")).longValue();
        }
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("type", "live");
        item.put("id", section + "-" + index);
        item.put("title", songs.get(index).get("title"));
        item.put("author", songs.get(index).get("author"));
        item.put("songImage", songs.get(index).get("songImage"));
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("stat", "ok");
        answer.put("items", Collections.singletonList(item));
        request.respondJson(200, answer);
    }
}
