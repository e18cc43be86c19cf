/*
 * Click listener that forwards any click to EditProfileActivity_.onConfirmClicked on the activity
 * passed to its constructor.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class EditProfileAvatarClickListener implements View.OnClickListener {
	final EditProfileActivity_ activity;

	EditProfileAvatarClickListener(EditProfileActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onConfirmClicked();
	}
}
