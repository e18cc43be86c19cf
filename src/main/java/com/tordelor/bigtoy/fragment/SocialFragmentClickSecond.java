/*
 * Click listener that ignores which view was clicked and always calls markAllRead on the
 * SocialFragment_ passed to its constructor.
 */
package com.tordelor.bigtoy.fragment;

import android.view.View;

class SocialFragmentClickSecond
    implements android.view.View.OnClickListener
{

    final SocialFragment_ fragment;

    SocialFragmentClickSecond(SocialFragment_ socialfragment_) {
        super();
        fragment = socialfragment_;
    }

    @Override
    public void onClick(View view) {
        fragment.markAllRead();
    }
}
