/*
 * Click handler that forwards each click to confirmExit() on the FeedEditActivity_ subclass it
 * holds.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

class FeedEditExitListener
  implements View.OnClickListener
{
  final FeedEditActivity_ activity;

  FeedEditExitListener(FeedEditActivity_ feedEditActivity_)
  {
    this.activity = feedEditActivity_;
  }

  public void onClick(View v)
  {
    this.activity.confirmExit();
  }
}
