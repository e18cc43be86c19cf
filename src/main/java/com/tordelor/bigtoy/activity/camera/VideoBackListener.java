/*
 * Click handler that dismisses the DialogHelper dialog and then finishes the video activity, in
 * that order.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.View;

import com.tordelor.bigtoy.util.DialogHelper;

class VideoBackListener
  implements View.OnClickListener
{
  final VideoActivity activity;

  VideoBackListener(VideoActivity videoActivity)
  {
    this.activity = videoActivity;
  }

  public void onClick(View v)
  {
    DialogHelper.dismissDialog();
    this.activity.finish();
  }
}
