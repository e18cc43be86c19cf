package com.tordelor.bigtoy.adapter;

import android.view.View;

import com.tordelor.bigtoy.activity.IMActivity;
import com.tordelor.bigtoy.model.ChatMessage;
import com.tordelor.bigtoy.model.MediaItem;

import java.util.ArrayList;

class ResendImageClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final ChatMessage message;
    final MessageItemHolder holder;

    ResendImageClickListener(ChatMessageAdapter adapter, ChatMessage message, MessageItemHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Without a stored media item there is nothing to resend.
        if (message.reSendObject == null)
            return;

        // Shows the spinner in place of the image before resending. reSendObject must be a
        // MediaItem and the activity the IMActivity whose list this adapter fills.
        holder.imageView.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.VISIBLE);
        ArrayList<MediaItem> item = new ArrayList<MediaItem>();
        item.add((MediaItem) message.reSendObject);
        ((IMActivity) adapter.activity).loadComments(item);
    }
}
