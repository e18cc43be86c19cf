/*
 * Routes a finished login into the app. login reads mode bits: bit 2 first checks the current
 * user's nickname remotely through LoginResponseCallback, otherwise enterApp runs at once, and bit
 * 1 later adds the express_login extra. enterApp opens the root screen and finishes the calling
 * activity. Instances wrap a LoginActivity's loading text and button row for showStatus.
 */
package com.tordelor.bigtoy.common.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.activity.login.LoginActivity;
import com.tordelor.bigtoy.activity.login.LoginActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.content.request.ProfileUpdateRequest;
import com.tordelor.bigtoy.util.DensityUtil;

import java.util.Date;

public class LoginView  {

	private int mode;
	public LoginActivity activity;
	private LinearLayout buttonLayout;
	private TextView loadingText;
	
	protected LoginView(LoginActivity activity, int m) {
		this.activity = activity;
		this.mode = m;
		this.loadingText = (TextView)activity.findViewById(R.id.login_loading_text);
		this.buttonLayout = (LinearLayout)activity.findViewById(R.id.login_btn_layout); 
	}
	
	public static LoginCallback createLoginCallback(Activity activity) {
		return new HandlerLoginCallback(activity);
	}
	
	public static void login(Activity activity, int mode) {

		// profile检测
		if ((mode & 2) == 2) {
			ProfileUpdateRequest profileUpdate = new ProfileUpdateRequest();
			UserInfo user = ToysApplication.getCurrentUser();
			// With no current user, the check is skipped and nothing else happens.
			if (user != null) {
				profileUpdate.nick = user.mNickName;
				RemoteApi.validNick(new LoginResponseCallback(activity, mode), profileUpdate);
			}
		} else {
			// 普通登入
			enterApp(activity, mode);
		}
		
	}
	
	/**
	 * 进入应用主界面 RootActivity
	 */
	static void enterApp(Activity activity, int mode) {
		Intent intent = new Intent(activity, RootActivity_.class);
		// Example: mode 3 sets express_login, mode 2 does not.
		if ((mode & 1) == 1) {
			intent.putExtra("express_login", true);
		}
		activity.startActivity(intent);
		DensityUtil.setState(0);
		
		ToysApplication.instance.scheduleDelayed(3);
		activity.finish();
	}
	
	public void setLoginCallback(LoginCallback callback) {
		
	}
	
	public void start() {
		setLoginCallback(createLoginCallback(activity));
	}
	
	/**
	 * 如果没有登入，启动登入进程。
	 */
	public static boolean ensureLoggedIn(Context context) {
		if (ToysApplication.getCurrentUser() == null) {
			Intent intent = new Intent(context, LoginActivity_.class);
			intent.putExtra("is_direct", true);
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
			return true;
		}
		return false;
	}
	
	/**
	 * Same check as ensureLoggedIn(Context) on the given user, without starting the login screen.
	 */
	public static boolean ensureLoggedIn(UserInfo user) {
		return user == null;
	}

	public static boolean isUserValid(UserInfo user) {
		if (user != null) {
			// An expiry equal to now still counts as valid. A user with no expiry is invalid, and
			// a null user passes only in just-look mode.
			if (user.mExpires != null && !user.mExpires.before(new Date()))
				return true;
		} else if (user == null && AppPrefs.isJustLook()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 以资料检测模式登入，需要提交nickname
	 */
	public static void loginWithProfile(Activity activity)     {
		// LoginHandler calls this when the success message arrives.
		login(activity, 2);
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
			
	}
	
	public void showStatus(String title, String message, boolean autoHide) {   
		if (!TextUtils.isEmpty(title)) {
			Toast.makeText(activity, title, Toast.LENGTH_LONG).show();
		}
		if (message != null) {
			loadingText.setText(message);
		}
		// autoHide true hides the loading text and shows the buttons; false does the reverse. A
		// null message keeps the old text.
		loadingText.setVisibility(autoHide ? View.INVISIBLE : View.VISIBLE);
		buttonLayout.setVisibility(autoHide ? View.VISIBLE : View.INVISIBLE);
	}
}
