/*
 * Holds a login outcome's user, message and success flag, filled only through setters and passed
 * to LoginCallback.
 */
package com.tordelor.bigtoy.common.login;

import com.tordelor.bigtoy.model.UserInfo;

public class LoginResult {
	public void setSuccess(boolean success) {
		this.success = success;
	}

	private UserInfo user;
	private String message;
	private boolean success;
	
	public void setUser(UserInfo user2) {
		this.user = user2;
		
	}

	public void setMessage(String message2) {
		this.message = message2;
	}
	
	

}
