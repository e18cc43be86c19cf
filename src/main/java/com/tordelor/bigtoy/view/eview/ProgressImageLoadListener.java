/*
 * Drives a ProgressImageView's placeholder, progress bar and logo from Universal Image Loader
 * callbacks. Building it cancels any pending display on the image and resets it to the loading
 * color with progress 0 of 100. Progress events then fill the bar, and completion hides the bar
 * and logo and dismisses the view's loadedListener.
 */
package com.tordelor.bigtoy.view.eview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordelor.bigtoy.R;

public class ProgressImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener, com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

	final ProgressImageView view;

	public ProgressImageLoadListener(ProgressImageView view) {
		this.view = view;
		ImageLoader.getInstance().cancelDisplayTask(view.image);
		view.image.clearAnimation();
		view.image.setImageResource(R.color.pic_loading);
		view.loadingBar.setProgress(0);
		view.loadingBar.setMax(100);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		this.view.loadingBar.setVisibility(View.VISIBLE);
		this.view.logoView.setVisibility(View.VISIBLE);
		this.view.image.setImageResource(R.color.pic_loading);
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
		// Progress for a URI other than the view's current url is ignored, so a stale load cannot
		// move the bar.
		if (this.view.url != null && this.view.url.equals(imageUri)) {
			if (current < total) {
				// Percent in int math; e.g. 30 of 120 gives 25.
				this.view.loadingBar.setProgress(current * 100 / total);
			} else {
				this.view.loadingBar.setVisibility(View.GONE);
				this.view.logoView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// A null or empty URI does not count as loaded, so the bar and logo stay shown.
		boolean loaded = !TextUtils.isEmpty(imageUri);

		if (loaded) {
			this.view.loadingBar.setVisibility(View.GONE);
			this.view.logoView.setVisibility(View.GONE);
			if (this.view.loadedListener != null) {
				this.view.loadedListener.dismiss();
			}
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		this.view.loadingBar.setProgress(0);
	}
}
