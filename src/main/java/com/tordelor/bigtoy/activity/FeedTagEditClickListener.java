/*
 * Forwards a tap on the topic screen's edit control to the activity's publish action. The listener
 * keeps only a reference to that activity.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FeedTagEditClickListener implements OnClickListener{

	final FeedTagActivity_ activity;

	FeedTagEditClickListener(FeedTagActivity_ activity){
		this.activity = activity;
	}

	/**
	 * Forwards to publishTag and ignores the view.
	 */
	@Override
	public void onClick(View v) {
		activity.publishTag();
	}
}
