package com.belnevio.loto6resultfree;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

public class PlayServicesUtilBase {
    public static final int SERVICES_VERSION_CODE = 12451000;

    private static final String SERVICES_PACKAGE = "com.google.android.gms";

    /**
     * Returns the client library's ConnectionResult codes: 0 success, 1 service missing,
     * 2 update required, 3 disabled.
     */
    public static int checkAvailability(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
        if (info.versionCode < SERVICES_VERSION_CODE) {
            return 2;
        }
        if (!info.applicationInfo.enabled) {
            return 3;
        }
        return 0;
    }

    /**
     * Returns null when Google Play services is not installed.
     */
    public static Resources getServiceResources(Context context) {
        try {
            return context.getPackageManager().getResourcesForApplication(SERVICES_PACKAGE);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
