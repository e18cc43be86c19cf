/*
 * Receives messages for one chat on Smack's thread and hands each one to the Android main thread
 * as a dispatch task.
 */
package com.tordelor.bigtoy.common.connection;

import android.os.Handler;
import android.os.Looper;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.packet.Message;

class ChatMessageForwarder implements ChatMessageListener {
    final ChatListener owner;

    ChatMessageForwarder(ChatListener owner) {
        this.owner = owner;
    }

    @Override
    public void processMessage(Chat chat, Message message) {
        // Posting through a main-looper Handler moves listener callbacks off the connection
        // thread, so listeners run on the UI thread.
        new Handler(Looper.getMainLooper()).post(new MessageDispatchTask(this, message));
    }
}
