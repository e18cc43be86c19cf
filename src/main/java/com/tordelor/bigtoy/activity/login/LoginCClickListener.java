/*
 * Click listener that forwards any click to LoginActivity_.loginWithMethod1 on the activity it
 * holds.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class LoginCClickListener implements View.OnClickListener {
	final LoginActivity_ activity;
	
	LoginCClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loginWithMethod1();
	}
}
