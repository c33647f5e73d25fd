/*
 * A public interface declaring no methods, so implementing it requires nothing.
 */
package com.belnevio.loto6resultfree;

public interface UriListener {
}
