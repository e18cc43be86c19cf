/*
 * Scrolls the feed detail list when the attached view is clicked, reaching the activity through
 * the load callback it holds.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

class CommentClickListener implements View.OnClickListener {

   final FeedDetailLoadCallback callback;

   CommentClickListener(FeedDetailLoadCallback cbk) {
      callback = cbk;
   }

   @Override
   public void onClick(View v) {
      callback.activity.scrollToPosition();
   }
}
