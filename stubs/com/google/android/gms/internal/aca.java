// Stand-in for Google Play services' internal aca: a client that keeps what ProxyClientBuilder built it from.
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.belnevio.loto6resultfree.ProxyOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class aca implements Api.Client {
    public final Context context;
    public final Looper looper;
    public final ClientSettings settings;
    public final ProxyOptions options;
    public final GoogleApiClient.ConnectionCallbacks callbacks;
    public final GoogleApiClient.OnConnectionFailedListener failedListener;

    public aca(Context context, Looper looper, ClientSettings settings, ProxyOptions options,
               GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        this.context = context;
        this.looper = looper;
        this.settings = settings;
        this.options = options;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }
}
