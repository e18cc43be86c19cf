/*
 * Plays the splash video and offers third-party login buttons. Each start*Login method creates a
 * LoginHandler through LoginHandlerFactory and starts it, and onActivityResult and onNewIntent
 * route results back to that handler. startSplashVideo shows a login notice for users not logged
 * in and, after one second, posts LoginDelayedTask with the user read at that moment.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.AppInfo;
import com.tordelor.bigtoy.common.BaseActivity;
import com.tordelor.bigtoy.common.login.LoginHandler;
import com.tordelor.bigtoy.common.login.LoginHandlerFactory;
import com.tordelor.bigtoy.common.notice.LoginNoticeHelper;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.util.AppUtils;
import com.tordelor.bigtoy.view.MeasureVideoView;

/**
 * 欢迎界面以及登陆界面
 * 
 */
public class LoginActivity extends BaseActivity {

	public static int LOGIN_CODE = 1224124233;
	protected RelativeLayout splashView;
	protected RelativeLayout loginView;
	protected TextView loadingText;
	protected MeasureVideoView videoView;

	/**
	 * Replaced by each start*Login call, so only the most recent handler receives results.
	 */
	private LoginHandler loginHandler;

	public void startWeixinLogin() {
		loginHandler = LoginHandlerFactory.create(this, 2);
		loginHandler.login();
	}

	public void startQqLogin() {
		loginHandler = LoginHandlerFactory.create(this, 1);
		loginHandler.login();
	}
	
	public void startWeiboLogin() {
		loginHandler = LoginHandlerFactory.create(this, 3);
		loginHandler.login();
	} 

	void startSplashVideo() {
		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		Uri left = Uri.parse("android.resource://" + AppInfo.packageName + "/"
				+ R.raw.activity_splash_video);
		videoView.setVideoURI(left);
		videoView.setOnPreparedListener(new VideoPreparedListener(this));

		// The second controller replaces the first and is hidden, so the video plays without
		// visible controls.
		mediaController = new MediaController(this);
		mediaController.setVisibility(View.INVISIBLE);
		videoView.setMediaController(mediaController);
		UserInfo userInfo = ToysApplication.getCurrentUser();
		if (!LoginHandler.isLoggedIn(userInfo)) {
			LoginNoticeHelper.show(this, false);
		}
		// LoginDelayedTask runs one second later with the userInfo captured above, not a fresh
		// read.
		new Handler().postDelayed(new LoginDelayedTask(this, userInfo), 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (loginHandler != null) {
			loginHandler.handleActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see this intent. Result 5 opens RootActivity_,
		// updates login state, posts an event and finishes; result 3 reports a failure to the
		// current handler, if any; other values, including the default 0, are ignored.
		setIntent(intent);
		int result = intent.getIntExtra("login_weixin_result", 0);
		if (result == 5) {
			startActivity(new Intent(this, RootActivity_.class));
			AppUtils.setLoginState(0);
			ToysApplication.eventNotifier.post(3);
			finish();
		} else if (result == 3) {
			if (loginHandler != null) {
				loginHandler.onLoginResult("登录失败", null, true);
			}
		}
	}
}
