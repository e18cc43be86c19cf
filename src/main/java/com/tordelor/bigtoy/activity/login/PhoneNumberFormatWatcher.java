/*
 * Keeps the phone prefix field in the form "+digits". Each edit strips every non-digit and puts a
 * single plus in front, e.g. "8 6a" becomes "+86" and an empty field becomes "+".
 */
package com.tordelor.bigtoy.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.tordelor.bigtoy.common.StringUtils;

class PhoneNumberFormatWatcher implements TextWatcher {
	final PhoneNumberLoginActivity activity;

	PhoneNumberFormatWatcher(PhoneNumberLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		text = text.replaceAll("[^\\d]", "");
		text = "+" + text;
		// The text is set only when it differs, so the onTextChanged call caused by setText finds
		// no change and stops.
		if (!StringUtils.isEqual(text, s.toString())) {
			activity.phonePrefixInput.setText(text);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
