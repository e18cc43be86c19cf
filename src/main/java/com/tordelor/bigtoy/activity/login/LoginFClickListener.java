/*
 * Click listener that forwards any click to LoginActivity_.openUserNameLogin on the activity it
 * holds.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class LoginFClickListener implements View.OnClickListener {
	final LoginActivity_ activity;
	
	LoginFClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openUserNameLogin();		
	}
}
