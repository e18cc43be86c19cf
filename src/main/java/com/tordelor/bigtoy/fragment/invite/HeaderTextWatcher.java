package com.tordelor.bigtoy.fragment.invite;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the invite text of the shared item equal to what the header box shows.
 */
class HeaderTextWatcher implements TextWatcher {
	final InviteFriendsFragment fragment;

	HeaderTextWatcher(InviteFriendsFragment fragment) {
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
		fragment.shareItem.setContent(s.toString());
	}
}
