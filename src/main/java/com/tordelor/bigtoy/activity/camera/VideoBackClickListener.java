/*
 * Click handler for the back view, attached in onViewChanged, that calls close() on
 * VideoActivity_.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

class VideoBackClickListener
  implements View.OnClickListener
{
  final VideoActivity_ activity;

  VideoBackClickListener(VideoActivity_ videoActivity_)
  {
    this.activity = videoActivity_;
  }

  public void onClick(View v)
  {
    this.activity.close();
  }
}
