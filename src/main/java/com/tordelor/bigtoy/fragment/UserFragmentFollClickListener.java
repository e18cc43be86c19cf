package com.tordelor.bigtoy.fragment;

import android.view.View;

/**
 * Click listener that calls openFollowing on the generated user fragment.
 */
class UserFragmentFollClickListener
    implements android.view.View.OnClickListener
{

    final UserFragment_ fragment;

    UserFragmentFollClickListener(UserFragment_ userfragment_) {
        super();
        fragment = userfragment_;
    }

    @Override
    public void onClick(View view) {
        fragment.openFollowing();
    }
}
