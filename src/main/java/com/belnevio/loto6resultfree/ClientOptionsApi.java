/*
 * Holds the empty options type OptionsClientBuilder accepts; any other options type fails that
 * builder's cast.
 */
package com.belnevio.loto6resultfree;

import com.google.android.gms.common.api.Api;

public final class ClientOptionsApi {

    /**
     * The options OptionsClientBuilder hands to the clients it builds.
     */
    public static final class Options implements Api.ApiOptions.Optional {
    }
}
