/*
 * Click handler that forwards each click to undo on the FeedEditMosaicActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class FeedEditMosaicSecondClickListener implements View.OnClickListener {
    final FeedEditMosaicActivity_ activity;

    FeedEditMosaicSecondClickListener(FeedEditMosaicActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.undo();
    }
}
