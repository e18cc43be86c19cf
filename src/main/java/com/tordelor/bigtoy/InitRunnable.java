package com.tordelor.bigtoy;

import com.a.a.h;
import com.d.a.b.g_2;
import com.tordelor.bigtoy.activity.camera.PhotoWallActivity;
import com.tordelor.bigtoy.util.Logger;

class InitRunnable implements Runnable {
	final ToysApplication app;

	InitRunnable(ToysApplication app) {
		this.app = app;
	}

	@Override
	public void run() {
		// Debug builds take the g_2 branch and other builds the b_2 branch. loadVideoFiles runs
		// either way.
		if (Logger.isDebug) {
			g_2.a().b();
		} else {
			b.a.a.a.b_2.a(ToysApplication.instance, new h());
		}
		PhotoWallActivity.loadVideoFiles();
	}
}
