/*
 * Thin static facade over PlayServicesUtilBase that re-exposes the services version code and the
 * availability check as deprecated aliases and passes resource lookups straight through.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;
import android.content.res.Resources;

public final class PlayServicesUtil extends PlayServicesUtilBase {
    @Deprecated
    public static final int versionCode = SERVICES_VERSION_CODE;

    @Deprecated
    public static int getAvailability(Context context) {
        return PlayServicesUtilBase.checkAvailability(context);
    }

    public static Resources getResources(Context context) {
        return PlayServicesUtilBase.getServiceResources(context);
    }
}
