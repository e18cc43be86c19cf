/*
 * One-shot layout callback for the photo editor: on the first layout pass it removes itself,
 * records the content frame's measured size and starts the picture load.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.ViewTreeObserver;

class PhotoEditLayoutListener
        implements ViewTreeObserver.OnGlobalLayoutListener
{

    final PhotoEditActivity activity;

    PhotoEditLayoutListener(PhotoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.contentLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        activity.viewWidth = activity.contentLayout.getWidth();
        activity.viewHeight = activity.contentLayout.getHeight();
        activity.loadInfoImage(activity.info);
    }

}
