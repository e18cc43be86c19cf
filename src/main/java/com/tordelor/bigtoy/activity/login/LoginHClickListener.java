/*
 * Click listener that forwards any click to LoginActivity_.openPhoneRegister on the activity it
 * holds.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class LoginHClickListener implements View.OnClickListener {
	final LoginActivity_ activity;
	
	LoginHClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openPhoneRegister();
	}
}
