/*
 * Animator listener that sets the fragment's locked flag true at start and false at end, sets
 * shown true at both points, and hides the footer when the animation ends.
 */
package com.tordelor.bigtoy.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class UserFragmentHideAnimatorListener extends AnimatorListenerAdapter
{

    final UserFragment fragment;

    UserFragmentHideAnimatorListener(UserFragment userfragment)
    {
        super();
        fragment = userfragment;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        // locked is true only between the start and the end of this animation.
        fragment.locked = false;
        fragment.shown = true;
        // The footer is hidden only once the animation ends.
        fragment.footerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);
        fragment.shown = true;
        fragment.locked = true;
    }
}
