package com.tordelor.bigtoy.fragment;

import android.view.View;

/**
 * Click listener that calls openFans on the generated user fragment.
 */
class UserFragmentFansClickListener
    implements android.view.View.OnClickListener
{

    final UserFragment_ fragment;

    UserFragmentFansClickListener(UserFragment_ userfragment_) {
        super();
        fragment = userfragment_;
    }

    @Override
    public void onClick(View view) {
        fragment.openFans();
    }
}
