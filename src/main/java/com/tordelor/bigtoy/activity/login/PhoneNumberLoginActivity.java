/*
 * Runs a phone-number screen in three modes: registration, login, or binding a number to the
 * current user, chosen by the isRegister, isMobileLogin and isBind flags. Sending a code checks
 * the number, builds a "(prefix)number" string, starts a once-a-second countdown on the send
 * button through CountdownRunnable and the handler, and calls the send-code API. Submitting checks
 * the number and the code, then either binds the number or logs in. The three flags are saved and
 * restored when the activity is recreated.
 */
package com.tordelor.bigtoy.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.login.LoginView;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.content.request.BindMobileRequest;
import com.tordelor.bigtoy.content.request.MobileLoginRequest;
import com.tordelor.bigtoy.content.request.SendValidCodeRequest;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;

public class PhoneNumberLoginActivity extends BaseFragmentActivity {

    EditText codeInput;

    EditText phoneInput;

    EditText phonePrefixInput;

    TextView titleText;

    Button loginButton;

    Button sendCodeButton;

    TextView skipBindText;

    ImageView backIcon;

    boolean isRegister;

    boolean isBind;

    boolean isMobileLogin;

    /**
     * Seconds left before the send button is enabled again; CountdownRunnable lowers it by one
     * each tick and resets the button when it reaches 0.
     */
    int countdownSeconds = 0;
    /**
     * Created together with the activity, so countdown ticks run on the thread that created it.
     */
    public Handler handler = new Handler();

    /**
     * Ends a countdown by restoring the button label, enabling it and zeroing the counter.
     */
    void resetSendCodeButton() {
        sendCodeButton.setText("获取验证码");
        sendCodeButton.setEnabled(true);
        countdownSeconds = 0;
    }

    void setupViews() {
        // Registration takes priority over mobile login when both flags are set; with neither flag
        // set, the screen is in bind mode.
        if (isRegister) {
            titleText.setText("注册");
            loginButton.setText("下一步");
        } else if (isMobileLogin) {
            titleText.setText("使用手机号码登录");
            loginButton.setText("登 录");
        } else {
            titleText.setText("绑定手机号码");
            loginButton.setText("下一步");
        }
        // In bind mode the back icon is hidden and the skip option is shown instead.
        if (isBind) {
            backIcon.setVisibility(View.GONE);
            skipBindText.setVisibility(View.VISIBLE);
        }

        phoneInput.requestFocus();


        phonePrefixInput.addTextChangedListener(new PhoneNumberFormatWatcher(this));

        phoneInput.addTextChangedListener(new PhoneNumberInputWatcher(this));

    }

    void showErrorDialog(String message) {
        DialogHelper.showSimpleDialog(this, new DialogConfig("错误提示", null, null, message)).show();
    }

    public void onSendCodeClicked() {
        String phonePrefix =  phonePrefixInput.getText().toString().trim();
        String phoneNumber = phoneInput.getText().toString().trim();
        // Numbers shorter than 10 characters are rejected; the length is taken before '-'
        // separators are removed, so the separators count toward it.
        if (phoneNumber.length() < 10) {
            resetSendCodeButton();
            showErrorDialog("手机号码输入有误，请重新输入");
            return;
        }
        // A prefix shorter than 2 characters, such as an empty field, falls back to +86 and is
        // written back into the field.
        if (phonePrefix.length() < 2) {
            phonePrefix = "+86";
            phonePrefixInput.setText("+86");
        }

        if (phoneNumber.length() >= 10) {
            sendVerificationCode(phonePrefix, phoneNumber.replace("-", ""));
        }

    }

    public void sendVerificationCode(String prefix, String phone) {
        SendValidCodeRequest request = new SendValidCodeRequest();
        // 1: mobile login, 0: registration, 2: binding
        if (isMobileLogin) {
            request.mobileType = 1;
        } else if (isRegister) {
            request.mobileType = 0;
        } else {
            request.mobileType = 2;
        }
        // With prefix "+86" and phone "13812345678" this gives "(+86)13812345678".
        request.mobile = "(" + prefix.trim() + ")" + phone;
        // Set to 61 because CountdownRunnable subtracts before it displays: the first label, after
        // one second, reads 60, and the button is reset about 61 seconds in, when the count
        // reaches 0.
        countdownSeconds = 61;
        // Disabled before the request is sent, so no new code can be requested while the countdown
        // runs.
        sendCodeButton.setEnabled(false);
        scheduleCountdown();
        RemoteApi.sendValidCode(new SendCodeCallback(this), request);
    }

    /**
     * Inserts dashes after the 3rd and 7th digits. For example, "13812345678" becomes
     * "138-12345678" and then "138-1234-5678"; 4 to 6 digits, such as "1381", give "138-1".
     */
    final String formatPhoneNumber(String number) {
        StringBuilder sb = new StringBuilder(number);
        if (number.length() >= 3 && number.length() < 7) {
            sb.insert(3, "-");
        }
        if (number.length() >= 7) {
            sb.insert(3, "-");
            sb.insert(8, "-");
        }
        return sb.toString();
    }

    public void bindMobileToUser(String mobile, String code) {
        UserInfo userInfo = ToysApplication.getCurrentUser();
        // Nothing is sent when no user is logged in or the user has no id.
        if (userInfo != null && userInfo.mUserId != null) {
            BindMobileRequest request = new BindMobileRequest();
            request.mobile = mobile;
            request.code = code;
            request.mUserId = userInfo.mUserId;
            RemoteApi.bindMobile(new BindPhoneCallback(this), request);
        }
    }

    public void onLoginClicked() {
        String phonePrefix = phonePrefixInput.getText().toString().trim();
        String phoneNumber = phoneInput.getText().toString().trim();
        if (phoneNumber.length() < 10) {
            showErrorDialog("手机号码输入有误，请重新输入");
            return;
        }
        // codeInput.length() counts the field's characters; codes shorter than 4 characters are
        // rejected.
        if (codeInput.length() < 4) {
            showErrorDialog("输入的验证码有误，请重新输入");
            return;
        }
        if (phonePrefix.length() < 2) {
            phonePrefix = "+86";
            phonePrefixInput.setText("+86");
        }
        phoneNumber = phoneNumber.replace("-", "");
        // Disabled here so the same submission cannot be sent twice.
        loginButton.setEnabled(false);
        String validCode = codeInput.getText().toString();
        String mobile = "(" + phonePrefix.trim() + ")" + phoneNumber;
        // Bind mode sends the number for the current user; every other mode goes through mobile
        // login.
        if (isBind) {
            bindMobileToUser(mobile, validCode);
        } else {
            registerWithCode(mobile, validCode);
        }

    }

    public void registerWithCode(String number, String code) {
        MobileLoginRequest request = new MobileLoginRequest();
        request.mobile = number;
        request.code = code;
        if (isRegister) {
            // reg is left at its default unless the screen is in registration mode.
            request.reg = 1;
        }
        RemoteApi.mobileLogin(new PhoneLoginCallback(this, number), request);
    }

    public void goToMain() {
        LoginView.loginWithProfile(this);
    }

    public void scheduleCountdown() {
        Runnable runnable = new CountdownRunnable(this);
        handler.postDelayed(runnable, 1000);
    }


    public void closeActivity() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved flags overwrite the intent extras that the subclass reads before calling
        // super.onCreate.
        if (savedInstanceState != null) {
            isBind = savedInstanceState.getBoolean("is_bind");
            isRegister = savedInstanceState.getBoolean("is_register");
            isMobileLogin = savedInstanceState.getBoolean("is_mobile_login");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("is_bind", isBind);
        outState.putBoolean("is_register", isRegister);
        outState.putBoolean("is_mobile_login", isMobileLogin);
    }
}
