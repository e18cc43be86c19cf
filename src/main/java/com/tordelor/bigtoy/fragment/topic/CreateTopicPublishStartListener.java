/*
 * Click handler that calls goBack on the held CreateTopicPublishFragment_ instance.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.view.View;

class CreateTopicPublishStartListener implements View.OnClickListener {
	
	final CreateTopicPublishFragment_ fragment;
	
	CreateTopicPublishStartListener(CreateTopicPublishFragment_ fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();
	}
}
