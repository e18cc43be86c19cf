/*
 * Click handler that closes the feed edit screen it was built with.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

import com.tordelor.bigtoy.util.DialogHelper;

class FeedEditBackListener
  implements View.OnClickListener
{
  final FeedEditActivity activity;

  FeedEditBackListener(FeedEditActivity feedEditActivity)
  {
    this.activity = feedEditActivity;
  }

  public void onClick(View v)
  {
    // Dismisses the dialog held by DialogHelper first, then finishes the activity.
    DialogHelper.dismissDialog();
    this.activity.finish();
  }
}
