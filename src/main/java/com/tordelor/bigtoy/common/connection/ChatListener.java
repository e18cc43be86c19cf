/*
 * Hooks each chat that the Smack chat manager creates, whether opened locally or remotely, to a
 * new forwarder for its messages.
 */
package com.tordelor.bigtoy.common.connection;

import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManagerListener;

final class ChatListener implements ChatManagerListener {


    @Override
    public void chatCreated(Chat chat, boolean createdLocally) {
        chat.addMessageListener(new ChatMessageForwarder(this));
    }
}
