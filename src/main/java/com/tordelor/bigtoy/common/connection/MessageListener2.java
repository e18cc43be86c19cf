/*
 * Callback receiving the text body of each incoming chat message.
 */
package com.tordelor.bigtoy.common.connection;

public interface MessageListener2 {
    public void onMessage(String body);
}
