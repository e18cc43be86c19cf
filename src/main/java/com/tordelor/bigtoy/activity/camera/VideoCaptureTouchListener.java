/*
 * Touch handler for the record button. On finger release, it restores the button background and
 * posts stop message 2 to the activity's handler after 100 ms.
 */
package com.tordelor.bigtoy.activity.camera;

import android.view.MotionEvent;
import android.view.View;

import com.tordelor.bigtoy.R;

class VideoCaptureTouchListener
  implements View.OnTouchListener
{
  final VideoActivity activity;

  VideoCaptureTouchListener(VideoActivity videoActivity)
  {
    this.activity = videoActivity;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    // The stop message is posted only if a recording had started.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      if (this.activity.recordStarted) {
        this.activity.recordButton.setBackgroundResource(R.drawable.selector_camera_capture);
        this.activity.handler.sendEmptyMessageDelayed(2, 100L);
      }
      // recordStarted is cleared on every release, whether or not a recording began.
      this.activity.recordStarted = false;
    }
    // Returns false so the button still handles the touch itself, which its long-press detection
    // needs.
    return false;
  }
}
