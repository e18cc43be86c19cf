/*
 * Logs the user out after confirmation: it clears the stored and in-memory user, opens the login
 * screen in a fresh task and closes the current screen.
 */
package com.tordelor.bigtoy.fragment.user;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.login.LoginActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.util.DialogHelper;

class LogoutConfirmListener implements View.OnClickListener {
	final LogoutClickListener parent;

	LogoutConfirmListener(LogoutClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		AppPrefs.setUserInfo(null);
		ToysApplication.userInfo = null;

		Intent intent = new Intent(parent.fragment.getActivity(), LoginActivity_.class);
		// CLEAR_TASK removes every existing activity, and NEW_TASK is required because the start
		// goes through the application context, not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		ToysApplication.instance.startActivity(intent);
		parent.fragment.getActivity().finish();

		// Closes the dialog shown through DialogHelper.
		DialogHelper.dismissDialog();
		AppPrefs.setJustLook(false);
	}
}
