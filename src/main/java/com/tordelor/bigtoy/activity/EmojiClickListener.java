/*
 * Lets any clickable view switch between the system keyboard and the emoji panel by handing itself
 * to the emoji-capable activity it was built with.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

import com.tordelor.bigtoy.activity.base.EmojiFragmentActivity;

/**
 * Forwards clicks to the activity's changeKeyboard(View).
 */
class EmojiClickListener implements View.OnClickListener {

   final EmojiFragmentActivity activity;

   EmojiClickListener(EmojiFragmentActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.changeKeyboard(v);
   }
}
