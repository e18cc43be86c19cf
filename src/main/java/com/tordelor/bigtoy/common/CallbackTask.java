/*
 * Runs work off the main thread and reports start, success or failure back on the main thread as
 * TaskListener calls. The constructor posts onStart as soon as the task is created. run, usually
 * reached through TaskRunner, calls doInBackground and then posts either onError with the thrown
 * exception or onSuccess.
 */
package com.tordelor.bigtoy.common;

import android.os.Handler;
import android.os.Looper;

import org.jivesoftware.smack.SmackException.NoResponseException;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;

public abstract class CallbackTask implements TaskListener, Runnable{
	Handler mainHandler=new Handler(Looper.getMainLooper());
	public CallbackTask(){
		mainHandler.post(new StartCallback(this));
	}
	
	public abstract void doInBackground()throws NoResponseException, XMPPErrorException, org.jivesoftware.smack.SmackException.NotConnectedException;
	
	@Override
	public void onError(Exception err) {
		
	}

	@Override
	public void onSuccess() {
		
	}

	public void notifyError(Exception e){
		mainHandler.post(new ErrorNotifier(this,e));
	}
	
	 public void notifySuccess(){
		mainHandler.post(new SuccessCallback(this));
	}
	

	

	@Override
	 public void onStart() {
		
	}

	@Override
	public final void run() {
		try {
			doInBackground();
		} catch (Exception err) {
			mainHandler.post(new ErrorCallback(this, err));
			return;
		}
		notifySuccess();
	}
}
