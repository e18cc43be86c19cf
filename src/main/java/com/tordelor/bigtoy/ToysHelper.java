/*
 * Declares a final class with no members or behavior of its own.
 */
package com.tordelor.bigtoy;

public final class ToysHelper {

}
