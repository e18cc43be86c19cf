/*
 * Fills the custom user header preference with the signed-in user's nickname and avatar each time
 * it is bound, and makes it open profile editing when clicked.
 */
package com.tordelor.bigtoy.fragment.user;

import android.view.View;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.ImageOptions;
import com.tordelor.bigtoy.common.preference.CustomPreference;
import com.tordelor.bigtoy.common.preference.OnBindViewListener;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.MediaUtils;

class UserInfoBinder implements OnBindViewListener {

	final SettingsFragment settingsFragment;
	final CustomPreference preference;

	UserInfoBinder(SettingsFragment settingsFragment, CustomPreference preference) {
		this.settingsFragment = settingsFragment;
		this.preference = preference;
	}

	@Override
	public void onBind() {
		UserInfo user = ToysApplication.getCurrentUser();
		// With no current user nothing is changed, so the arrow, title, icon and click listener
		// keep whatever state they already had.
		if (user != null) {
			preference.arrow.setVisibility(View.VISIBLE);
			preference.title.setText(user.mNickName);
			// The avatar URL asks for a 25 dp square image, with both sides converted to pixels
			// for the device.
			String thumbUrl = MediaUtils.buildResizedUrl(user.mThumbnail, DensityUtil.dpToPx(25), DensityUtil.dpToPx(25), 1);
			settingsFragment.imageLoader.displayImage(thumbUrl, preference.icon, ImageOptions.getDefaultOptions());
			preference.setItemClickListener(new EditProfileClickListener(this));
		}
	}
}
