/*
 * Delivers one message body to every listener registered in XmppTask, on the thread that runs it,
 * which is the main thread here.
 */
package com.tordelor.bigtoy.common.connection;

import org.jivesoftware.smack.packet.Message;

class MessageDispatchTask implements Runnable {
    final ChatMessageForwarder forwarder;
    final Message message;

    MessageDispatchTask(ChatMessageForwarder forwarder, Message message) {
        this.forwarder = forwarder;
        this.message = message;
    }

    @Override
    public void run() {
        for (int i = 0; i < XmppTask.listeners.size(); i++) {
            // getBody() is passed on unchanged, so a message with no body reaches listeners as
            // null.
            XmppTask.listeners.valueAt(i).onMessage(message.getBody());
        }
    }
}
