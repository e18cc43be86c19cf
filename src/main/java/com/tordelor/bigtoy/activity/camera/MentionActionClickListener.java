package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Forwards any click to the activity's onActionClick handler.
 */
class MentionActionClickListener implements View.OnClickListener {
    final MentionActivity_ activity;

    MentionActionClickListener(MentionActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onActionClick();
    }
}
