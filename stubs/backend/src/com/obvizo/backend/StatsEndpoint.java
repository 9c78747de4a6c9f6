// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * /apiv3/stats: POST records an audience hit of the app (its form fields: type, category,
 * action, label, sectionId, itemId, image, screen, device); GET lists them {"stat": "ok", "hits": [...]}.
 */
class StatsEndpoint implements Endpoint {

    static final String KIND = "stats";

    @Override
    public String[] paths() {
        return new String[]{"/apiv3/stats"};
    }

    @Override
    public void handle(Request request) throws IOException {
        if ("POST".equals(request.method())) {
            request.backend().store().add(KIND, request.paramMap());
            request.respondStat(200, null);
        } else {
            Map<String, Object> answer = new LinkedHashMap<String, Object>();
            answer.put("stat", "ok");
            answer.put("hits", request.backend().store().list(KIND));
            request.respondJson(200, answer);
        }
    }
}
