/*
 * When its preference is clicked, asks the shared UpdateManager to check for an app update from
 * the settings fragment's activity, then reports the click as handled.
 */
package com.tordelor.bigtoy.fragment.user;

import android.preference.Preference;

import com.tordelor.bigtoy.common.update.UpdateManager;

class LoginDialogClickListener implements Preference.OnPreferenceClickListener {

    final SettingsFragment fragment;

    LoginDialogClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        UpdateManager.getInstance().checkUpdate(fragment.getActivity(), true);
        return true;
    }



}
