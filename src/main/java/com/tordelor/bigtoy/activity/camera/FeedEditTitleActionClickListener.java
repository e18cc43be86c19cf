package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Routes a click on the commit button to submit, whatever view fired it.
 */
class FeedEditTitleActionClickListener implements View.OnClickListener {
    final com.tordelor.bigtoy.activity.camera.FeedEditTitleActivity_ activity;

    FeedEditTitleActionClickListener(com.tordelor.bigtoy.activity.camera.FeedEditTitleActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.submit();
    }
}
