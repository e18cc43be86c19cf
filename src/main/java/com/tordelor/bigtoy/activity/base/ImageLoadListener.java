/*
 * Image-loader callback for an image activity that hides the activity's progress bar once a load
 * ends, whether it fails or completes.
 */
package com.tordelor.bigtoy.activity.base;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{
	ImageLoadListener(ImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason reason)
	{
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
	{
		activity.progressBar.setVisibility(View.GONE);
	}

	/**
	 * A cancelled load leaves the progress bar as it was, since neither start nor cancel touches
	 * it.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{

	}
	
	final ImageActivity activity;

}
