/*
 * Opens the tag feed screen for the Topic stored as the clicked view's tag, launching
 * FeedTagActivity_ from the adapter's context with the topic under the "topic_detail" extra.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.model.Topic;

class TagClickListener implements View.OnClickListener {
    final TagAdapter2 adapter;

    TagClickListener(TagAdapter2 tagadapter2) {
        adapter = tagadapter2;
    }

    @Override
    public void onClick(View view) {
        // The view's tag must be a Topic or null; any other tag type throws ClassCastException
        // here.
        Topic topic = (Topic)view.getTag();
        Intent intent = new Intent(adapter.context, FeedTagActivity_.class);
        intent.putExtra("topic_detail", topic);
        adapter.context.startActivity(intent);
    }
}
