package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Routes a click on the left icon to cancelEdit; the view argument is unused.
 */
class FeedEditTextConfirmClickListener implements View.OnClickListener {
    final com.tordelor.bigtoy.activity.camera.FeedEditTextActivity_ activity;

    FeedEditTextConfirmClickListener(com.tordelor.bigtoy.activity.camera.FeedEditTextActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelEdit();
    }
}
