/*
 * Click listener that ignores which view was clicked and forwards every click to onActionClick on
 * the activity given at construction.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

class FeedEditChooseActionClickListener implements View.OnClickListener {
    final com.tordelor.bigtoy.activity.camera.FeedEditChooseActivity_ activity;

    FeedEditChooseActionClickListener(com.tordelor.bigtoy.activity.camera.FeedEditChooseActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onActionClick();
    }
}
