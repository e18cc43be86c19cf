/*
 * Long-press handler on the record button that calls startRecording(). Returning true consumes the
 * event, so no ordinary click follows.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

class VideoCaptureLongClickListener
  implements View.OnLongClickListener
{
  final VideoActivity_ activity;

  VideoCaptureLongClickListener(VideoActivity_ videoActivity_)
  {
    this.activity = videoActivity_;
  }

  public boolean onLongClick(View v)
  {
    this.activity.startRecording();
    return true;
  }
}
