/*
 * Listener for an expand animation that works on two views. It makes the target view visible as
 * the animation starts. When the animation ends, it arms a separate trigger view so that a click
 * restarts the stored set through FeedEditExpandClickListener.
 */
package com.tordelor.bigtoy.activity.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

class FeedEditExpandAnimatorListener extends AnimatorListenerAdapter
{
  final FeedEditActivity activity;
  final View targetView;
  final View triggerView;
  final AnimatorSet animatorSet;

  FeedEditExpandAnimatorListener(FeedEditActivity activity, View view, View triggerView, AnimatorSet set)
  {
    this.activity = activity;
    this.targetView = view;
    this.triggerView = triggerView;
    this.animatorSet = set;
  }

  public void onAnimationEnd(Animator animation)
  {
    super.onAnimationEnd(animation);
    this.triggerView.setOnClickListener(new FeedEditExpandClickListener(this));
  }

  public void onAnimationStart(Animator animation)
  {
    // Made visible at the start so the target is drawn while it animates, even if it began hidden
    // or gone.
    this.targetView.setVisibility(View.VISIBLE);
    super.onAnimationStart(animation);
  }
}
