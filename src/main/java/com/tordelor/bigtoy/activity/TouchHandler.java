/*
 * Lets an object report a touch count and handle motion events.
 */
package com.tordelor.bigtoy.activity;

import android.view.MotionEvent;

public interface TouchHandler {
    int getTouchCount();

    boolean dispatchTouch(MotionEvent motionevent);
}
