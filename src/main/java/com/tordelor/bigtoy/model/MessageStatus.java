/*
 * Three send states of a chat message: succeeded, failed or still sending.
 */
package com.tordelor.bigtoy.model;

public enum MessageStatus {
   IMSendSuccess,
   IMSendFail,
   IMSending;
}
