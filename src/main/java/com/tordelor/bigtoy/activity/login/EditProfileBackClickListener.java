/*
 * Click listener that forwards any click to EditProfileActivity_.pickAvatar on the activity passed
 * to its constructor.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class EditProfileBackClickListener implements android.view.View.OnClickListener {
	final EditProfileActivity_ activity;

	EditProfileBackClickListener(EditProfileActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pickAvatar();
	}
}
