/*
 * Logs a user in with a user name and password. onLoginClicked checks that both trimmed fields are
 * non-empty, disables the login button, and sends a login request with the password passed through
 * DensityUtil.encrypt. UserNameLoginCallback handles the reply.
 */
package com.tordelor.bigtoy.activity.login;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordelor.bigtoy.common.StringUtils;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.content.request.RegisterOrLoginRequest;
import com.tordelor.bigtoy.common.BaseFragmentActivity;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;

public class UserNameLoginActivity extends BaseFragmentActivity {

    TextView titleText;

    Button loginButton;

    EditText userNameInput;

    EditText passwordInput;

    void showErrorDialog(String message) {
        DialogHelper.showSimpleDialog(this, new DialogConfig("错误提示", null, null, message)).show();
    }

    void setupViews() {
        titleText.setText("使用用户名登录");
    }

    public void onLoginClicked() {
        String userNameStr = userNameInput.getText().toString().trim();
        String passwordStr = passwordInput.getText().toString().trim();
        // Both fields are trimmed first, so input made only of spaces counts as empty.
        if (StringUtils.isEmpty(userNameStr) || StringUtils.isEmpty(passwordStr)) {
            showErrorDialog("请输入用户名或密码");
            return;
        }
        // The button stays disabled until UserNameLoginCallback enables it again in onFailure or
        // onFinish.
        loginButton.setEnabled(false);
        RegisterOrLoginRequest request = new RegisterOrLoginRequest();
        request.login = 1;
        request.nick = userNameStr;
        request.pass = DensityUtil.encrypt(passwordStr);
        RemoteApi.registerOrLogin(new UserNameLoginCallback(this), request);
    }

    public void closeActivity() {
        finish();
    }
}
