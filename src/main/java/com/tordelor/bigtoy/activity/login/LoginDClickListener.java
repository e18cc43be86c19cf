/*
 * Click listener that forwards any click to LoginActivity_.loginWithMethod3 on the activity it
 * holds.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class LoginDClickListener implements View.OnClickListener {
	final LoginActivity_ activity;
	
	LoginDClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginWithMethod3();
	}
}
