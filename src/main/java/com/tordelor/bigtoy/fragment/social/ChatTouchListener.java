/*
 * Touch handler for the chat list. Pressing slides the bottom panel out and hides it. Lifting the
 * finger asks the chat activity to hide the keyboard.
 */
package com.tordelor.bigtoy.fragment.social;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.ChatActivity;

class ChatTouchListener
  implements View.OnTouchListener
{
  final ChatListLoader owner;

  ChatTouchListener(ChatListLoader owner)
  {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    ChatActivity activity;
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN : 
      // hide the bottom panel when the list is pressed
      view = this.owner.fragment.getActivity().findViewById(R.id.bottom_layout);
      // The view parameter is reused to hold the bottom panel; the slide-out runs only while the
      // panel is visible, so repeated presses do not replay it.
      if (view.getVisibility() == View.VISIBLE)
      {
        view.startAnimation(AnimationUtils.loadAnimation(this.owner.fragment.getActivity(), R.anim.slide_share_from_bottom_out));
        view.setVisibility(View.GONE);
      }
      break;
    case MotionEvent.ACTION_UP : 
      activity = (ChatActivity)this.owner.fragment.getActivity();
      if (activity != null)
        activity.hideKeyboard();
      break;
    }
    // Returning false leaves the event unconsumed, so the list still scrolls and handles its own
    // clicks.
    return false;
  }
}
