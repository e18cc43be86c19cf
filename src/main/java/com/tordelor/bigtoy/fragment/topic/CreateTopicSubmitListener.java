/*
 * Click handler that calls finishActivity on the held CreateTopicFragment_ instance.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.view.View;

class CreateTopicSubmitListener implements View.OnClickListener {
	
	final CreateTopicFragment_ fragment;
	
	CreateTopicSubmitListener(CreateTopicFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.finishActivity();
	}
}
