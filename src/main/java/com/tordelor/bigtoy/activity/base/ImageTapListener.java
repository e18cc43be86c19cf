package com.tordelor.bigtoy.activity.base;

import android.view.View;

import uk.co.senab.photoview.k;

class ImageTapListener implements k
{
	ImageTapListener(ImageActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Any tap on the image closes the screen.
	 */
	@Override
	public void a(View view, float x, float y)
	{
		activity.finish();
	}
	
	final ImageActivity activity;

}
