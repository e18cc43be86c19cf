/*
 * Listener for a collapse animation that turns the given view into a replay button once the
 * animation ends. The installed FeedEditCollapseClickListener reads the AnimatorSet back from this
 * object, so each later click restarts the same set.
 */
package com.tordelor.bigtoy.activity.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

class FeedEditCollapseAnimatorListener extends AnimatorListenerAdapter
{
  final FeedEditActivity activity;
  final View view;
  final AnimatorSet animatorSet;

  FeedEditCollapseAnimatorListener(FeedEditActivity activity, View view, AnimatorSet set)
  {
    this.activity = activity;
    this.view = view;
    this.animatorSet = set;
  }

  public void onAnimationEnd(Animator animation)
  {
    super.onAnimationEnd(animation);
    // The click listener is installed only after the animation finishes. Until then the view keeps
    // whatever listener it had.
    this.view.setOnClickListener(new FeedEditCollapseClickListener(this));
  }

  public void onAnimationStart(Animator animation)
  {
    super.onAnimationStart(animation);
  }
}
