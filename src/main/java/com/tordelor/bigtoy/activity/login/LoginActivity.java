/*
 * Entry login screen. setupView either plays an intro video when there is no valid stored user, or
 * posts LoginStartRunnable after 1.5 seconds. checkAutoLogin picks among LoginView.login modes, a
 * delayed job and the direct layout. Each loginWithMethod call builds a new LoginView helper
 * through the factory and keeps it, so that activity results and a failed-login status from
 * onNewIntent can reach it. isDirect survives recreation through the saved state.
 */
package com.tordelor.bigtoy.activity.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.DeviceInfo;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.common.login.LoginViewFactory;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.view.MeasureVideoView;

public class LoginActivity extends BaseFragmentActivity {

    protected MeasureVideoView videoView;

    protected RelativeLayout mainLayout;

    protected RelativeLayout directLayout;

    public static int sStateCode = 1224124233;

    protected TextView agreementText;

    ImageView channelIcon;

    private LoginView loginHelper;

    boolean isDirect = false;

    /**
     * Passes mode 1 to LoginView.login, the same mode checkAutoLogin uses for a just-look visitor
     * with no user.
     */
    void startQuickLogin() {
        LoginView.login(this, 1);
    }

    public void loginWithMethod1() {
        // Each of these methods replaces loginHelper with a helper of a different factory type, so
        // only the latest one receives forwarded results.
        loginHelper = LoginViewFactory.create(this, 2);
        loginHelper.start();
    }

    public void loginWithMethod2() {
        loginHelper = LoginViewFactory.create(this, 1);
        loginHelper.start();
    }

    public void loginWithMethod3() {
        loginHelper = LoginViewFactory.create(this, 3);
        loginHelper.start();
    }

    public void openPhoneLogin() {
        Intent intent = new Intent(LoginActivity.this, PhoneNumberLoginActivity_.class);
        intent.putExtra("isMobileLogin", true);
        startActivity(intent);
    }

    public void openUserNameLogin() {
        Intent intent = new Intent(LoginActivity.this, UserNameLoginActivity_.class);
        startActivity(intent);
    }

    public void showLoginButtons() {
        findViewById(R.id.login_tel_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.login_username_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.other_login_btn).setVisibility(View.GONE);
    }

    public void openPhoneRegister() {
        Intent intent = new Intent(LoginActivity.this, PhoneNumberLoginActivity_.class);
        intent.putExtra("isRegister", true);
        startActivity(intent);
    }

    void setupView() {
        String channel = (String) DensityUtil.getChannelInfo().get("channel_name");
        // The channel icon is shown only when the channel name equals the one checked value.
        if (channel.equals("360")) {
            channelIcon.setVisibility(View.VISIBLE);
        } else {
            channelIcon.setVisibility(View.GONE);
        }

        UserInfo user = ToysApplication.getCurrentUser();
        if (user == null || !LoginView.isUserValid(user)) {
            // The time taken just before the video URI is set is handed to the prepared listener.
            long start = System.currentTimeMillis();
            videoView.setVideoURI(Uri.parse("android.resource://"
                    + DeviceInfo.packageName + "/2131099648"));
            videoView.setOnPreparedListener(new VideoPreparedListener(this, start));
            // With isDirect set, the direct layout replaces the main one.
            if (isDirect) {
                mainLayout.setVisibility(View.INVISIBLE);
                directLayout.setVisibility(View.VISIBLE);
            }
        } else {
            Handler handler = new Handler();
            // A valid stored user skips the video, and the start runnable fires after 1500 ms.
            handler.postDelayed(new LoginStartRunnable(this), 1500);
        }

        // Location starts in both branches.
        ToysApplication.instance.startLocation();
    }

    void checkAutoLogin() {
        UserInfo user = ToysApplication.getCurrentUser();
        // No user plus the just-look preference logs in with mode 1; otherwise the user, which may
        // be null here, is passed to isUserValid.
        if (ToysApplication.getCurrentUser() == null && AppPrefs.isJustLook()) {
            LoginView.login(this, 1);
        } else {
            if (!LoginView.isUserValid(user)) {
                // An invalid user gets the direct layout and a delayed job with argument 1; a
                // valid user logs in with mode 3.
                mainLayout.setVisibility(View.INVISIBLE);
                directLayout.setVisibility(View.VISIBLE);
                ToysApplication.instance.scheduleDelayed(1);
            } else {
                LoginView.login(this, 3);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(loginHelper!=null){
            loginHelper.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see this intent rather than the one that started
        // the activity.
        setIntent(intent);
        // A missing extra reads as 0 and is ignored, as is any value other than 5 and 3. A value
        // of 5 continues with loginWithProfile, and 3 shows "登录失败" on the current helper if there
        // is one.
        int wxResult = intent.getIntExtra("login_weixin_result", 0);
        if (wxResult == 5) {
            LoginView.loginWithProfile(this);
        } else if (wxResult == 3) {
            if (loginHelper != null) {
                loginHelper.showStatus("登录失败", null, true);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            isDirect = savedInstanceState.getBoolean("is_direct");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_direct", isDirect);
    }
}
