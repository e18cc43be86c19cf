/*
 * Hides the soft keyboard when Enter is pressed in the search field, and returns false so the key
 * still gets default handling.
 */
package com.tordelor.bigtoy.fragment.topic.search;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
	final SearchFragment fragment;
	SearchKeyListener(SearchFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			fragment.setKeyboardVisible(true);
		}
		return false;
	}
}
