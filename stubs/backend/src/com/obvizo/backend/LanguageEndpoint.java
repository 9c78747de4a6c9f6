// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * /apiv3/getLanguage?lg=xx: the strings of the language from language.json ({"xx": {"AgoNow": ...},
 * ...}), answered as {"xx": {...}} with the file's Last-Modified; 404 for a language it hasn't.
 */
class LanguageEndpoint implements Endpoint {

    @Override
    public String[] paths() {
        return new String[]{"/apiv3/getLanguage"};
    }

    @Override
    public void handle(Request request) throws IOException {
        Map<String, Object> languages = request.backend().dataJson("language.json");
        String lg = request.param("lg");
        if (languages == null || lg == null || !languages.containsKey(lg)) {
            request.respondStat(404, "No language " + lg);
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put(lg, languages.get(lg));
        request.setLastModified(request.backend().dataFile("language.json").lastModified());
        request.respondJson(200, answer);
    }
}
