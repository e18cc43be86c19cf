/*
 * Declares an empty package-private class with no members at all.
 */
package com.tordelor.bigtoy.adapter;

class UnusedPlaceholderAlt {
}
