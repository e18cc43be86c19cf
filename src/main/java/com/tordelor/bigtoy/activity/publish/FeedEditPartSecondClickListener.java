/*
 * Click handler that forwards each click to clearSearch on the FeedEditPartActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class FeedEditPartSecondClickListener implements View.OnClickListener {
    final FeedEditPartActivity_ activity;

    FeedEditPartSecondClickListener(FeedEditPartActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.clearSearch();
    }
}
