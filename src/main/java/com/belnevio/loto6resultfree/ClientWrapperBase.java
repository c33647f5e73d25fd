/*
 * An empty public base class that adds no fields or behaviour.
 */
package com.belnevio.loto6resultfree;

public class ClientWrapperBase {
}
