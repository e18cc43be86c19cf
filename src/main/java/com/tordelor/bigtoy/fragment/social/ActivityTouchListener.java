/*
 * Hides the soft keyboard through the hosting IMActivity whenever a touch ends on the view.
 * Returning false leaves the event unconsumed, so scrolling and clicks still work.
 */
package com.tordelor.bigtoy.fragment.social;

import android.view.MotionEvent;
import android.view.View;

import com.tordelor.bigtoy.activity.IMActivity;

class ActivityTouchListener implements View.OnTouchListener{
  final IMFragment fragment;
  ActivityTouchListener(IMFragment fragment){
    this.fragment = fragment;
  }
  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_UP) {
      IMActivity activity = (IMActivity) fragment.getActivity();
      if(activity != null){
        activity.hideKeyboard();
      }
    }
    return false;
  }

}
