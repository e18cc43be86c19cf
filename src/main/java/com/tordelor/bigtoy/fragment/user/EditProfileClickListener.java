/*
 * Starts the profile editing screen when the user header built by UserInfoBinder is clicked.
 */
package com.tordelor.bigtoy.fragment.user;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.login.EditProfileActivity_;

class EditProfileClickListener implements View.OnClickListener {

    final UserInfoBinder userInfoBinder;


    EditProfileClickListener(UserInfoBinder userInfoBinder) {
        this.userInfoBinder = userInfoBinder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(userInfoBinder.settingsFragment.getActivity(), EditProfileActivity_.class);
        // The activity is launched through the fragment rather than its activity, so the result
        // for request code 0 comes back to the fragment's onActivityResult.
        userInfoBinder.settingsFragment.startActivityForResult(intent, 0);
    }
}
