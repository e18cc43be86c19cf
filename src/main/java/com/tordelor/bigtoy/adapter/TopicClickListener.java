/*
 * Opens the tag feed screen for the Topic held in the tapped view's tag, passing it as the
 * "topic_detail" extra.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.FeedTagActivity_;

class TopicClickListener implements View.OnClickListener {
	TopicClickListener(FeedMainAdapter feedMainAdapter) {
		this.adapter = feedMainAdapter;
	}

	final FeedMainAdapter adapter;

	@Override
	public void onClick(View v) {
		// The tag must hold a Topic, or this cast throws ClassCastException.
		com.tordelor.bigtoy.model.Topic topic = (com.tordelor.bigtoy.model.Topic) v.getTag();
		Intent dintent = new Intent(adapter.context, FeedTagActivity_.class);
		dintent.putExtra("topic_detail", topic);
		adapter.context.startActivity(dintent);
	}

}
