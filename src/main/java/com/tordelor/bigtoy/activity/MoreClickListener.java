package com.tordelor.bigtoy.activity;

import android.view.View;

/**
 * Forwards clicks to the activity's showFeedOptions(); the view is ignored.
 */
class MoreClickListener implements View.OnClickListener {

   final FeedDetailActivity_ activity;

   MoreClickListener(FeedDetailActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.showFeedOptions();
   }
}
