// Stand-in of Google app indexing (com.google.android.gms.appindexing): keeps, per client, the app pages reported
// as being viewed; nothing is sent anywhere and nothing is shown.
package com.google.android.gms.appindexing;

import android.app.Activity;
import android.net.Uri;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class AppIndex {

    public static final Api API = new Api();

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    public static final class AppIndexApi {

        private final Map<GoogleApiClient, List<Uri>> mViews = new WeakHashMap<>();

        /** Records appUri as viewed by the client; ignored when the client lacks the API. */
        public synchronized void view(GoogleApiClient client, Activity activity, Uri appUri, String title, Uri webUrl, List<?> outLinks) {
            if (client == null || !client.hasApi(API)) {
                return;
            }
            List<Uri> views = mViews.get(client);
            if (views == null) {
                views = new ArrayList<>();
                mViews.put(client, views);
            }
            views.add(appUri);
        }

        /** Ends the client's view of appUri. */
        public synchronized void viewEnd(GoogleApiClient client, Activity activity, Uri appUri) {
            List<Uri> views = client == null ? null : mViews.get(client);
            if (views != null) {
                views.remove(appUri);
            }
        }

        /** The pages the client views now. */
        public synchronized List<Uri> getViews(GoogleApiClient client) {
            List<Uri> views = mViews.get(client);
            return views == null ? new ArrayList<Uri>() : new ArrayList<>(views);
        }
    }
}
