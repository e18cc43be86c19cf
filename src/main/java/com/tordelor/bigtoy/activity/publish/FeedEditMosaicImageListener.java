/*
 * Completes the mosaic screen's setup once the photo has loaded: it keeps an editable copy of the
 * image, sizes mosaicImage to fit inside mosaicLayout and prepares two more bitmaps. mosaicBitmap
 * is the working image shown to the user, and backupBitmap is a mosaicked version of the whole
 * picture from which FeedEditMosaicTouchListener copies regions. FeedEditMosaicLayoutListener
 * creates this callback after layout, so the container's width and height are already known.
 */
package com.tordelor.bigtoy.activity.publish;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class FeedEditMosaicImageListener implements ImageLoadingListener {
    final FeedEditMosaicLayoutListener parent;

    FeedEditMosaicImageListener(FeedEditMosaicLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // All work is skipped if the bitmap is missing or recycled, or if the activity's image
        // view is null.
        if (loadedImage != null && !loadedImage.isRecycled() && this.parent.activity.mosaicImage != null) {
            // A mutable RGB_565 copy is taken, so later edits never change the bitmap the loader
            // handed over.
            this.parent.activity.originalBitmap = loadedImage.copy(Bitmap.Config.RGB_565, true);
            float widthPlaceHolder = (float) this.parent.activity.mosaicLayout.getWidth();
            float heightPlaceHolder = (float) this.parent.activity.mosaicLayout.getHeight();
            this.parent.activity.bitmapWidth = this.parent.activity.originalBitmap.getWidth();
            this.parent.activity.bitmapHeight = this.parent.activity.originalBitmap.getHeight();
            // -1 equals MATCH_PARENT, so the side that is not computed fills the container.
            int finalWidth = -1;
            int finalHeight = -1;
            // Compares the two scale factors: a relatively wider container lets height limit the
            // fit, so only width is computed; a 1000x500 container with a 400x400 image gives 2.5
            // > 1.25, so finalWidth = 1.25 * 400 = 500 and the height stays MATCH_PARENT.
            if (widthPlaceHolder / ((float) this.parent.activity.bitmapWidth) > heightPlaceHolder / ((float) this.parent.activity.bitmapHeight)) {
                finalWidth = (int) ((heightPlaceHolder / ((float) this.parent.activity.bitmapHeight)) * ((float) this.parent.activity.bitmapWidth));
            } else {
                finalHeight = (int) ((widthPlaceHolder / ((float) this.parent.activity.bitmapWidth)) * ((float) this.parent.activity.bitmapHeight));
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(finalWidth, finalHeight);
            layoutParams.gravity = Gravity.CENTER;
            this.parent.activity.mosaicImage.setLayoutParams(layoutParams);
            this.parent.activity.mosaicImage.setImageBitmap(this.parent.activity.originalBitmap);
            // The working mosaicBitmap is a second copy, so strokes painted on it leave
            // originalBitmap untouched.
            this.parent.activity.mosaicBitmap = this.parent.activity.originalBitmap.copy(Bitmap.Config.RGB_565, true);
            Rect rect = new Rect();
            rect.set(0, 0, this.parent.activity.bitmapWidth, this.parent.activity.bitmapHeight);
            // The whole-image rectangle is mosaicked once with argument 5; touch strokes later
            // copy parts of this result into mosaicBitmap.
            this.parent.activity.backupBitmap = this.parent.activity.applyMosaic(this.parent.activity.originalBitmap, rect, 5);
        }
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
