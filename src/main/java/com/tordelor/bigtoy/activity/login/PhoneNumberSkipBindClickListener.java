/*
 * Forwards taps on the skip-bind text to goToMain, which continues through
 * LoginView.loginWithProfile without binding a number.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class PhoneNumberSkipBindClickListener implements View.OnClickListener {
    final PhoneNumberLoginActivity_ activity;

    PhoneNumberSkipBindClickListener(PhoneNumberLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goToMain();
    }
}
