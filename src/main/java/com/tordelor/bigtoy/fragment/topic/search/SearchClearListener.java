/*
 * Forwards clicks on the search screen's right button to SearchFragment_.handleClear.
 */
package com.tordelor.bigtoy.fragment.topic.search;

import android.view.View;

class SearchClearListener implements View.OnClickListener {
	final SearchFragment_ fragment;
	SearchClearListener(SearchFragment_ fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.handleClear();
	}
}
