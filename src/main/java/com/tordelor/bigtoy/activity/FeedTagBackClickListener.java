/*
 * Sends a back-control tap on the topic screen to the activity's left title icon handler. The
 * listener keeps only a reference to that activity.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FeedTagBackClickListener implements OnClickListener{

	final FeedTagActivity_ activity;

	FeedTagBackClickListener(FeedTagActivity_ activity){
		this.activity = activity;
	}

	/**
	 * Forwards to titleIconLeft and ignores the view.
	 */
	@Override
	public void onClick(View v) {
		activity.titleIconLeft();
	}
}
