/*
 * Clears the static exitPending flag when the timer fires, on the Timer's own background thread.
 */
package com.tordelor.bigtoy.activity;

import java.util.TimerTask;

class RootResetTimerTask extends TimerTask {
    final RootActivity activity;

    RootResetTimerTask( RootActivity activity ){
        this.activity = activity;
    }

    @Override
    public void run() {
        RootActivity.exitPending = false;
    }
}
