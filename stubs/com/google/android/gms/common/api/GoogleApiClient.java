/* Stand-in for Play services' GoogleApiClient (stubs/, see README): connect() just marks it connected. */
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {
    private volatile boolean connected;

    GoogleApiClient() {
    }

    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Api<?> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
