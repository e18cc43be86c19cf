/*
 * Tap listener for a photo view that closes the owning image activity on any tap, whatever the tap
 * coordinates.
 */
package com.tordelor.bigtoy.activity.base;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher.OnViewTapListener;

class ImageTapListener implements OnViewTapListener
{
	ImageTapListener(ImageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onViewTap(View view, float x, float y)
	{
		activity.finish();
	}
	
	final ImageActivity activity;

}
