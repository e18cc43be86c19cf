/*
 * Callback that receives a single string value through onValue.
 */
package com.tordelor.bigtoy.common;

public interface StringListener {
    void onValue(String value);
}
