/*
 * Click handler that forwards each click to saveCroppedImage on the FeedEditCropActivity_ it
 * holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class FeedEditCropClickListener implements View.OnClickListener {
    final FeedEditCropActivity_ activity;

    FeedEditCropClickListener(FeedEditCropActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveCroppedImage();
    }
}
