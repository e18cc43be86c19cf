/*
 * Rewrites the description's remaining-characters label after each completed edit by writing to
 * the activity's textLengthHint field directly.
 */
package com.tordelor.bigtoy.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter under the description at the characters left out of 200.
 */
class PhotoEditTextWatcher implements TextWatcher {
	final PhotoEditActivity activity;

	PhotoEditTextWatcher(PhotoEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The value is not clamped: an empty box shows 200, and 205 characters show -5.
		activity.textLengthHint.setText(String.valueOf(200 - s.length()));
	}
}
