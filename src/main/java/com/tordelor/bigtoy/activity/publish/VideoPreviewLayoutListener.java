/*
 * After videoLayout's first layout pass it unregisters itself, records the layout's size as
 * videoWidth and videoHeight, and loads the preview image at info.img so
 * VideoPreviewImageLoadListener can fit it to that size.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.ViewTreeObserver;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.common.ImageOptions;

class VideoPreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoPreviewActivity activity;

    VideoPreviewLayoutListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        this.activity.videoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // The size is read here because a view's width and height are zero before it has been laid
        // out.
        this.activity.videoWidth = this.activity.videoLayout.getWidth();
        this.activity.videoHeight = this.activity.videoLayout.getHeight();
        ImageLoader.getInstance().loadImage("file://" + this.activity.info.img, ImageOptions.getMemoryOptions(), new VideoPreviewImageLoadListener(this));
    }
}
