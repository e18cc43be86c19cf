/*
 * Forwards any click to confirmChoice on the chooser activity passed to the constructor; which
 * view was clicked makes no difference, so one instance can serve several views.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Click listener for FeedEditChooseActivity_. Each click calls confirmChoice.
 */
class FeedEditChooseConfirmChoiceListener
  implements View.OnClickListener
{
  final FeedEditChooseActivity_ activity;

  FeedEditChooseConfirmChoiceListener(FeedEditChooseActivity_ feedEditChooseActivity_)
  {
    this.activity = feedEditChooseActivity_;
  }

  public void onClick(View v)
  {
    this.activity.confirmChoice();
  }
}
