/*
 * Resends a failed chat message on click. When the message carries a reSendObject, the row's
 * status icon is hidden and its progress bar shown. The object is then cast to a MediaItem and
 * wrapped in a one-element list for the chat activity's sendMessageList.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;

import com.tordelor.bigtoy.activity.ChatActivity;
import com.tordelor.bigtoy.model.ChatMessage;
import com.tordelor.bigtoy.model.MediaItem;

import java.util.ArrayList;

class ChatResendListener implements View.OnClickListener{
	
	final TalkMessageAdapter adapter;
	final ChatMessage message;
	final ChatMessageViewHolder holder;
	
	ChatResendListener(TalkMessageAdapter adapter, ChatMessage message, ChatMessageViewHolder holder){
		this.adapter = adapter;
		this.message = message;
		this.holder = holder;
	}
	
	@Override
	public void onClick(View v) {
		if(message.reSendObject!=null){
			holder.statusIcon.setVisibility(View.GONE);
			holder.sendProgress.setVisibility(View.VISIBLE);
			ArrayList<MediaItem> sendList = new ArrayList<>();
			// The cast requires reSendObject to be a MediaItem and adapter.context to be a
			// ChatActivity; otherwise a ClassCastException is thrown.
			sendList.add((MediaItem) message.reSendObject);
			((ChatActivity)adapter.context).sendMessageList(sendList);
		}	
	}

}
