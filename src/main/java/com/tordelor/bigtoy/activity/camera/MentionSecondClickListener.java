package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Forwards any click to the activity's onSecondClick handler.
 */
class MentionSecondClickListener implements View.OnClickListener {
    final MentionActivity_ activity;

    MentionSecondClickListener(MentionActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onSecondClick();
    }
}
