// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;

/** /files/...: the files of the data folder's "files" (images, fonts, html...), with Last-Modified. */
class FilesEndpoint implements Endpoint {

    @Override
    public String[] paths() {
        return new String[]{"/files"};
    }

    @Override
    public void handle(Request request) throws IOException {
        File file = request.backend().dataFile(request.path().substring(1));
        if (file == null) {
            request.respondStat(404, "No file " + request.path());
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        request.setLastModified(file.lastModified());
        request.respond(200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
    }
}
