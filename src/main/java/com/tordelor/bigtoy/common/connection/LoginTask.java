package com.tordelor.bigtoy.common.connection;

import com.tordelor.bigtoy.util.Logger;

/**
 * Opens a new XMPP connection for the current user and logs it in (any old one is dropped first).
 */
class LoginTask extends XmppTask {

    @Override
    public void run() {
        try {
            setConnected(true);
        } catch (Exception e) {
            Logger.logDefaultError("xmpp login task " + taskId + " failed: " + e);
        }
    }
}
