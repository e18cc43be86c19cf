package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Forwards a click on the left icon to the activity's returnTopics.
 */
class MentionActionClickListener implements View.OnClickListener {
    final MentionActivity_ activity;

    MentionActionClickListener(MentionActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.returnTopics();
    }
}
