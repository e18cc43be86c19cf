/*
 * Makes a hashtag in a private-chat message clickable, opening the topic page for it.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.model.Topic;

class TopicSpan extends ClickableSpan {
    private final ChatMessageAdapter adapter;
    String topicName;

    TopicSpan(ChatMessageAdapter adapter, String string) {
      this.adapter = adapter;
      topicName = string;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(adapter.context, FeedTagActivity_.class);
        // Every # is stripped, so "#cats" opens the topic named "cats".
        intent.putExtra("topic_detail", new Topic(topicName.replaceAll("#", "")));
        adapter.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
