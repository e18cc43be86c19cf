/*
 * Handles the banner topic request from loadData. The reply's list goes to addBannerHeader, or
 * null when the reply is empty or the request fails. After that, loadTopics starts the channel
 * list request. onStart shows the progress view.
 */
package com.tordelor.bigtoy.activity.topic;

import android.view.View;

import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model2.TopicListResponse;

class TopicListCallback implements ResultCallback {

	final TopicAllActivity activity;

	TopicListCallback(TopicAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(int requestId) {
		activity.progressView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onSuccess(Object data, int requestId) {
		TopicListResponse response = (TopicListResponse) data;
		if (!response.isEmpty()) {
			activity.addBannerHeader(response.getList());
		} else {
			// null makes addBannerHeader hide the banner but still add the header.
			activity.addBannerHeader(null);
		}
		activity.loadTopics();
	}

	@Override
	public void onFailure(Throwable error, int requestId) {
		activity.addBannerHeader(null);
		activity.loadTopics();
	}

	@Override
	public void onFinish(int requestId) {
		activity.addBannerHeader(null);
		activity.loadTopics();
	}
}
