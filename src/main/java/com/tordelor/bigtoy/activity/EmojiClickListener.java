package com.tordelor.bigtoy.activity;

import android.view.View;

/**
 * Forwards clicks to the activity's changeKeyboard(View).
 */
class EmojiClickListener implements View.OnClickListener {

   final FeedDetailActivity_ activity;

   EmojiClickListener(FeedDetailActivity_ activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.changeKeyboard(v);
   }
}
