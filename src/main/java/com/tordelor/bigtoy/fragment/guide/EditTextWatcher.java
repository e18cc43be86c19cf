/*
 * Sets the fragment's count view, after every edit, to 100 minus the current text length.
 */
package com.tordelor.bigtoy.fragment.guide;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the counter at the characters left out of the fragment's 100.
 */
class EditTextWatcher implements TextWatcher {
	final EditFragment fragment;

	EditTextWatcher(EditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// With 30 characters typed it shows "70"; nothing here caps the text, so 105 characters
		// would show "-5".
		fragment.countView.setText("" + (100 - s.length()));
	}
}
