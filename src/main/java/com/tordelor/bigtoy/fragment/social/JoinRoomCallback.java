/*
 * Background task that joins the topic's multi-user chat room over XmppTask's shared connection
 * and shows the result in the chat fragment's views. doInBackground creates the room object once
 * and caches it in the fragment. It then leaves and rejoins the room and adds the fragment as a
 * message listener. onError shows a tappable failure text and onSuccess hides the progress view;
 * both do nothing while the fragment is detached and otherwise show the activity's emoji frame.
 */
package com.tordelor.bigtoy.fragment.social;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.ChatActivity;
import com.tordelor.bigtoy.common.CallbackTask;
import com.tordelor.bigtoy.common.connection.XmppTask;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.util.ServerConfig;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import android.view.View;

class JoinRoomCallback extends CallbackTask
{
  final ChatListLoader owner;

  JoinRoomCallback(ChatListLoader owner)
  {
    this.owner = owner;
  }

  @Override
  public void doInBackground()
    throws SmackException.NoResponseException, XMPPException.XMPPErrorException, SmackException.NotConnectedException
  {
    if (this.owner.fragment.multiUserChat == null)
    {
      MultiUserChatManager manager = MultiUserChatManager.getInstanceFor(XmppTask.connection);
      // The room address is the topic id followed by the configured conference domain.
      MultiUserChat multiUserChat = manager.getMultiUserChat(this.owner.fragment.topicDetail.mId + ServerConfig.getConferenceDomain());
      this.owner.fragment.multiUserChat = multiUserChat;
    }
    // leave runs before each join, so a repeated call, from a retry or another first load, rejoins
    // the cached room afresh.
    this.owner.fragment.multiUserChat.leave();
    // join without fetching any room history
    DiscussionHistory history = new DiscussionHistory();
    history.setMaxChars(0);
    // The nickname is the current user's id, and the reply timeout is taken from the connection.
    this.owner.fragment.multiUserChat.join(String.valueOf(ToysApplication.getCurrentUserId()), null, history, XmppTask.connection.getPacketReplyTimeout());
    this.owner.fragment.multiUserChat.addMessageListener(this.owner.fragment);
  }

  @Override
  public void onError(Exception exception)
  {
    if (this.owner.fragment.getActivity() != null)
    {
      super.onError(exception);
      this.owner.fragment.progressView.setVisibility(View.GONE);
      this.owner.fragment.resultText.setVisibility(View.VISIBLE);
      this.owner.fragment.resultText.setText("加入群聊失败");
      // A tap reruns whichever callback is in fragment.emptyView at that moment.
      this.owner.fragment.resultText.setOnClickListener(new RetryJoinListener(this));
      ((ChatActivity)this.owner.fragment.getActivity()).emojiFrame.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onSuccess()
  {
    if (this.owner.fragment.getActivity() != null)
    {
      super.onSuccess();
      Logger.logDefaultError("成功了");
      this.owner.fragment.progressView.setVisibility(View.GONE);
      ((ChatActivity)this.owner.fragment.getActivity()).emojiFrame.setVisibility(View.VISIBLE);
    }
  }
}
