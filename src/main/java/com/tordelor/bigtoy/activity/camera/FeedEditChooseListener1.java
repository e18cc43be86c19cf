package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Click listener for FeedEditChooseActivity_. Each click calls closeChooser.
 */
class FeedEditChooseListener1
  implements View.OnClickListener
{
  final FeedEditChooseActivity_ activity;

  FeedEditChooseListener1(FeedEditChooseActivity_ feedEditChooseActivity_)
  {
    this.activity = feedEditChooseActivity_;
  }

  public void onClick(View v)
  {
    this.activity.closeChooser();
  }
}
