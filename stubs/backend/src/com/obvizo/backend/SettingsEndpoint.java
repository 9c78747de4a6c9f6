// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * The app's settings: /apiv4/getSettings answers settings.json, /apiv4/getLocalSettings (the
 * preview build's) settings_local.json if the data has one, else settings.json; with the file's
 * Last-Modified. The header X-GB-Active is sent only when backend.json says "active" (YES or NO).
 */
class SettingsEndpoint implements Endpoint {

    @Override
    public String[] paths() {
        return new String[]{"/apiv4/getSettings", "/apiv4/getLocalSettings"};
    }

    @Override
    public void handle(Request request) throws IOException {
        Backend backend = request.backend();
        String name = request.path().startsWith("/apiv4/getLocalSettings") && backend.dataFile("settings_local.json") != null
                ? "settings_local.json" : "settings.json";
        File file = backend.dataFile(name);
        if (file == null) {
            request.respondStat(404, "No settings");
            return;
        }
        Map<String, Object> flags = backend.dataJson("backend.json");
        if (flags != null && flags.get("active") instanceof Boolean) {
            request.setHeader("X-GB-Active", (Boolean) flags.get("active") ? "YES" : "NO");
        }
        request.setLastModified(file.lastModified());
        request.respondText(200, "application/json; charset=UTF-8", backend.dataText(name));
    }
}
