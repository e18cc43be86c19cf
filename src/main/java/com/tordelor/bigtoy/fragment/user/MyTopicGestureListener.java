/*
 * Gesture callbacks for MyTopicFragment's GestureDetectorCompat. Every method either does nothing
 * or returns false, so none of them marks a gesture as handled. As a result MyTopicTouchListener
 * passes false back for these events, and the list keeps its own touch handling.
 */
package com.tordelor.bigtoy.fragment.user;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MyTopicGestureListener implements GestureDetector.OnGestureListener {
    final MyTopicFragment fragment;

    MyTopicGestureListener(MyTopicFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }


}
