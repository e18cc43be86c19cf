/*
 * Passes the search box content to updateClearButton from onTextChanged, which runs on each edit
 * with the new characters already in place; the before and after callbacks are left empty.
 */
package com.tordelor.bigtoy.activity.publish;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the clear button while the part search box holds text.
 */
class PartSearchTextWatcher implements TextWatcher {
	final FeedEditPartActivity_ activity;

	PartSearchTextWatcher(FeedEditPartActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.updateClearButton(s);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
