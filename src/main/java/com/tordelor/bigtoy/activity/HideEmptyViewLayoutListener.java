/*
 * On every global layout pass, hides the placeholder text if either the system keyboard or the
 * emoji panel is showing; otherwise its visibility is left unchanged.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;
import android.view.ViewTreeObserver;

class HideEmptyViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

   final FeedDetailActivity activity;

   HideEmptyViewLayoutListener(FeedDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onGlobalLayout() {
      if (activity.isKeyboardShown() || activity.isEmojiVisible()) {
         activity.placeholderText.setVisibility(View.GONE);
      }
   }
}
