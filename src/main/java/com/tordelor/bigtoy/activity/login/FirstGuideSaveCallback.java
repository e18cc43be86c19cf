/*
 * Handles the reply to the first-guide save request from FirstGuideActivity. On success it queues
 * a FeedEditInfoTask when the request carries feed edit entries, sets a per-user preference flag
 * and closes the activity. On failure it shows a retry toast and leaves the activity open.
 */
package com.tordelor.bigtoy.activity.login;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.content.request.AddTaskRequest;
import com.tordelor.bigtoy.common.TaskRunner;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.PrefsUtils;

class FirstGuideSaveCallback implements ResultCallback {
	final FirstGuideActivity activity;
	final AddTaskRequest feedEditInfo;

	FirstGuideSaveCallback(FirstGuideActivity activity,AddTaskRequest feedEditInfo) {
		this.activity = activity;
		this.feedEditInfo = feedEditInfo;
	}

	@Override
	public void onStart(int requestCode) {
	}

	@Override
	public void onSuccess(Object result, int requestCode) {
		// A null or empty entry list skips the upload, but the flag is still set and the activity
		// still closes.
		if (feedEditInfo.mFeedEditInfo != null
				&& feedEditInfo.mFeedEditInfo.size() > 0) {
			TaskRunner.execute(new FeedEditInfoTask(this, feedEditInfo));
		} 
		// The key is "add_task" followed by the current user id, so each user gets a separate
		// flag, e.g. user 42 gets "add_task42".
		PrefsUtils.putBooleanPref("add_task"+ToysApplication.getCurrentUserId(), true);
		activity.finish();
	}

	@Override
	public void onFailure(Throwable error, int requestCode) {
		DensityUtil.showToast(activity, "保存数据失败，请重试!");
	}

	@Override
	public void onFinish(int requestCode) {
	}

}
