/*
 * Click listener that ignores which view was clicked and forwards every click to onConfirmClick on
 * the activity given at construction.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

class FeedEditChooseConfirmClickListener implements View.OnClickListener {
    final com.tordelor.bigtoy.activity.camera.FeedEditChooseActivity_ activity;

    FeedEditChooseConfirmClickListener(com.tordelor.bigtoy.activity.camera.FeedEditChooseActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onConfirmClick();
    }
}
