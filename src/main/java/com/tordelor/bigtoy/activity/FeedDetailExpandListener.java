package com.tordelor.bigtoy.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps the activity's animation flags in step with an expand animation.
 */
class FeedDetailExpandListener extends AnimatorListenerAdapter {
    final FeedDetailActivity activity;

    FeedDetailExpandListener(FeedDetailActivity feedDetailActivity) {
        this.activity = feedDetailActivity;
        super();
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.activity.animating = false;
        // At the end, only expanded is true and every in-progress flag is cleared.
        this.activity.expanded = true;
        this.activity.expanding = false;
        this.activity.collapsing = false;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        this.activity.animating = true;
        this.activity.expanding = true;
        // collapsing is cleared so expanding and collapsing are never both set.
        this.activity.collapsing = false;
    }
}
