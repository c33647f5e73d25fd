/*
 * Creates an abx client from the Google API client arguments. The options are cast to
 * ClientOptionsApi.Options, so options of any other type make buildClient throw
 * ClassCastException.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.abx;

final class OptionsClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        return new abx(context, looper, settings, (ClientOptionsApi.Options) options, callbacks, failedListener);
    }
}
