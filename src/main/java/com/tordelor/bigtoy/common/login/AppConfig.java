package com.tordelor.bigtoy.common.login;

/**
 * The app's registrations with the QQ, Weibo and WeChat SDKs. The values are placeholders for the
 * owner's own keys.
 */
public class AppConfig {
	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";

	public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
	public static final String WEIBO_REDIRECT_URL = "YOUR_WEIBO_REDIRECT_URL";
	public static final String WEIBO_SCOPE = "YOUR_WEIBO_SCOPE";

	public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
	public static final String WEIXIN_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
	// Sharing uses the same WeChat registration as login.
	public static final String WECHAT_APP_ID = WEIXIN_APP_ID;
}
