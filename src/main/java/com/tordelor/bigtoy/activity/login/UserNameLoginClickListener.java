/*
 * Forwards taps on the login button to onLoginClicked, which checks the fields and sends the login
 * request.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class UserNameLoginClickListener implements View.OnClickListener {
    final UserNameLoginActivity_ activity;

    UserNameLoginClickListener(UserNameLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLoginClicked();
    }
}
