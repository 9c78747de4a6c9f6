// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The push API: /pushapi/geopush/list answers geopushs.json ({"result": [geopush...]});
 * /pushapi/ping and /pushapi/geopush/ping record with POST that a push or geopush was sent or
 * opened (form id, action, webzine_id, token), and list those records with GET ({"result": [...]}).
 */
class PushEndpoint implements Endpoint {

    static final String PUSH_PINGS = "pushPings";
    static final String GEOPUSH_PINGS = "geopushPings";

    @Override
    public String[] paths() {
        return new String[]{"/pushapi/geopush/list", "/pushapi/geopush/ping", "/pushapi/ping"};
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
}
