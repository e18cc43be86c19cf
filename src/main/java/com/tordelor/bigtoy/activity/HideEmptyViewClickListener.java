/*
 * Hides the activity's placeholder text whenever the attached view is clicked, whichever view that
 * is.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

class HideEmptyViewClickListener implements View.OnClickListener {

   final FeedDetailActivity activity;

   HideEmptyViewClickListener(FeedDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.placeholderText.setVisibility(View.GONE);
   }
}
