// Stand-in for Google Play services' GoogleApiClient: only the two callback types the app's client builders pass on.
package com.google.android.gms.common.api;

public abstract class GoogleApiClient {
    /**
     * These interfaces declare no methods here; in Play services ConnectionCallbacks requires
     * onConnected and onConnectionSuspended, and OnConnectionFailedListener requires
     * onConnectionFailed.
     */
    public interface ConnectionCallbacks {
    }

    public interface OnConnectionFailedListener {
    }
}
