/*
 * Forwards every click on its view to goBack on the held TopicWebActivity_, so one instance can
 * serve several views.
 */
package com.tordelor.bigtoy.activity.topic;

import android.view.View;

class TopicWebOtherClickHandler implements View.OnClickListener {
    final TopicWebActivity_ activity;
    TopicWebOtherClickHandler(TopicWebActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack();
    }
}
