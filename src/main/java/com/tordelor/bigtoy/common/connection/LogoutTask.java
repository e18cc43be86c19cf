package com.tordelor.bigtoy.common.connection;

import com.tordelor.bigtoy.util.Logger;

/**
 * Closes the XMPP connection, if there is one.
 */
class LogoutTask extends XmppTask {

    @Override
    public void run() {
        try {
            setConnected(false);
        } catch (Exception e) {
            Logger.logDefaultError("xmpp logout task " + taskId + " failed: " + e);
        }
    }
}
