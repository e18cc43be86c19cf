package com.tordelor.bigtoy.activity;

import android.view.View;

/**
 * Forwards clicks to the activity's showOptionsDialog(); the view is ignored.
 */
class ShareClickListener implements View.OnClickListener {

   final FeedDetailActivity_ activity;

   ShareClickListener(FeedDetailActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.showOptionsDialog();
   }
}
