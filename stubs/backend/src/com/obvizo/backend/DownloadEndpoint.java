// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.IOException;
import java.util.Map;

/**
 * /apiv3/download (and /apiv3/download/android), the link that people share to get the app:
 * redirects to backend.json's "storeUrl".
 */
class DownloadEndpoint implements Endpoint {

    @Override
    public String[] paths() {
        return new String[]{"/apiv3/download"};
    }

    @Override
    public void handle(Request request) throws IOException {
        Map<String, Object> flags = request.backend().dataJson("backend.json");
        Object storeUrl = flags == null ? null : flags.get("storeUrl");
        if (storeUrl == null) {
            request.respondStat(404, "No store url");
            return;
        }
        request.setHeader("Location", storeUrl.toString());
        request.respond(302, "text/plain", new byte[0]);
    }
}
