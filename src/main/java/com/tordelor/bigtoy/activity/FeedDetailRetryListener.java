/*
 * Re-runs the feed detail request on click, reaching the activity through the load callback that
 * created it.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

class FeedDetailRetryListener implements View.OnClickListener {
    final FeedDetailLoadCallback callback;

    FeedDetailRetryListener(FeedDetailLoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    @Override
    public void onClick(View view) {
        this.callback.activity.loadFeedDetail();
    }
}
