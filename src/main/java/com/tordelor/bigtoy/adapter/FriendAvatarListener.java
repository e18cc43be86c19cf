/*
 * Opens the profile screen for a message's sender from a TalkMessageAdapter row, building a
 * UserInfo from only the sender's id, nickname and thumbnail stored on the message.
 */
package com.tordelor.bigtoy.adapter;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.model.ChatMessage;
import com.tordelor.bigtoy.model.UserInfo;

class FriendAvatarListener implements View.OnClickListener {
    private final ChatMessage message;
    private final TalkMessageAdapter adapter;

    FriendAvatarListener(TalkMessageAdapter adapter, ChatMessage message) {
      this.adapter = adapter;
      this.message = message;
    }

    @Override
    public void onClick(View v) {
        // The profile screen receives this partial user under the "owner" extra, the same key
        // ChatMessageAdapter.openProfile uses.
        Intent intent = new Intent(adapter.context, FriendActivity_.class);
        UserInfo userInfo = new UserInfo();
        userInfo.mUserId = message.mUserId;
        userInfo.mNickName = message.mUserName;
        userInfo.mThumbnail = message.mThumbnail;
        intent.putExtra("owner", userInfo);
        adapter.context.startActivity(intent);
    }
}
