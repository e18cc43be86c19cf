package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tordelor.bigtoy.activity.base.ImageActivity_;

/**
 * Same path rule as ChatImageClickListener: a non-empty local sURL gets "file://", otherwise rURL
 * is used, read at click time.
 */
class ChatImageOpenListener implements View.OnClickListener{
	
	final TalkMessageAdapter adapter;
	final ChatMessageViewHolder holder;
	
	ChatImageOpenListener(TalkMessageAdapter adapter, ChatMessageViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		Intent i = new Intent(adapter.context, ImageActivity_.class);
		i.putExtra("path", TextUtils.isEmpty(holder.message.mIMImageInfo.sURL)?holder.message.mIMImageInfo.rURL:("file://"+holder.message.mIMImageInfo.sURL));
		adapter.context.startActivity(i);	
	}

}
