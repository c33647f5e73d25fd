// Stand-in for Google Play services' internal d: a client that keeps what SignInClientBuilder built it from.
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.abs;

public class d extends abs {
    public final GoogleSignInOptions options;

    public d(Context context, Looper looper, ClientSettings settings, GoogleSignInOptions options,
               GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        super(context, looper, settings, callbacks, failedListener);
        this.options = options;
    }
}
