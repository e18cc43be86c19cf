package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Click listener for FeedEditActivity_. Each click calls takePicture.
 */
class FeedEditListener1
  implements View.OnClickListener
{
  final FeedEditActivity_ activity;

  FeedEditListener1(FeedEditActivity_ feedEditActivity_)
  {
    this.activity = feedEditActivity_;
  }

  public void onClick(View v)
  {
    this.activity.takePicture();
  }
}
