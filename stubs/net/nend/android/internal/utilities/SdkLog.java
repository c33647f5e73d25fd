// Stand-in for the nend ad SDK: logs through android.util.Log.
package net.nend.android.internal.utilities;

import android.util.Log;

public class SdkLog {

    private static final String TAG = "nend";

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void error(int errorCode, Object detail) {
        Log.e(TAG, errorCode + ": " + detail);
    }
}
