/*
 * Reloads the topic's details when the refresh control is tapped, by calling loadTagDetail on the
 * held activity.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FeedTagRefreshClickListener implements OnClickListener{

	final FeedTagActivity_ activity;

	FeedTagRefreshClickListener(FeedTagActivity_ activity){
		this.activity = activity;
	}

	/**
	 * Forwards to loadTagDetail and ignores the view.
	 */
	@Override
	public void onClick(View v) {
		activity.loadTagDetail();
	}
}
