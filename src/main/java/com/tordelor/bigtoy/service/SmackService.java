/*
 * Background service that fetches server domain settings when created and stores the image and
 * XMPP domains in AppPrefs. A nonzero progress report triggers a second fetch with code 112. Only
 * that second fetch's success logs in through the binder. Destroying the service starts it again.
 */
package com.tordelor.bigtoy.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.api.ProgressListener;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.common.connection.StatsBus;
import com.tordelor.bigtoy.content.request.CarTypeFragment;
import com.tordelor.bigtoy.model2.PicResponse;
import com.tordelor.bigtoy.receiver.ConnectReceiver;

public class SmackService extends Service
		implements ProgressListener, ResultCallback<PicResponse> {

	public SmackBinder binder = new SmackBinder(this);

	public IBinder onBind(Intent intent) {
		return binder;
	}

	public void onCreate() {
		super.onCreate();
		StatsBus bus = StatsBus.getInstance();
		bus.ensureExecutor();
		CarTypeFragment handler;
		handler = new CarTypeFragment();
		// Request code 111 marks the startup request. Only the 112 request from onProgress goes on
		// to binder.connect() in onSuccess.
		RemoteApi.pic(this, handler, 111);
		// Registers this service with ConnectReceiver under the same code 111.
		ConnectReceiver.addListener(111, this);
	}

	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	public void onDestroy() {
		super.onDestroy();
		Intent serviceIntent = new Intent(this, SmackService.class);
		// Starting the service from its own onDestroy brings it back after it is stopped.
		startService(serviceIntent);
	}

	public void onProgress(int progress) {
		// Zero is ignored, and any other value requests the domains again under code 112.
		if (progress != 0) {
			CarTypeFragment handler = new CarTypeFragment();
			RemoteApi.pic(this, handler, 112);
		}
	}

	public void onSuccess(PicResponse model, int requestCode) {
		// Both request codes update the stored domains before the code check.
		AppPrefs.setImgDomain(model.mImgDomain);
		AppPrefs.setXmppDomain(model.mXmppDomain);
		if (requestCode == 112) {
			binder.connect();
		}
	}

	public void onFailure(Throwable throwable, int requestCode) {

	}

	public void onStart(int requestCode) {

	}

	public void onFinish(int requestCode) {

	}
}
