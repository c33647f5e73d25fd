// Stand-in for Google Play services' internal abx: a client that keeps what OptionsClientBuilder built it from.
package com.google.android.gms.internal;

import android.content.Context;
import android.os.Looper;

import com.belnevio.loto6resultfree.ClientOptionsApi.Options;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

public class abx extends abs {
    public final Options options;

    public abx(Context context, Looper looper, ClientSettings settings, Options options,
               GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, settings, callbacks, failedListener);
        this.options = options;
    }
}
