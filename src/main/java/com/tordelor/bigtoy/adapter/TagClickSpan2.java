/*
 * Makes a topic tag inside chat text clickable. A tap strips every "#" from the span's text, so
 * "#toys#" becomes "toys", wraps the result in a Topic and opens the tag feed screen with it.
 * updateDrawState keeps the default link styling but turns off the underline.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.model.Topic;

class TagClickSpan2 extends ClickableSpan{

	final TalkMessageAdapter adapter;
	final String topicText;
	
	TagClickSpan2(TalkMessageAdapter adapter, String topicText){
		this.adapter = adapter;
		this.topicText = topicText;
	}
	
	@Override
	public void onClick(View widget) {
		Intent intent = new Intent(adapter.context, FeedTagActivity_.class);
		intent.putExtra("topic_detail", new Topic(topicText.replaceAll("#", "")));
		adapter.context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
	    super.updateDrawState(ds);
	    ds.setUnderlineText(false);
	}
}
