package com.tordelor.bigtoy.fragment.topic;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches both the name and the brief box, enabling the create button once both hold text.
 */
class TopicTextWatcher implements TextWatcher {
	final CreateTopicFragment fragment;

	TopicTextWatcher(CreateTopicFragment fragment) {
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
		fragment.updateButtonState();
	}
}
