package com.tordelor.bigtoy.activity;

import android.view.View;

/**
 * Forwards clicks to onSendClick, passing along the clicked view.
 */
class SendClickListener implements View.OnClickListener {

   final FeedDetailActivity_ activity;

   SendClickListener(FeedDetailActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.onSendClick(v);
   }
}
