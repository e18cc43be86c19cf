package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Routes a click on the left icon to cancel, whatever view fired it.
 */
class FeedEditTitleConfirmClickListener implements View.OnClickListener {
    final com.tordelor.bigtoy.activity.camera.FeedEditTitleActivity_ activity;

    FeedEditTitleConfirmClickListener(com.tordelor.bigtoy.activity.camera.FeedEditTitleActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancel();
    }
}
