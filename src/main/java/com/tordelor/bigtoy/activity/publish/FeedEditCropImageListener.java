package com.tordelor.bigtoy.activity.publish;

import android.graphics.Bitmap;
import android.view.View;

import com.d.a.b.a.b_2;
import com.d.a.b.f.a_2;

/**
 * Shows the received bitmap in the crop view after it passes through scaleToScreenWidth.
 */
class FeedEditCropImageListener implements a_2 {
    final FeedEditCropActivity activity;

    FeedEditCropImageListener(FeedEditCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        // loadedImage is not null-checked here, so scaleToScreenWidth receives whatever arrives.
        loadedImage = this.activity.scaleToScreenWidth(loadedImage);
        this.activity.cropView.setImageBitmap(loadedImage);
    }

    @Override
    public void a(String imageUri, View view, b_2 failReason) {
    }

    @Override
    public void b(String imageUri, View view) {
    }
}
