/*
 * Forwards a click to openCreateTopic on the activity it was built with.
 */
package com.tordelor.bigtoy.activity.topic;

import android.view.View;

class CreateTopicClickListener implements View.OnClickListener {
    final TopicAllActivity_ activity;

    CreateTopicClickListener(TopicAllActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCreateTopic();
    }
}
