/*
 * Closes the user-name login screen when its back icon is tapped, by calling closeActivity.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class UserNameBackClickListener implements View.OnClickListener {
    final UserNameLoginActivity_ activity;

    UserNameBackClickListener(UserNameLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
