/*
 * Touch listener that never consumes events; returning false lets each touch go on to the view's
 * own handling.
 */
package com.tordelor.bigtoy.fragment.user;

import android.view.MotionEvent;
import android.view.View;

class NoOpTouchListener implements View.OnTouchListener {
    final ShareFragment shareFragment;

    NoOpTouchListener(ShareFragment shareFragment) {
        this.shareFragment = shareFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
