/*
 * Sends every touch on the list to the fragment's gesture detector and returns the detector's
 * result as whether the touch was consumed.
 */
package com.tordelor.bigtoy.fragment.user;

import android.view.MotionEvent;
import android.view.View;

class MyTopicTouchListener implements View.OnTouchListener {
    final MyTopicFragment fragment;

    MyTopicTouchListener(MyTopicFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return fragment.gestureDetector.onTouchEvent(event);
    }
}
