/*
 * Click listener that forwards any click to LoginActivity_.openPhoneLogin on the activity it
 * holds.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class LoginEClickListener implements View.OnClickListener {
	final LoginActivity_ activity;
	
	LoginEClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openPhoneLogin();
		
	}
}
