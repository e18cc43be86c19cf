/*
 * Calls notifyDataSetChanged on the chat fragment's adapter, on the looper given at construction,
 * for every message; the message's contents are never read.
 */
package com.tordelor.bigtoy.fragment.social;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ChatMessageHandler extends Handler
{
  final ChatFragment fragment;

  ChatMessageHandler(ChatFragment fragment, Looper looper)
  {
    super(looper);
    this.fragment = fragment;
  }

  @Override
  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    this.fragment.chatAdapter.notifyDataSetChanged();
  }
}
