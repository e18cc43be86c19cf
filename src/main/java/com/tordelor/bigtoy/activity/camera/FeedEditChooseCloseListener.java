/*
 * Forwards any click to closeChooser on the chooser activity passed to the constructor; the
 * clicked view itself is ignored, so one instance can serve several views.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Click listener for FeedEditChooseActivity_. Each click calls closeChooser.
 */
class FeedEditChooseCloseListener
  implements View.OnClickListener
{
  final FeedEditChooseActivity_ activity;

  FeedEditChooseCloseListener(FeedEditChooseActivity_ feedEditChooseActivity_)
  {
    this.activity = feedEditChooseActivity_;
  }

  public void onClick(View v)
  {
    this.activity.closeChooser();
  }
}
