// Stand-in of Google Play services (com.google.android.gms.common.api): a client that talks to no service and
// shows nothing; connecting only logs that there is no service.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

public class GoogleApiClient {

    private GoogleApiClient() {
    }

    public void connect() {
        Log.d("GoogleApiClient", "No Play services to connect to: stand-in");
    }

    public void disconnect() {
        Log.d("GoogleApiClient", "Disconnected");
    }

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        /**
         * Ignores the context and APIs; the client never connects or calls back, unlike the SDK's.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
