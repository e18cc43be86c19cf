/*
 * Reads the comment box's text at the moment of the click and passes it as a plain string to the
 * activity's filter method.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

/**
 * Sends the typed comment through the activity's filter(String).
 */
class SendClickListener implements View.OnClickListener {

   final FeedDetailActivity_ activity;

   SendClickListener(FeedDetailActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.filter(activity.commentInput.getText().toString());
   }
}
