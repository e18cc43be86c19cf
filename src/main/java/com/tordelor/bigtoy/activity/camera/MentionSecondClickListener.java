package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Forwards a click on the publish button to the activity's publish.
 */
class MentionSecondClickListener implements View.OnClickListener {
    final MentionActivity_ activity;

    MentionSecondClickListener(MentionActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.publish();
    }
}
