/*
 * Click handler that forwards every click on its view to the fragment's goBack method, whichever
 * view was clicked.
 */
package com.tordelor.bigtoy.fragment.common;

import android.view.View;

class SecondActionClickListener implements View.OnClickListener {

	final TencentWebFragment_ fragment;

	SecondActionClickListener(TencentWebFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
	}
}
