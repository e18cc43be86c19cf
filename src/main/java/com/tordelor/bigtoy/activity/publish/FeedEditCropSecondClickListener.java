/*
 * Click handler that forwards each click to closeActivity on the FeedEditCropActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class FeedEditCropSecondClickListener implements View.OnClickListener {
    final FeedEditCropActivity_ activity;

    FeedEditCropSecondClickListener(FeedEditCropActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.closeActivity();
    }
}
