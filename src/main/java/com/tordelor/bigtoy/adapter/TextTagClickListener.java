/*
 * Opens the tag feed screen for a tag that is shown only as text. The clicked view's text becomes
 * a new Topic, which is passed under "topic_detail" to FeedTagActivity_, launched from the
 * adapter's context.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.view.eview.PartViewLeft;
import com.tordelor.bigtoy.view.eview.PartViewRight;

class TextTagClickListener implements View.OnClickListener {
    final TagAdapter2 adapter;

    TextTagClickListener(TagAdapter2 tagadapter2) {
        adapter = tagadapter2;
    }

    @Override
    public void onClick(View view) {
        String s;
        // Any view that is not a PartViewRight is cast to PartViewLeft, so this listener may only
        // be attached to those two view types.
        if (view instanceof PartViewRight) {
            s = ((PartViewRight)view).getText();
        }
        else
        {
            s = ((PartViewLeft)view).getText();
        }
        Intent intent = new Intent(adapter.context, FeedTagActivity_.class);
        intent.putExtra("topic_detail", (new Topic(s)));
        adapter.context.startActivity(intent);
    }
}
