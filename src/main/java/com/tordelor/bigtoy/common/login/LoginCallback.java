package com.tordelor.bigtoy.common.login;

/**
 * 登录回调
 */
public interface LoginCallback {
	
	/**
	 * 登入成功
	 */
	public void onLoginSuccess(LoginResult result);
	
	/**
	 * 登入失败
	 */
	public void onLoginFailure(LoginResult result);

}
