/*
 * Click listener that opens the chat screen by calling FriendActivity_.openChat on every tap.
 */
package com.tordelor.bigtoy.activity.user;

import android.view.View;

class FriendChatClickListener implements View.OnClickListener {
    final FriendActivity_ activity;

    FriendChatClickListener(FriendActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openChat();
    }
}
