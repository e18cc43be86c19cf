/*
 * Callback contract that delivers three int values in one call.
 */
package com.tordelor.bigtoy.util;

public interface IntTripleCallback {
    public void onValues(int v1, int v2, int v3);
    
}
