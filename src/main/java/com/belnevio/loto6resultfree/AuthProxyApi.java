/*
 * Registers an API descriptor named Auth.PROXY_API that pairs a client key with
 * ProxyClientBuilder, so a client configured by ProxyOptions can be requested and found under that
 * key.
 */
package com.belnevio.loto6resultfree;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.aca;

public final class AuthProxyApi {
    private static Api.ClientKey<aca> clientKey = new Api.ClientKey<>();
    private static final Api.AbstractClientBuilder<aca, ProxyOptions> clientBuilder = new ProxyClientBuilder();
    public static final Api<ProxyOptions> api = new Api<>("Auth.PROXY_API", clientBuilder, clientKey);
}
