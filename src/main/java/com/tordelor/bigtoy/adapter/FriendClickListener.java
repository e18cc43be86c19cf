/*
 * Opens the friend screen for the user held in the tapped view's tag. The user is passed as the
 * "owner" extra and the screen is started from the adapter's context.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.user.FriendActivity_;

class FriendClickListener implements View.OnClickListener {
	FriendClickListener(FeedMainAdapter feedMainAdapter) {
		this.adapter = feedMainAdapter;
	}

	final FeedMainAdapter adapter;

	@Override
	public void onClick(View v) {
		// The tag must hold a UserInfo, or this cast throws ClassCastException.
		com.tordelor.bigtoy.model.UserInfo user = (com.tordelor.bigtoy.model.UserInfo) v.getTag();
		Intent intent = new Intent(adapter.context, FriendActivity_.class);
		intent.putExtra("owner", user);
		adapter.context.startActivity(intent);
	}
}
