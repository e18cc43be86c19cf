/*
 * Handles a long press on a text row's body: like notices are ignored, and every other message
 * gets a one-entry Copy dialog whose choice is handled by CopyItemListener.
 */
package com.tordelor.bigtoy.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.tordelor.bigtoy.model.ChatMessage2;

class MessageLongClickListener implements View.OnLongClickListener {
    /**
     * Package-visible so CopyItemListener can read the body text through it.
     */
    final MessageViewHolder holder;
    private final ChatMessageAdapter adapter;
    private final ChatMessage2 message;

    MessageLongClickListener(ChatMessageAdapter adapter, ChatMessage2 message,
            MessageViewHolder holder) {
      this.adapter = adapter;
      this.message = message;
      this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        boolean result = false;
        // Returning false leaves the long press unconsumed for like notices; returning true after
        // showing the dialog consumes it.
        switch(message.msgType) {
            case IMLikeCommentMe:
            case IMLikeFeedMe:
            case IMLikeCommentOther://不允许点赞交复制动作
            case IMLikeFeedOther:
                result = false;
                break;
            default:
                AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                builder.setItems(new String[] { "复制" }, new CopyItemListener(this));
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                result = true;
        }
        return result;
    }
}
