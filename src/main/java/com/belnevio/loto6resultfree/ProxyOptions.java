/*
 * Options for AuthProxyApi that wrap a Bundle. getBundle returns a new copy on every call, so a
 * caller that adds or removes keys leaves the stored bundle unchanged.
 */
package com.belnevio.loto6resultfree;

import android.os.Bundle;

import com.google.android.gms.common.api.Api;

public final class ProxyOptions implements Api.ApiOptions.Optional {
    private Bundle bundle;

    public ProxyOptions(Bundle bundle) {
        this.bundle = bundle;
    }

    public final Bundle getBundle() {
        return new Bundle(this.bundle);
    }
}
