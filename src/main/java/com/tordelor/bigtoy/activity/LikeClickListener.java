package com.tordelor.bigtoy.activity;

import android.view.View;

/**
 * Forwards clicks to onLikeClick; the view is ignored.
 */
class LikeClickListener implements View.OnClickListener {

   final FeedDetailActivity_ activity;

   LikeClickListener(FeedDetailActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.onLikeClick();
   }
}
