/*
 * Creates the sign-in client from GoogleSignInOptions and reports which scopes those options
 * imply. Both methods cast the untyped options to GoogleSignInOptions, so another options type
 * throws ClassCastException.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.Collections;
import java.util.List;

final class SignInClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final List getImpliedScopes(Object options) {
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) options;
        // Null options imply no scopes and give an empty immutable list. Otherwise the list comes
        // from the options object's a() method.
        return googleSignInOptions == null ? Collections.emptyList() : googleSignInOptions.a();
    }

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings settings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failedListener) {
        return new com.google.android.gms.auth.api.signin.internal.d(context, looper, settings, (GoogleSignInOptions) options, callbacks, failedListener);
    }
}
