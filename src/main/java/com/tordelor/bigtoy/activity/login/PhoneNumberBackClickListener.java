/*
 * Closes the phone-number screen when its back icon is tapped, by calling closeActivity on the
 * activity.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class PhoneNumberBackClickListener implements View.OnClickListener {
    final PhoneNumberLoginActivity_ activity;

    PhoneNumberBackClickListener(PhoneNumberLoginActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
