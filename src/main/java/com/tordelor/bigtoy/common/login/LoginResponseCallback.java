/*
 * Handles the nickname check sent by LoginView.login. On success the data is cast to
 * NickCheckResult; when needChange is true the profile editor opens with isFromLogin, otherwise
 * the app is entered with the saved mode.
 */
package com.tordelor.bigtoy.common.login;

import android.app.Activity;
import android.content.Intent;

import com.tordelor.bigtoy.activity.login.EditProfileActivity_;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model2.NickCheckResult;

final class LoginResponseCallback implements ResultCallback {

	final Activity activity;
	final int mode;
	
	LoginResponseCallback(Activity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onStart(int id) {
		
	}

	@Override
	public void onSuccess(Object data, int id) {
		NickCheckResult profileUpdate = (NickCheckResult)data;
		// A null needChange is treated like false.
		if (profileUpdate.needChange != null && profileUpdate.needChange) {
			// 昵称需修改，进入资料编辑
			Intent intent = new Intent(activity, EditProfileActivity_.class);
			intent.putExtra("isFromLogin", true);
			activity.startActivity(intent);
		}
		else {
			LoginView.enterApp(activity, mode);
		}
	}

	@Override
	public void onFailure(Throwable e, int id) {
		// onFailure and onFinish also call enterApp with the same mode.
		LoginView.enterApp(activity, mode);
	}

	@Override
	public void onFinish(int id) {
		LoginView.enterApp(activity, mode);
	}

}
