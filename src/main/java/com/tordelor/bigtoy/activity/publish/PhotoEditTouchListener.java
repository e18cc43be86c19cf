/*
 * Hides the description keyboard on any touch of the content frame and returns false, so the touch
 * is not consumed and later handling still receives it.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.MotionEvent;
import android.view.View;

class PhotoEditTouchListener
        implements View.OnTouchListener
{

    final PhotoEditActivity activity;

    PhotoEditTouchListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.hideKeyboard(activity.desEdit);
        return false;
    }

}
