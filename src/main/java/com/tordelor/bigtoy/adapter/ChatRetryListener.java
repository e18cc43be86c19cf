/*
 * Retries sending on click when the message has a reSendObject. It swaps the status icon for the
 * progress bar, then passes the object as a raw ArrayList to the chat activity's
 * sendMessagesWithId, together with message.tag parsed as an integer id.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;

import com.tordelor.bigtoy.activity.ChatActivity;
import com.tordelor.bigtoy.model.ChatMessage;

import java.util.ArrayList;

class ChatRetryListener implements View.OnClickListener{
	
	final TalkMessageAdapter adapter;
	final ChatMessage message;
	final ChatMessageViewHolder holder;
	
	ChatRetryListener(TalkMessageAdapter adapter, ChatMessage message, ChatMessageViewHolder holder){
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		// Without a stored payload the click does nothing and the status icon stays visible.
		if(message.reSendObject!=null){
			holder.statusIcon.setVisibility(View.GONE);
			holder.sendProgress.setVisibility(View.VISIBLE);
			((ChatActivity)adapter.context).sendMessagesWithId((ArrayList)message.reSendObject, Integer.parseInt(message.tag));
		}	
	}
}
