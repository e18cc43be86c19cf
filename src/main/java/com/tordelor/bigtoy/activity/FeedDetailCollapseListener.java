/*
 * Sets the feed detail screen's animation flags at the start and end of a collapse animation.
 */
package com.tordelor.bigtoy.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class FeedDetailCollapseListener extends AnimatorListenerAdapter {
    final FeedDetailActivity activity;

    FeedDetailCollapseListener(FeedDetailActivity feedDetailActivity) {
        this.activity = feedDetailActivity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // On end all four flags are reset to false. Unlike the expand listener, hideOnStart ends
        // false here.
        this.activity.animateFirst = false;
        this.activity.hideOnStart = false;
        this.activity.wasShown = false;
        this.activity.showOnHide = false;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // While running, animateFirst and wasShown are true and showOnHide is false. hideOnStart
        // keeps its previous value.
        this.activity.animateFirst = true;
        this.activity.wasShown = true;
        this.activity.showOnHide = false;
    }
}
