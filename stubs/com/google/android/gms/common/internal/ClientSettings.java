// Stand-in for Google Play services' ClientSettings: an opaque value the app's client builders pass on.
package com.google.android.gms.common.internal;

public class ClientSettings {
}
