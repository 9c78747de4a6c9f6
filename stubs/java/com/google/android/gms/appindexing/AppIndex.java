// Stand-in of Google app indexing (com.google.android.gms.appindexing): nothing is reported anywhere and nothing is
// shown; the views of app pages that the app reports are only logged.
package com.google.android.gms.appindexing;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

public final class AppIndex {

    public static final Api API = new Api();

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    private AppIndex() {
    }

    public static final class AppIndexApi {

        /**
         * Returns nothing, where the SDK's view and viewEnd return a PendingResult.
         */
        public void view(GoogleApiClient client, Activity activity, Uri appUri, String title, Uri webUrl, List<?> outLinks) {
            Log.d("AppIndex", "View of " + appUri + " (" + title + ") not reported: stand-in");
        }

        public void viewEnd(GoogleApiClient client, Activity activity, Uri appUri) {
            Log.d("AppIndex", "End of the view of " + appUri + " not reported: stand-in");
        }
    }
}
