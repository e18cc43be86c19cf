package com.tordelor.bigtoy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.login.LoginActivity_;
import com.tordelor.bigtoy.common.login.AppConfig;
import com.tordelor.bigtoy.common.login.LoginCallback;
import com.tordelor.bigtoy.common.login.LoginResult;
import com.tordelor.bigtoy.common.wxlogin.WeixinLoginTask;

/**
 * WeChat's callback screen. Started with "from" = "WeixinLogin" it sends the auth request; WeChat
 * then starts it again with the answer, whose code goes to WeixinLoginTask. The outcome reaches
 * the login screen through its onNewIntent.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler, LoginCallback {

	// 0 waiting for WeChat, 1 cancelled, 2 code received, 3 WeChat not installed, 4 refused or failed.
	public static int loginState;
	public static WeixinHelper weixinHelper = new WeixinHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if ("WeixinLogin".equals(getIntent().getStringExtra("from"))) {
			loginState = 0;
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "weixin_login";
			if (!weixinHelper.api.sendReq(req)) {
				loginState = 4;
			}
			finish();
		} else {
			weixinHelper.api.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		weixinHelper.api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// Share answers need nothing; only login answers are handled.
		if (resp instanceof SendAuth.Resp) {
			if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
				loginState = 2;
				WeixinLoginTask.requestAccessToken(((SendAuth.Resp) resp).code, this);
			} else {
				loginState = resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 1 : 4;
				sendResult(3);
			}
		}
		finish();
	}

	@Override
	public void onLoginSuccess(LoginResult result) {
		sendResult(5);
	}

	@Override
	public void onLoginFailure(LoginResult result) {
		sendResult(3);
	}

	// LoginActivity.onNewIntent reads "login_weixin_result": 5 goes on with the login, 3 failed.
	private static void sendResult(int result) {
		Intent intent = new Intent(ToysApplication.instance, LoginActivity_.class);
		intent.putExtra("login_weixin_result", result);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		ToysApplication.instance.startActivity(intent);
	}

	public static class WeixinHelper {
		final IWXAPI api;

		WeixinHelper() {
			api = WXAPIFactory.createWXAPI(ToysApplication.instance, AppConfig.WEIXIN_APP_ID, true);
			api.registerApp(AppConfig.WEIXIN_APP_ID);
		}

		public boolean isWeixinInstalled() {
			return api.isWXAppInstalled();
		}
	}
}
