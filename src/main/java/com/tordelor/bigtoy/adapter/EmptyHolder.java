/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.tordelor.bigtoy.adapter;

class EmptyHolder {
}
