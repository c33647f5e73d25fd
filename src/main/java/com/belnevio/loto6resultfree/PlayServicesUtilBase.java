/*
 * Looks up the Google Play services package through the package manager and turns what it finds
 * into a ConnectionResult code. It checks presence, then version, then the enabled flag, so the
 * first failing check decides the code. getServiceResources reads that package's resources the
 * same way.
 */
package com.belnevio.loto6resultfree;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;

import com.google.android.gms.common.ConnectionResult;

public class PlayServicesUtilBase {
    /**
     * The lowest versionCode accepted; one below it gives the update-required code.
     */
    public static final int SERVICES_VERSION_CODE = 12451000;

    private static final String SERVICES_PACKAGE = "com.google.android.gms";

    /**
     * Returns a ConnectionResult code: success, service missing, update required or disabled.
     */
    public static int checkAvailability(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(SERVICES_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        // This is checked before the enabled flag, so an old and disabled package reports update
        // required, not disabled.
        if (info.versionCode < SERVICES_VERSION_CODE) {
            return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        }
        if (!info.applicationInfo.enabled) {
            return ConnectionResult.SERVICE_DISABLED;
        }
        return ConnectionResult.SUCCESS;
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
