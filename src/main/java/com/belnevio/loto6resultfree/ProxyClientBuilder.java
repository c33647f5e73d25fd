/*
 * Builder used by AuthProxyApi that turns the Google API client arguments into an aca client. The
 * options are cast to ProxyOptions, so any other options type throws ClassCastException.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.aca;

final class ProxyClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        return new aca(context, looper, settings, (ProxyOptions) options, callbacks, failedListener);
    }
}
