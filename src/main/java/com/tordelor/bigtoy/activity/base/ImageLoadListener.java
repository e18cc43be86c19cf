package com.tordelor.bigtoy.activity.base;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadListener implements com.d.a.b.f.a_2
{
	ImageLoadListener(ImageActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Two of these callbacks hide the progress bar and two do nothing.
	 */
	@Override
	public void a(String imageUri, View view)
	{

	}

	@Override
	public void a(String imageUri, View view, com.d.a.b.a.b_2 reason)
	{
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void a(String imageUri, View view, Bitmap bitmap)
	{
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void b(String imageUri, View view)
	{

	}
	
	final ImageActivity activity;

}
