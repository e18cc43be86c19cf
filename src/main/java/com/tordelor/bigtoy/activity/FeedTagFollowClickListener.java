/*
 * Wires the topic screen's follow control to the activity's follow action. The listener holds
 * nothing but the activity reference.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FeedTagFollowClickListener implements OnClickListener{

	final FeedTagActivity_ activity;

	FeedTagFollowClickListener(FeedTagActivity_ activity){
		this.activity = activity;
	}

	/**
	 * Forwards to followTag and ignores the view.
	 */
	@Override
	public void onClick(View v) {
		activity.followTag();
	}
}
