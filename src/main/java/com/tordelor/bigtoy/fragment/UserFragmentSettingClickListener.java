package com.tordelor.bigtoy.fragment;

import android.view.View;

/**
 * Click listener that calls openSettings on the generated user fragment.
 */
class UserFragmentSettingClickListener
    implements android.view.View.OnClickListener
{

    final UserFragment_ fragment;

    UserFragmentSettingClickListener(UserFragment_ userfragment_) {
        super();
        fragment = userfragment_;
    }

    @Override
    public void onClick(View view) {
        fragment.openSettings();
    }
}
