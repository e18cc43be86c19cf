/*
 * Click handler that forwards every click on its view to the fragment's handleAppUrl method,
 * whichever view was clicked.
 */
package com.tordelor.bigtoy.fragment.common;

import android.view.View;

class FirstActionClickListener implements View.OnClickListener {

	final TencentWebFragment_ fragment;

	FirstActionClickListener(TencentWebFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.handleAppUrl();
	}
}
