/*
 * Forwards any click to recordVideo on the edit activity passed to its constructor, whatever view
 * was clicked.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Click listener for FeedEditActivity_. Each click calls recordVideo.
 */
class FeedEditRecordVideoListener
  implements View.OnClickListener
{
  final FeedEditActivity_ activity;

  FeedEditRecordVideoListener(FeedEditActivity_ feedEditActivity_)
  {
    this.activity = feedEditActivity_;
  }

  public void onClick(View v)
  {
    this.activity.recordVideo();
  }
}
