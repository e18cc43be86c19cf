package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Routes a click on the complete button to submitText; the view argument is unused.
 */
class FeedEditTextActionClickListener implements View.OnClickListener {
    final com.tordelor.bigtoy.activity.camera.FeedEditTextActivity_ activity;

    FeedEditTextActionClickListener(com.tordelor.bigtoy.activity.camera.FeedEditTextActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submitText();
    }
}
