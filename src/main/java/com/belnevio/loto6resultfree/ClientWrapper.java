/*
 * Declares an empty subclass of ClientWrapperBase that inherits all its behaviour unchanged.
 */
package com.belnevio.loto6resultfree;

public class ClientWrapper extends ClientWrapperBase {
}
