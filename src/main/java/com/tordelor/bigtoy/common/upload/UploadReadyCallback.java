package com.tordelor.bigtoy.common.upload;

/**
 * Told on every tick of the topic page's timer; banners use it to move on by themselves.
 */
public interface UploadReadyCallback {
	void onReady();
}
