/*
 * Forwards every click on the view it is set on to the generated activity's onEmojiClick method.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;

class ChatEmojiClickListener implements View.OnClickListener {

    final ChatActivity_ activity;

    ChatEmojiClickListener(ChatActivity_ activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onEmojiClick();
    }
}
