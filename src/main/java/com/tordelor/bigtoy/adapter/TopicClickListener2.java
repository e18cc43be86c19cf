/*
 * Opens FeedTagActivity_ for one topic when its row is clicked, through the adapter's context,
 * passing the topic and a need_rerank flag set to true.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.activity.FeedTagActivity_;

class TopicClickListener2 implements View.OnClickListener {
    final HotTopicAdapter adapter;
    final Topic topic;

    TopicClickListener2(HotTopicAdapter ada, Topic topicData) {
        adapter = ada;
        topic = topicData;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, FeedTagActivity_.class);
        intent.putExtra("need_rerank", true);
        intent.putExtra("topic_detail",topic);
        adapter.context.startActivity(intent);
    }
}
