/*
 * Opens ShieldMgrActivity when its settings preference is clicked.
 */
package com.tordelor.bigtoy.fragment.user;

import android.content.Intent;
import android.preference.Preference;

import com.tordelor.bigtoy.activity.user.ShieldMgrActivity;

class ShieldMgrClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    ShieldMgrClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference arg0) {
        Intent intent = new Intent(fragment.getActivity(), ShieldMgrActivity.class);
        // The activity is started through the fragment, not its activity; returning true marks the
        // click as handled.
        fragment.startActivity(intent);
        return true;
    }
}
