/*
 * A SwipeRefreshAndLoadLayout whose onTouchEvent always returns false, so interception never
 * claims a drag, and no down event or pull state is recorded.
 */
package com.tordelor.bigtoy.view.refrash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SwipeRefreshTouchLayout extends SwipeRefreshAndLoadLayout
{

    public boolean touchFlag = false;

    public SwipeRefreshTouchLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return false;
    }

}
