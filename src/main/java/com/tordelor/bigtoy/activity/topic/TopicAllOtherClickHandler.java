/*
 * Forwards every click on its view to showSearch on the held TopicAllActivity_; the clicked view
 * itself is ignored.
 */
package com.tordelor.bigtoy.activity.topic;

import android.view.View;

class TopicAllOtherClickHandler implements View.OnClickListener {
    final TopicAllActivity_ activity;
    TopicAllOtherClickHandler(TopicAllActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showSearch();
    }
}
