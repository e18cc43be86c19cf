/*
 * Shows a confirmation dialog when the logout preference is clicked; the actual logout runs in
 * LogoutConfirmListener, and only if the user confirms.
 */
package com.tordelor.bigtoy.fragment.user;

import android.app.Dialog;
import android.preference.Preference;

import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;

class LogoutClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	LogoutClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		DialogConfig config = new DialogConfig("提示", "不好", "好", "是否退出登录？");
		// The confirm listener receives this listener so it can reach the fragment; the third
		// argument is null.
		Dialog dialog = DialogHelper.showCenterDialog(fragment.getActivity(), config, null, new LogoutConfirmListener(this));
		dialog.show();
		return true;
	}
}
