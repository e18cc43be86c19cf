/*
 * Click handler that forwards each click to saveAndFinish on the FeedEditMosaicActivity_ it holds.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class FeedEditMosaicThirdClickListener implements View.OnClickListener {
    final FeedEditMosaicActivity_ activity;

    FeedEditMosaicThirdClickListener(FeedEditMosaicActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.saveAndFinish();
    }
}
