/*
 * Click handler that forwards each click to cancelEdit on the FeedEditMosaicActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class FeedEditMosaicClickListener implements View.OnClickListener {
    final FeedEditMosaicActivity_ activity;

    FeedEditMosaicClickListener(FeedEditMosaicActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.cancelEdit();
    }
}
