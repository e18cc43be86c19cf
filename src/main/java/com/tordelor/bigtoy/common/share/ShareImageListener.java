package com.tordelor.bigtoy.common.share;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Sends the WeChat webpage once the thumbnail finishes loading. A failed load still shares the
 * page, just without a thumbnail.
 */
final class ShareImageListener implements com.d.a.b.f.a_2 {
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

	/**
	 * The other two callbacks do nothing, so only completion and failure send a share.
	 */
	@Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		ShareHelper.sendWeChatWebpage(text, title, loadedImage, url, scene);
	}

	@Override
	public void b(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view, com.d.a.b.a.b_2 failureReason) {
		ShareHelper.sendWeChatWebpage(text, title, null, url, scene);
	}
}
