package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Click listener for FeedEditActivity_. Each click calls startMention.
 */
class FeedEditListener5
  implements View.OnClickListener
{
  final FeedEditActivity_ activity;

  FeedEditListener5(FeedEditActivity_ feedEditActivity_)
  {
    this.activity = feedEditActivity_;
  }

  public void onClick(View v)
  {
    this.activity.startMention();
  }
}
