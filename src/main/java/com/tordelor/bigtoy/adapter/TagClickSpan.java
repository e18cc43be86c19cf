/*
 * Makes a tag inside text clickable; a click opens FeedTagActivity_ with a Topic built from the
 * tag, and the span is drawn without an underline.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.activity.FeedTagActivity_;

class TagClickSpan extends ClickableSpan {
    final TalkMessageAdapter owner;
    final String tag;

    TagClickSpan(TalkMessageAdapter a, String t) {
        owner = a;
        tag = t;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.context, FeedTagActivity_.class);
        // Every '#' is removed, so "#toys#" yields a Topic built from "toys".
        intent.putExtra("topic_detail", new Topic(tag.replaceAll("#", "")));
        owner.context.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
