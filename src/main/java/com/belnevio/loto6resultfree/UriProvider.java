/*
 * Contract for a source that supplies a Uri and accepts UriListener registrations.
 */
package com.belnevio.loto6resultfree;

import android.net.Uri;

public interface UriProvider {
    Uri getUri();
    void addListener(UriListener listener);
}
