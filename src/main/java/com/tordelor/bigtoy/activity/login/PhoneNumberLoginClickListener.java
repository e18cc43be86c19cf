/*
 * Forwards taps on the login button to onLoginClicked, which checks the number and the code and
 * then binds or logs in.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class PhoneNumberLoginClickListener implements View.OnClickListener {
    final PhoneNumberLoginActivity_ activity;

    PhoneNumberLoginClickListener(PhoneNumberLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onLoginClicked();
    }
}
