// Part of the backend stand-in (stubs/backend): the app's backend can't be had, this answers for it.
package com.obvizo.backend;

import java.util.Arrays;
import java.util.List;

/** Every endpoint the backend serves: the one place where an endpoint is added. */
final class Endpoints {

    private Endpoints() {
    }

    static List<Endpoint> all() {
        return Arrays.asList(
                new SettingsEndpoint(),
                new LanguageEndpoint(),
                new PublishedFilesEndpoint(),
                new FilesEndpoint(),
                new DownloadEndpoint(),
                new FeedEndpoint(),
                new ItemEndpoint(),
                new StatsEndpoint(),
                new PushEndpoint(),
                new CommunityEndpoint(),
                new WidgetsEndpoint(),
                new CommerceEndpoint(),
                new SectionsEndpoint());
    }
}
