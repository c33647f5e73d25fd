// Stand-in for the nend ad SDK: error codes.
package net.nend.android.internal.utilities;

public class ErrorCode {

    public static final int ERR_HTTP_REQUEST = 1;
    public static final int ERR_UNEXPECTED = 2;
    public static final int ERR_VALIDATION_BINDER_SETTING = 3;
}
