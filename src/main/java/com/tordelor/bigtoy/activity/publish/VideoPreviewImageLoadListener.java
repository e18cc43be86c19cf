/*
 * Sizes videoLayout to match the preview image's aspect ratio within the videoWidth by videoHeight
 * area that VideoPreviewLayoutListener measured, then shows the image in imageMain. A null bitmap
 * leaves both views unchanged.
 */
package com.tordelor.bigtoy.activity.publish;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class VideoPreviewImageLoadListener implements ImageLoadingListener {
    final VideoPreviewLayoutListener parent;

    VideoPreviewImageLoadListener(VideoPreviewLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            LinearLayout.LayoutParams layoutParams;
            int w = loadedImage.getWidth();
            int h = loadedImage.getHeight();
            // An image wider than the area is fitted to the area's width; a 720x1280 area with a
            // 1440x1080 image gives 720x540, multiplying before dividing to keep integer
            // precision.
            if (w > this.parent.activity.videoWidth) {
                layoutParams = new LinearLayout.LayoutParams(this.parent.activity.videoWidth, (this.parent.activity.videoWidth * h) / w);
            } else if (h > this.parent.activity.videoHeight) {
                layoutParams = new LinearLayout.LayoutParams((this.parent.activity.videoHeight * w) / h, this.parent.activity.videoHeight);
            } else if (w > h) {
                layoutParams = new LinearLayout.LayoutParams(this.parent.activity.videoWidth, (this.parent.activity.videoWidth * h) / w);
            } else {
                layoutParams = new LinearLayout.LayoutParams((this.parent.activity.videoHeight * w) / h, this.parent.activity.videoHeight);
            }
            this.parent.activity.videoLayout.setLayoutParams(layoutParams);
            this.parent.activity.imageMain.setImageBitmap(loadedImage);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
