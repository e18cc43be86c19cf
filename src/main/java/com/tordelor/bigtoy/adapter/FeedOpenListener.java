/*
 * Opens the detail screen of one user feed when its content strip is clicked. Only the feed id is
 * sent; unlike DailyFeedAdapter's tap, no feed_user_id extra is added.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.model.FeedItem2;

class FeedOpenListener implements View.OnClickListener{

	final UserTopicAdapter adapter;
	final FeedItem2 item;
	
	FeedOpenListener(UserTopicAdapter adapter, FeedItem2 item){
		this.adapter = adapter;
		this.item = item;
	}
	
	@Override
	public void onClick(View view){
		Intent intent = new Intent(adapter.context, FeedDetailActivity_.class);
		intent.putExtra("feed_id", item.mFeedId);
		adapter.context.startActivity(intent);
	}
	
}
