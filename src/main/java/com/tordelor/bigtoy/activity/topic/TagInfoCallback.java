/*
 * Handles the searchConfig reply requested by TopicAllActivity.loadData. It stores the reply's
 * tagInfo on the activity, where showSearch later reads its name, and shows a non-empty mDesc as
 * the search hint. Start, failure and finish are ignored, so a failed request leaves tagInfo as it
 * was.
 */
package com.tordelor.bigtoy.activity.topic;

import android.text.TextUtils;

import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model2.SearchConfigResponse;

class TagInfoCallback implements ResultCallback {

	final TopicAllActivity activity;

	TagInfoCallback(TopicAllActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart(int requestId) {

	}

	@Override
	public void onSuccess(Object data, int requestId) {
		activity.tagInfo = ((SearchConfigResponse) data).tagInfo;
		if (activity.tagInfo != null) {
			if (!TextUtils.isEmpty(activity.tagInfo.mDesc)) {
				activity.searchHint.setText(activity.tagInfo.mDesc);
			}
		}
	}

	@Override
	public void onFailure(Throwable error, int requestId) {

	}

	@Override
	public void onFinish(int requestId) {

	}
}
