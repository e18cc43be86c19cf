/*
 * Forwards any click to hidePhotoWallPopup on the edit activity it was built with; the clicked
 * view is never looked at.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

/**
 * Click listener for FeedEditActivity_. Each click calls hidePhotoWallPopup.
 */
class FeedEditHidePopupListener
  implements View.OnClickListener
{
  final FeedEditActivity_ activity;

  FeedEditHidePopupListener(FeedEditActivity_ feedEditActivity_)
  {
    this.activity = feedEditActivity_;
  }

  public void onClick(View v)
  {
    this.activity.hidePhotoWallPopup();
  }
}
