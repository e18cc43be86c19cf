/*
 * Forwards every click on its view to shareTopic on the held TopicWebActivity_, whatever view was
 * clicked.
 */
package com.tordelor.bigtoy.activity.topic;

import android.view.View;

class TopicWebClickHandler implements View.OnClickListener {
    final TopicWebActivity_ activity;
    TopicWebClickHandler(TopicWebActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.shareTopic();
    }
}
