/*
 * Carries prepared WeChat share fields across an asynchronous ImageLoader request and sends the
 * webpage message when the load ends. On success the loaded bitmap becomes the thumbnail; on
 * failure the message is sent without one. A cancelled load sends nothing.
 */
package com.tordelor.bigtoy.common.share;

import android.graphics.Bitmap;
import android.view.View;

final class ShareImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final String text;
	final String title;
	final String url;
	final int scene;

	ShareImageListener(String text, String title, String url, int scene) {
		this.text = text;
		this.title = title;
		this.url = url;
		this.scene = scene;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ShareHelper.sendWeChatWebpage(text, title, loadedImage, url, scene);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failureReason) {
		ShareHelper.sendWeChatWebpage(text, title, null, url, scene);
	}
}
