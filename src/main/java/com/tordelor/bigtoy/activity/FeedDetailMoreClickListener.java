/*
 * Opens the feed options from the detail screen's more control, which is the same action
 * FeedDetailEditClickListener performs. The activity reference is its only state.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FeedDetailMoreClickListener implements OnClickListener {

    final FeedDetailActivity_ activity;

    FeedDetailMoreClickListener(FeedDetailActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Forwards to showFeedOptions and ignores the view.
     */
    @Override
    public void onClick(View v) {
        activity.showFeedOptions();
    }

}
