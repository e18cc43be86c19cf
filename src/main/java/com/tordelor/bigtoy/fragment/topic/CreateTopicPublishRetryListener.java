/*
 * Click handler that asks the held CreateTopicPublishFragment_ to run publishTopic again.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.view.View;

class CreateTopicPublishRetryListener implements View.OnClickListener {
	
	final CreateTopicPublishFragment_ fragment;
	
	CreateTopicPublishRetryListener(CreateTopicPublishFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.publishTopic();
	}
}
