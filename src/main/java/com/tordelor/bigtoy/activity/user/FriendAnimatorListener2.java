/*
 * Keeps FriendActivity's animating and hidden flags in step with the detail-view animation. It
 * makes detailView visible when the animation starts and clears animating when it ends.
 */
package com.tordelor.bigtoy.activity.user;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FriendAnimatorListener2 extends AnimatorListenerAdapter {

    final FriendActivity activity;

    FriendAnimatorListener2(FriendActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        activity.animating = false;
        // Both callbacks set hidden to false, so the panel counts as shown from the first frame.
        activity.hidden = false;
    }

    @Override
    public void onAnimationStart(final Animator animation) {
        super.onAnimationStart(animation);
        activity.animating = true;
        activity.hidden = false;
        activity.detailView.setVisibility(View.VISIBLE);
    }

}
