/*
 * Opens FeedTagActivity_ for a tapped topic page, passing the Topic stored as the page's tag under
 * the "topic_detail" extra.
 */
package com.tordelor.bigtoy.fragment.main;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.model.Topic;

class TopicClickListener implements View.OnClickListener{
    final TopicAdsAdapter2 adapter;
    TopicClickListener(TopicAdsAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Unlike the follow button, the page's tag is the Topic object itself, not an index.
        Topic topic = (Topic) v.getTag();
        Intent intent = new Intent(adapter.host.fragment.getActivity(), FeedTagActivity_.class);
        intent.putExtra("topic_detail", topic);
        adapter.host.fragment.getActivity().startActivity(intent);
    }
}
