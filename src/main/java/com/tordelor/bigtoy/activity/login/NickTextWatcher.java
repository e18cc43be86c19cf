package com.tordelor.bigtoy.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the nick as edited, so saving sends it; isUploading is that mark, which
 * SaveProfileCallback clears.
 */
class NickTextWatcher implements TextWatcher {
	final EditProfileActivity activity;

	NickTextWatcher(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.isUploading = true;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
