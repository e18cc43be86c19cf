/*
 * Handles the nickname-check reply for EditProfileActivity and, when needed, chains the profile
 * save. A taken nickname shows a dialog. Otherwise, if the activity has pending changes, an
 * EditUserInfoRequest is sent with a SaveProfileCallback; with nothing pending the activity simply
 * finishes.
 */
package com.tordelor.bigtoy.activity.login;

import com.tordelor.bigtoy.content.request.EditUserInfoRequest;
import com.tordelor.bigtoy.model2.NickCheckResult;
import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;

class NickCheckCallback implements ResultCallback {
	final EditProfileActivity activity;

	final String nickName;

	NickCheckCallback(EditProfileActivity activity, String nickName) {
		this.activity = activity;
		this.nickName = nickName;
	}

	@Override
	public void onStart(int requestCode) {
	}

	@Override
	public void onSuccess(Object result, int requestCode) {
		NickCheckResult checkResult = (NickCheckResult) result;
		// needChange is a nullable Boolean, so a null value counts as the nickname being
		// available.
		if (checkResult.needChange != null && checkResult.needChange) {
			activity.showDialog("用户名已存在");
			activity.rightTitleText.setEnabled(true);
		} else if (activity.isUploading || activity.isDirty) {
			final EditUserInfoRequest request = new EditUserInfoRequest();
			// Each field is sent as an empty string unless its flag allows it: nick needs
			// isUploading, and url needs isDirty plus a non-empty cachedPath.
			if (activity.isUploading) {
				request.nick = nickName;
			} else {
				request.nick = "";
			}
			if (activity.isDirty
					&& StringUtils.isNotEmpty(activity.cachedPath)) {
				request.url = activity.cachedPath;
			} else {
				request.url = "";
			}
			RemoteApi.editUserInfo(new SaveProfileCallback(this), request);
		} else {
			activity.finish();
		}
	}

	@Override
	public void onFailure(Throwable error, int requestCode) {
		activity.showDialog("修改失败");
		activity.rightTitleText.setEnabled(true);
	}

	@Override
	public void onFinish(int requestCode) {
		activity.rightTitleText.setEnabled(true);
	}

}
