/*
 * Handles the reply to the profile save sent by NickCheckCallback, reaching EditProfileActivity
 * through that parent. Status 1 or a failure shows a save-failed dialog and re-enables the title
 * button. Any other status copies the nickname and cached thumbnail into the current user and
 * stores it. It also continues login when the editor came from login, clears the pending flags,
 * and finishes with result 1.
 */
package com.tordelor.bigtoy.activity.login;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model2.BaseResponse;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.login.LoginView;

class SaveProfileCallback implements ResultCallback {
	final NickCheckCallback parent;

	SaveProfileCallback(NickCheckCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onStart(int requestCode) {
	}

	@Override
	public void onSuccess(Object result, int requestCode) {
		BaseResponse response = (BaseResponse) result;
		if (response.mStatus == 1) {
			parent.activity.showDialog("保存失败");
			parent.activity.rightTitleText.setEnabled(true);
		} else {
			UserInfo userInfo = ToysApplication.getCurrentUser();
			userInfo.mNickName = parent.nickName;
			// A null cachedPath keeps the existing thumbnail.
			if (parent.activity.cachedPath != null) {
				userInfo.mThumbnail = parent.activity.cachedPath;
			}
			AppPrefs.setUserInfo(userInfo);
			if (parent.activity.isFromLogin) {
				LoginView.login(parent.activity, 0);
			}
			parent.activity.isUploading = false;
			parent.activity.isDirty = false;
			parent.activity.cachedPath = null;
			parent.activity.setResult(1);
			parent.activity.finish();
		}
	}

	@Override
	public void onFailure(Throwable error, int requestCode) {
		parent.activity.showDialog("保存失败");
		parent.activity.rightTitleText.setEnabled(true);
	}

	@Override
	public void onFinish(int requestCode) {
		parent.activity.rightTitleText.setEnabled(true);
	}

}
