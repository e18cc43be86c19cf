/*
 * Forwards taps on the send-code button to onSendCodeClicked, which checks the number, starts the
 * countdown and requests a code.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class PhoneNumberSendCodeClickListener implements View.OnClickListener {
    final PhoneNumberLoginActivity_ activity;

    PhoneNumberSendCodeClickListener(PhoneNumberLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onSendCodeClicked();
    }
}
