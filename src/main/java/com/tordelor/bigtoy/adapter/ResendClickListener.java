/*
 * Retries a failed feed share when its error icon is tapped: the row switches back to the spinner
 * and the stored payload is sent again through ChatActivity.
 */
package com.tordelor.bigtoy.adapter;

import android.view.View;

import com.tordelor.bigtoy.activity.ChatActivity;
import com.tordelor.bigtoy.model.ChatMessage;

import java.util.ArrayList;

class ResendClickListener implements View.OnClickListener {
    private final MessageItemHolder holder;
    private final ChatMessageAdapter adapter;
    private final ChatMessage message;

    ResendClickListener(ChatMessageAdapter adapter, ChatMessage item, MessageItemHolder holder) {
      this.adapter = adapter;
      message = item;
      this.holder = holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View arg0) {
        // Nothing happens without a stored payload. The adapter's context must be a ChatActivity,
        // and message.tag, the same key used in loadStates, is parsed as the integer id.
        if(message.reSendObject != null) {
            holder.imageView.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            ((ChatActivity) adapter.context).sendMessagesWithId((ArrayList) message.reSendObject,
                    Integer.parseInt(message.tag));
        }
    }
}
