package com.tordelor.bigtoy.activity.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.tordelor.bigtoy.common.StringUtils;

/**
 * Strips non-digits and reformats with formatPhoneNumber. It keeps the cursor at the end and
 * enables sending once the field holds 10 or more characters and no countdown runs.
 */
class PhoneNumberInputWatcher implements TextWatcher {
	final PhoneNumberLoginActivity activity;

	PhoneNumberInputWatcher(PhoneNumberLoginActivity activity) {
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
		text = activity.formatPhoneNumber(text);
		// on deletion, formatting would re-add a trailing separator; drop it together with the digit before it
		if (text.length() == s.toString().length() + 1
				&& text.length() >= 2 && text.endsWith("-")
				&& text.contains(s.toString()) && before - count > 0) {
			text = text.substring(0, text.length() - 2);
		}
		// setText re-enters this watcher, so it runs only when the text differs; without this
		// check the edits would not stop.
		if (!StringUtils.isEqual(text, s.toString())) {
			activity.phoneInput.setText(text);
			activity.phoneInput.setSelection(text.length(), text.length());
		}
		// The length is read from the formatted field, so separators count toward the 10. While
		// the countdown runs, the button stays disabled.
		activity.sendCodeButton
				.setEnabled(activity.countdownSeconds == 0 && activity.phoneInput.getText().toString().length() >= 10);
	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
