/*
 * Opens FeedTagActivity_ for one banner topic on click, handing over the Topic as the topic_detail
 * extra.
 */
package com.tordelor.bigtoy.activity.topic;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.model.Topic;

class TopicItemClickListener implements View.OnClickListener {
    final TopicAllActivity activity;
    final Topic topicInfo;

    TopicItemClickListener(TopicAllActivity activity, Topic topicInfo) {
        this.activity = activity; this.topicInfo = topicInfo;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FeedTagActivity_.class);
        intent.putExtra("topic_detail", topicInfo);
        activity.startActivity(intent);
    }
}
