/*
 * Click listener that forwards any click to EditProfileActivity_.exitPage on the activity passed
 * to its constructor.
 */
package com.tordelor.bigtoy.activity.login;

import android.view.View;

class EditProfileSaveClickListener implements View.OnClickListener {
	final EditProfileActivity_ activity;

	EditProfileSaveClickListener(EditProfileActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.exitPage();
	}

}
