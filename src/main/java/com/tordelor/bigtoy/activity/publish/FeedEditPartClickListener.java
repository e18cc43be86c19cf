package com.tordelor.bigtoy.activity.publish;

import android.view.View;

/**
 * Click handler that forwards every click to title_icon_right on the given activity.
 */
class FeedEditPartClickListener implements View.OnClickListener {
    final FeedEditPartActivity_ activity;

    FeedEditPartClickListener(FeedEditPartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.title_icon_right();
    }
}
