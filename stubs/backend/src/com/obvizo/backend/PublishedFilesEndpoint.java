// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

/**
 * /apiv3/getPublishedFiles (POST format=text, files[]=url...): the files asked for at once, each as
 * its url on a line, its content in base64 on one line, then a line "----------------". Urls that
 * aren't files of this backend ("/files/...") are left out: the app then asks for them one by one.
 */
class PublishedFilesEndpoint implements Endpoint {

    @Override
    public String[] paths() {
        return new String[]{"/apiv3/getPublishedFiles"};
    }

    @Override
    public void handle(Request request) throws IOException {
        String filesBase = request.backend().baseUrl() + "/files/";
        StringBuilder answer = new StringBuilder();
        for (String url : request.params("files[]")) {
            File file = url.startsWith(filesBase) ? request.backend().dataFile("files/" + url.substring(filesBase.length())) : null;
            if (file != null) {
                answer.append(url).append('\n')
                        .append(Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath()))).append('\n')
                        .append("----------------\n");
            }
        }
        request.respondText(200, "text/plain; charset=UTF-8", answer.toString());
    }
}
