/*
 * Builds the LoginView subclass for an id: 1 gives WeixinLoginTask, 2 QqLogin, 3 WeiboLogin; any
 * other id returns null.
 */
package com.tordelor.bigtoy.common.login;

import com.tordelor.bigtoy.activity.login.LoginActivity;
import com.tordelor.bigtoy.common.login.qq.QqLogin;
import com.tordelor.bigtoy.common.login.weibo.WeiboLogin;
import com.tordelor.bigtoy.common.wxlogin.WeixinLoginTask;

public class LoginViewFactory {
	public static LoginView create(LoginActivity activity,int id) {
		LoginView view = null;
		switch (id) {
		case 1:
			view = new WeixinLoginTask(activity);
			break;
		case 2:
			view = new QqLogin(activity);
			break;
		case 3: 
			view = new WeiboLogin(activity);
			break;
		default:
			break;
		}
		
		return view;
	}
}
