/*
 * Animator listener that works like the hide listener but sets shown false instead. locked is true
 * from start to end, shown stays false throughout, and the footer is made visible when the
 * animation starts.
 */
package com.tordelor.bigtoy.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class UserFragmentShowAnimatorListener extends AnimatorListenerAdapter
{

    final UserFragment fragment;

    UserFragmentShowAnimatorListener(UserFragment userfragment)
    {
        super();
        fragment = userfragment;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        // shown keeps the same false value it got at start; only locked changes here.
        fragment.locked = false;
        fragment.shown = false;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);
        fragment.locked = true;
        fragment.shown = false;
        // The footer becomes visible at the start so it shows during the
        // animation.
        fragment.footerLayout.setVisibility(View.VISIBLE);
    }
}
