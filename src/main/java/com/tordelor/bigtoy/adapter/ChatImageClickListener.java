package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tordelor.bigtoy.activity.base.ImageActivity_;

/**
 * Opens a chat image full screen. A non-empty sURL is a local path sent with a "file://" prefix;
 * otherwise the remote rURL is sent.
 */
class ChatImageClickListener implements View.OnClickListener{
	
	final ChatMessageViewHolder holder;
	final TalkMessageAdapter adapter;
	
	ChatImageClickListener(TalkMessageAdapter adapter, ChatMessageViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		Intent i = new Intent(adapter.context, ImageActivity_.class);
		// holder.message is read at click time, not when the listener is made.
		i.putExtra("path", TextUtils.isEmpty(holder.message.mIMImageInfo.sURL)?holder.message.mIMImageInfo.rURL:("file://"+holder.message.mIMImageInfo.sURL));
		adapter.context.startActivity(i);		
	}
}
