// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.io.IOException;

/**
 * One endpoint of the backend: the paths it answers (each matches itself and the paths below it)
 * and its answer. To add one, write a class in this package and name it in Endpoints.
 */
public interface Endpoint {

    String[] paths();

    void handle(Request request) throws IOException;
}
