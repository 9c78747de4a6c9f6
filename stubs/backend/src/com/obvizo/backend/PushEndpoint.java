// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The push API: /pushapi/geopush/list answers geopushs.json ({"result": [geopush...]});
 * /pushapi/ping and /pushapi/geopush/ping record with POST that a push or geopush was sent or
 * opened (form id, action, webzine_id, token), and list those records with GET ({"result": [...]});
 * /pushapi/register and /pushapi/unregister (POST token, platform) record that a device's pushes are
 * turned on or off; /pushapi/history?token=&page=&count= answers the pushes that {@link #send} sent
 * to the token, newest first ({"result": [{"id", "message", "date", "link"}], "last_page_index"}).
 */
class PushEndpoint implements Endpoint {

    static final String PUSH_PINGS = "pushPings";
    static final String GEOPUSH_PINGS = "geopushPings";
    static final String PUSH_REGISTRATIONS = "pushRegistrations";
    static final String PUSHES = "pushes";

    @Override
    public String[] paths() {
        return new String[]{"/pushapi/geopush/list", "/pushapi/geopush/ping", "/pushapi/ping", "/pushapi/register",
                "/pushapi/unregister", "/pushapi/history"};
    }

    @Override
    public void handle(Request request) throws IOException {
        if (request.path().startsWith("/pushapi/geopush/list")) {
            String geopushs = request.backend().dataText("geopushs.json");
            if (geopushs == null) {
                request.respondStat(404, "No geopushs");
            } else {
                request.respondText(200, "application/json; charset=UTF-8", geopushs);
            }
            return;
        }
        if (request.path().startsWith("/pushapi/history")) {
            history(request);
            return;
        }
        if (request.path().startsWith("/pushapi/register") || request.path().startsWith("/pushapi/unregister")) {
            if (request.param("token") == null || request.param("token").isEmpty()) {
                request.respondStat(400, "token expected");
                return;
            }
            Map<String, String> registration = request.paramMap();
            registration.put("action", request.path().startsWith("/pushapi/register") ? "register" : "unregister");
            request.backend().store().add(PUSH_REGISTRATIONS, registration);
            request.respondStat(200, null);
            return;
        }
        String kind = request.path().startsWith("/pushapi/geopush/") ? GEOPUSH_PINGS : PUSH_PINGS;
        if ("POST".equals(request.method())) {
            if (request.param("id") == null || request.param("action") == null) {
                request.respondStat(400, "id and action expected");
                return;
            }
            request.backend().store().add(kind, request.paramMap());
            request.respondStat(200, null);
        } else {
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("stat", "ok");
            answer.put("result", request.backend().store().list(kind));
            request.respondJson(200, answer);
        }
    }

    private void history(Request request) throws IOException {
        List<Map<String, String>> sent = new ArrayList<Map<String, String>>();
        for (Map<String, String> push : request.backend().store().list(PUSHES)) {
            if (push.get("token").equals(request.param("token"))) {
                Map<String, String> shown = new LinkedHashMap<String, String>();
                shown.put("id", push.get("id"));
                shown.put("message", push.get("message"));
                shown.put("date", push.get("date"));
                shown.put("link", push.get("url"));
                sent.add(0, shown);
            }
        }
        int count = request.param("count") == null ? 24 : Math.max(1, Integer.parseInt(request.param("count")));
        int page = request.param("page") == null ? 1 : Math.max(1, Integer.parseInt(request.param("page")));
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("stat", "ok");
        answer.put("result", sent.subList(Math.min((page - 1) * count, sent.size()), Math.min(page * count, sent.size())));
        answer.put("last_page_index", Math.max(1, (sent.size() + count - 1) / count));
        request.respondJson(200, answer);
    }

    /**
     * Sends a push to the device token, as the platform's push server does: keeps it for the
     * token's history and answers the data that the push service hands to the app ("id",
     * "message" and, when given, "sound", "url", "sectionId", "itemId").
     */
    static Map<String, String> send(Store store, String token, String message, String sound, String url, String sectionId, String itemId) {
        Map<String, String> data = new LinkedHashMap<String, String>();
        synchronized (store) {
            data.put("id", String.valueOf(store.list(PUSHES).size() + 1));
            data.put("message", message);
            String[][] given = {{"sound", sound}, {"url", url}, {"sectionId", sectionId}, {"itemId", itemId}};
            for (String[] value : given) {
                if (value[1] != null) {
                    data.put(value[0], value[1]);
                }
            }
            Map<String, String> push = new LinkedHashMap<String, String>(data);
            push.put("token", token);
            push.put("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            store.add(PUSHES, push);
        }
        return data;
    }
}
