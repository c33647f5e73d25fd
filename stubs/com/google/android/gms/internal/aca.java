// Stand-in for Google Play services' internal aca: a client that keeps what ProxyClientBuilder built it from.
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.belnevio.loto6resultfree.ProxyOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class aca extends abs {
    public final ProxyOptions options;

    public aca(Context context, Looper looper, ClientSettings settings, ProxyOptions options,
               GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, settings, callbacks, failedListener);
        this.options = options;
    }
}
