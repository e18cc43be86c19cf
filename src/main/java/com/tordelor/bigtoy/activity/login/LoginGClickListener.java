/*
 * Click listener that forwards any click to LoginActivity_.showLoginButtons on the activity it
 * holds.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class LoginGClickListener implements View.OnClickListener {
	final LoginActivity_ activity;
	
	LoginGClickListener(LoginActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showLoginButtons();
	}
}
