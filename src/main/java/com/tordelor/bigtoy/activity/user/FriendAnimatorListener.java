/*
 * Listener on FriendActivity's hide animator. It marks the header hidden and animating when the
 * slide starts. When the slide ends it clears animating and removes detailView from the layout.
 */
package com.tordelor.bigtoy.activity.user;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FriendAnimatorListener extends AnimatorListenerAdapter {
    final FriendActivity activity;
    FriendAnimatorListener(FriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Clearing animating lets toggleHeader accept the next request.
        this.activity.animating = false;
        this.activity.hidden = true;
        this.activity.detailView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.activity.hidden = true;
        this.activity.animating = true;
    }
}
