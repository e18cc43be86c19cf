/*
 * Image-load callback for the crop screen: a decoded image is scaled with the activity's
 * scaleToScreenWidth and shown in cropView, while the start, failure and cancel callbacks do
 * nothing.
 */
package com.tordelor.bigtoy.activity.publish;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FeedEditCropImageListener implements ImageLoadingListener {
    final FeedEditCropActivity activity;

    FeedEditCropImageListener(FeedEditCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap returned by scaleToScreenWidth, not the one the loader delivered, is what
        // cropView displays.
        loadedImage = this.activity.scaleToScreenWidth(loadedImage);
        this.activity.cropView.setImageBitmap(loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
