package com.tordelor.bigtoy.activity;

import android.view.View;

/**
 * Forwards clicks to the activity's onBackClick(); the view is ignored.
 */
class BackClickListener implements View.OnClickListener {

   final FeedDetailActivity_ activity;

   BackClickListener(FeedDetailActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.onBackClick();
   }
}
