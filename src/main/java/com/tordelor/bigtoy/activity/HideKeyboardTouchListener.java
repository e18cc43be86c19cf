/*
 * Calls the activity's hideKeyboard when a touch is released on the view. It returns false, so the
 * view still handles the touch itself.
 */
package com.tordelor.bigtoy.activity;

import android.view.MotionEvent;
import android.view.View;

class HideKeyboardTouchListener implements View.OnTouchListener {

   final FeedDetailActivity activity;

   HideKeyboardTouchListener(FeedDetailActivity cbk) {
      activity = cbk;
   }

   @Override
   public boolean onTouch(View v, MotionEvent event) {
      if (event.getAction() == MotionEvent.ACTION_UP) {
         activity.hideKeyboard();
      }
      return false;
   }
}
