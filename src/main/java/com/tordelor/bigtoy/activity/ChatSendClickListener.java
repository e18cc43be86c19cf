/*
 * Forwards every click on the view it is set on to the generated activity's onSendClick method.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

class ChatSendClickListener implements View.OnClickListener {
    final ChatActivity_ activity;

    ChatSendClickListener(ChatActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onSendClick();

    }
}
