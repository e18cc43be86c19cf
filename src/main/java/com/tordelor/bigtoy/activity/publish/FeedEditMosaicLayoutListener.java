/*
 * Waits for the first layout pass of mosaicLayout, then loads the photo at photoPath through the
 * shared ImageLoader and hands the result to FeedEditMosaicImageListener.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.ViewTreeObserver;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.common.ImageOptions;

class FeedEditMosaicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final FeedEditMosaicActivity activity;

    FeedEditMosaicLayoutListener(FeedEditMosaicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering first means later layout passes never start another load.
        this.activity.mosaicLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        ImageLoader.getInstance().loadImage("file://" + this.activity.photoPath, ImageOptions.getMemoryOptions(), new FeedEditMosaicImageListener(this));
    }
}
