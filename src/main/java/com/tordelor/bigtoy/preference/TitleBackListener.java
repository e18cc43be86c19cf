/*
 * Click handler that closes the settings screen hosting a preference. The preference's context
 * must be a SettingsActivity, or the cast throws at click time.
 */
package com.tordelor.bigtoy.preference;

import android.view.View;

import com.tordelor.bigtoy.activity.user.SettingsActivity;
import com.tordelor.bigtoy.common.preference.CustomPreference;

class TitleBackListener implements View.OnClickListener {
	final CustomPreference preference;
	TitleBackListener(CustomPreference titlePreference) {
		preference = titlePreference;
	}
	public void onClick(View view) {
		SettingsActivity settingsActivity = (SettingsActivity) preference.getContext();
		settingsActivity.finish();
	}
}
