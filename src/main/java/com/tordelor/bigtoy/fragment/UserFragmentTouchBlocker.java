package com.tordelor.bigtoy.fragment;

import android.view.View;

/**
 * Stateless: the result never depends on the view or the event.
 */
class UserFragmentTouchBlocker
    implements android.view.View.OnTouchListener
{

    final UserFragment fragment;

    UserFragmentTouchBlocker(UserFragment userfragment) {
        super();
        fragment = userfragment;
    }

    // Consumes every touch so it does not reach the views beneath
    @Override
    public boolean onTouch(View view, android.view.MotionEvent motionevent) {
        return true;
    }
}
