/*
 * Relays title edits to the title activity. The two earlier callbacks are empty, and
 * afterTextChanged hands over the finished Editable, so updateCount counts the text as it now
 * stands.
 */
package com.tordelor.bigtoy.activity.camera;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands the edited text to updateCount, which shows the characters left.
 */
class FeedEditTitleWatcher implements TextWatcher {
	final FeedEditTitleActivity activity;

	FeedEditTitleWatcher(FeedEditTitleActivity activity) {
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
		activity.updateCount(s);
	}
}
