/*
 * Creates an abs client from the context, looper, settings and callbacks. The options argument is
 * ignored, so any value, including null, is accepted.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.abs;

final class SimpleClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        return new abs(context, looper, settings, callbacks, failedListener);
    }
}
