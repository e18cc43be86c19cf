/*
 * Sets the feed detail screen's animation flags at the start and end of an expand animation.
 */
package com.tordelor.bigtoy.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FeedDetailExpandListener extends AnimatorListenerAdapter {
    final FeedDetailActivity activity;

    FeedDetailExpandListener(FeedDetailActivity feedDetailActivity) {
        this.activity = feedDetailActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // On end every flag is cleared except hideOnStart, which becomes true.
        this.activity.animateFirst = false;
        this.activity.hideOnStart = true;
        this.activity.showOnHide = false;
        this.activity.wasShown = false;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // While running, animateFirst and showOnHide are true and wasShown is false. hideOnStart
        // is left unchanged.
        this.activity.animateFirst = true;
        this.activity.showOnHide = true;
        this.activity.wasShown = false;
    }
}
