/*
 * Opens the tag feed screen for a tapped part label, passing a new Topic built from the label's
 * text as the "topic_detail" extra.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.view.eview.PartViewLeft;
import com.tordelor.bigtoy.view.eview.PartViewRight;

/**
 * 标签的点击事件监听类
 */
class TagTextClickListener implements View.OnClickListener {
	final FeedMainAdapter adapter;

	TagTextClickListener(FeedMainAdapter feedMainAdapter) {
		this.adapter = feedMainAdapter;
	}

	@Override
	public void onClick(View v) {
		// Any view that is not a PartViewRight is cast to PartViewLeft, so a view of any other
		// type throws ClassCastException.
		String tags = (v instanceof PartViewRight) ? ((PartViewRight) v).getText() : ((PartViewLeft) v).getText();
		Intent intent = new Intent(adapter.context, FeedTagActivity_.class);
		com.tordelor.bigtoy.model.Topic topic = new com.tordelor.bigtoy.model.Topic(tags);
		intent.putExtra("topic_detail", topic);
		adapter.context.startActivity(intent);
	}

}
