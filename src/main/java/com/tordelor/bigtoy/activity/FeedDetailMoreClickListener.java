package com.tordelor.bigtoy.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FeedDetailMoreClickListener implements OnClickListener {

    final FeedDetailActivity_ activity;

    FeedDetailMoreClickListener(FeedDetailActivity_ activity) {
        this.activity = activity;
    }

    /**
     * Passes the clicked view on to onMoreClick.
     */
    @Override
    public void onClick(View v) {
        activity.onMoreClick(v);
    }

}
