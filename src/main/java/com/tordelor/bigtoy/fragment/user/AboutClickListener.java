/*
 * Opens the about screen when its preference is clicked, starting AboutActivity from the settings
 * fragment's host activity.
 */
package com.tordelor.bigtoy.fragment.user;

import android.content.Intent;
import android.preference.Preference;

import com.tordelor.bigtoy.activity.user.AboutActivity;

class AboutClickListener implements Preference.OnPreferenceClickListener {
    final SettingsFragment fragment;

    AboutClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference arg0) {
        Intent intent = new Intent(fragment.getActivity(), AboutActivity.class);
        fragment.getActivity().startActivity(intent);
        // Returning true tells the preference framework that the click was handled.
        return true;
    }
}
