/*
 * Forwards every click on the view it is attached to into goBack on the TopicAllActivity_ it
 * holds.
 */
package com.tordelor.bigtoy.activity.topic;

import android.view.View;

class TopicAllClickHandler implements View.OnClickListener {
    final TopicAllActivity_ activity;
    TopicAllClickHandler(TopicAllActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack();
    }
}
