/*
 * Startup work run off the main thread from onCreate, which clears the image disk cache in debug
 * builds or starts Crashlytics otherwise, and then loads the photo wall's video files.
 */
package com.tordelor.bigtoy;

import com.crashlytics.android.Crashlytics;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.activity.camera.PhotoWallActivity;
import com.tordelor.bigtoy.util.Logger;

class InitRunnable implements Runnable {
	final ToysApplication app;

	InitRunnable(ToysApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		if (Logger.isDebug) {
			ImageLoader.getInstance().clearDiskCache();
		} else {
			io.fabric.sdk.android.Fabric.with(ToysApplication.instance, new Crashlytics());
		}
		PhotoWallActivity.loadVideoFiles();
	}
}
