/*
 * Runs on the looper it is given. Message 1 continues login with profile checking for the owner's
 * activity, message 2 shows a long toast with a login failure text, and other codes are ignored.
 */
package com.tordelor.bigtoy.common.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.tordelor.bigtoy.ToysApplication;

class LoginHandler extends Handler {

	final HandlerLoginCallback owner;

	LoginHandler(HandlerLoginCallback owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
	
    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 1:
            	LoginView.loginWithProfile(owner.activity);
                break;
            case 2:
            	Toast.makeText(ToysApplication.instance, "登录失败", Toast.LENGTH_LONG).show();
            	break;
        }
    }
}
