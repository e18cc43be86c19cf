package com.tordelor.bigtoy.activity.publish;

import android.view.View;

/**
 * Click handler that forwards every click to title_icon_left on the given activity.
 */
class FeedEditPartThirdClickListener implements View.OnClickListener {
    final FeedEditPartActivity_ activity;

    FeedEditPartThirdClickListener(FeedEditPartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.title_icon_left();
    }
}
