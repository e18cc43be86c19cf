package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Click listener for FeedEditActivity_. Each click calls recordVideo.
 */
class FeedEditListener4
  implements View.OnClickListener
{
  final FeedEditActivity_ activity;

  FeedEditListener4(FeedEditActivity_ feedEditActivity_)
  {
    this.activity = feedEditActivity_;
  }

  public void onClick(View v)
  {
    this.activity.recordVideo();
  }
}
