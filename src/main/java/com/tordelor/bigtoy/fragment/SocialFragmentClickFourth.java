/*
 * Click listener that ignores which view was clicked and always calls toggleSettings on the
 * SocialFragment_ passed to its constructor.
 */
package com.tordelor.bigtoy.fragment;

import android.view.View;

class SocialFragmentClickFourth
    implements android.view.View.OnClickListener
{

    final SocialFragment_ fragment;

    SocialFragmentClickFourth(SocialFragment_ socialfragment_) {
        super();
        fragment = socialfragment_;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleSettings();
    }
}
