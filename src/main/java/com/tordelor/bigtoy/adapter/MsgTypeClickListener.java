/*
 * Opens a profile through the adapter on tap. IMCommentMe, IMLikeCommentMe and IMLikeFeedMe
 * messages pass 0, and every other msgType passes 1, read from the message captured at
 * construction.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;

import com.tordelor.bigtoy.model.ChatMessage2;

class MsgTypeClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final ChatMessage2 message;

    MsgTypeClickListener(ChatMessageAdapter adapter, ChatMessage2 message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        switch (message.msgType) {
		case IMCommentMe:
		case IMLikeCommentMe:
		case IMLikeFeedMe:
			adapter.openProfile(0);
			break;
		default:
			adapter.openProfile(1);
			break;
        }
    }
}
