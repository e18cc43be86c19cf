/*
 * Sends every dispatched touch event to the fragment's gestureDetector and returns whether the
 * detector consumed it; getTouchCount always reports 2.
 */
package com.tordelor.bigtoy.fragment;

import android.view.MotionEvent;

import com.tordelor.bigtoy.activity.TouchHandler;

class UserFragmentTouchHandler
    implements TouchHandler
{

    final UserFragment fragment;

    UserFragmentTouchHandler(UserFragment userfragment) {
        super();
        fragment = userfragment;
    }

    @Override
    public boolean dispatchTouch(MotionEvent motionevent) {
        return fragment.gestureDetector.onTouchEvent(motionevent);
    }

    @Override
    public int getTouchCount() {
        return 2;
    }
}
