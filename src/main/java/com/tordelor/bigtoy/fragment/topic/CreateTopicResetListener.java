/*
 * Click handler that calls submitTopic on the held CreateTopicFragment_ instance.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.view.View;

class CreateTopicResetListener implements View.OnClickListener {
	
	final CreateTopicFragment_ fragment;
	
	CreateTopicResetListener(CreateTopicFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.submitTopic();
	}
}
