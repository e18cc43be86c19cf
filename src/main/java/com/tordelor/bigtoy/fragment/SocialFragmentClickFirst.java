/*
 * Click listener that ignores which view was clicked and always calls onSettingsClick on the
 * SocialFragment_ passed to its constructor.
 */
package com.tordelor.bigtoy.fragment;

import android.view.View;

class SocialFragmentClickFirst
    implements android.view.View.OnClickListener
{

    final SocialFragment_ fragment;

    SocialFragmentClickFirst(SocialFragment_ socialfragment_) {
        super();
        fragment = socialfragment_;
    }

    @Override
    public void onClick(View view) {
        fragment.onSettingsClick();
    }
}
