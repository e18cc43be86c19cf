/*
 * Opens a web page in WebActivity when its preference is clicked, passing the address in the "url"
 * extra.
 */
package com.tordelor.bigtoy.fragment.user;

import android.content.Intent;
import android.preference.Preference;

import com.tordelor.bigtoy.activity.base.WebActivity;
import com.tordelor.bigtoy.util.MasterPageUrls;

class WebPageClickListener implements Preference.OnPreferenceClickListener {
	final SettingsFragment fragment;

	WebPageClickListener(SettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		Intent it = new Intent(fragment.getActivity(), WebActivity.class);
		// The address is built from the fragment's h5Uid, so it reflects that field's value at
		// click time.
		String url = MasterPageUrls.buildMasterUrl(fragment.h5Uid);
		it.putExtra("url", url);
		fragment.getActivity().startActivity(it);
		return true;
	}
}
