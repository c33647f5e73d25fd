// Stand-in for Google Play services' GoogleSignInOptions: holds its scopes, which a() returns.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Api;

import java.util.List;

public class GoogleSignInOptions implements Api.ApiOptions.Optional {
    private final List scopes;

    public GoogleSignInOptions(List scopes) {
        this.scopes = scopes;
    }

    public List a() {
        return scopes;
    }
}
