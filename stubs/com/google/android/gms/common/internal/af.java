// Stand-in for Google Play services' internal af: only the null check DialogHolderFragment calls.
package com.google.android.gms.common.internal;

public final class af {
    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
