/*
 * Connects the topic screen's invite control to the activity's invite dialog. The activity
 * reference is the listener's only state.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;
import android.view.View.OnClickListener;

class FeedTagInviteClickListener implements OnClickListener{

	final FeedTagActivity_ activity;

	FeedTagInviteClickListener(FeedTagActivity_ activity){
		this.activity = activity;
	}

	/**
	 * Forwards to showInviteDialog and ignores the view.
	 */
	@Override
	public void onClick(View v) {
		activity.showInviteDialog();
	}
}
