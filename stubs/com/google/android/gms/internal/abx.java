// Stand-in for Google Play services' internal abx: a client that keeps what OptionsClientBuilder built it from.
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.belnevio.loto6resultfree.ClientOptionsApi.Options;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class abx implements Api.Client {
    public final Context context;
    public final Looper looper;
    public final ClientSettings settings;
    public final Options options;
    public final GoogleApiClient.ConnectionCallbacks callbacks;
    public final GoogleApiClient.OnConnectionFailedListener failedListener;

    public abx(Context context, Looper looper, ClientSettings settings, Options options,
               GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        this.context = context;
        this.looper = looper;
        this.settings = settings;
        this.options = options;
        this.callbacks = callbacks;
        this.failedListener = failedListener;
    }
}
