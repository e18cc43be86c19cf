/*
 * Starts FriendActivity_ on tap, copying the user id, name and thumbnail from the captured
 * ChatMessage into a new UserInfo passed as the "owner" extra.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.model.ChatMessage;
import com.tordelor.bigtoy.model.UserInfo;

class OpenFriendClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final ChatMessage user;

    OpenFriendClickListener(ChatMessageAdapter adapter, ChatMessage user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, FriendActivity_.class);

        // Only these three fields are filled, so every other UserInfo field keeps its default.
        UserInfo info = new UserInfo();
        info.mUserId = user.mUserId;
        info.mNickName = user.mUserName;
        info.mThumbnail = user.mThumbnail;
        intent.putExtra("owner", info);
        adapter.context.startActivity(intent);
    }
}
