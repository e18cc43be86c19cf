/*
 * Click listener that calls goBack() on the ShieldManagerFragment_ it was given.
 */
package com.tordelor.bigtoy.fragment.user;

import android.view.View;

class ShieldManagerRetryListener implements View.OnClickListener {
	final ShieldManagerFragment_ fragment;

	ShieldManagerRetryListener(ShieldManagerFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
	}
}
