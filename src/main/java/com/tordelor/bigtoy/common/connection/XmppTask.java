/*
 * Base for StatsBus jobs that also owns the shared XMPP connection and the listener registry.
 * setConnected(true) rebuilds the connection for the current user, connects, logs in and attaches
 * a ChatListener, whose forwarders relay each incoming message body to every registered listener
 * on the main thread. runWhenAuthenticated connects first only when needed.
 */
package com.tordelor.bigtoy.common.connection;

import android.util.SparseArray;

import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.common.CallbackTask;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.util.ServerConfig;

import java.util.UUID;

import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException.AlreadyConnectedException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

public abstract class XmppTask implements Runnable {
    /**
     * Shared by all tasks and static helpers; set to null after each disconnect done through
     * setConnected.
     */
    public static XMPPTCPConnection connection = null;
    /**
     * Keyed by task id and read on the main thread by MessageDispatchTask.
     */
    public static SparseArray<MessageListener2> listeners = new SparseArray<MessageListener2>();
    protected int taskId;

    public static XmppTask createLoginTask() {
        return new LoginTask();
    }

    public static XmppTask createLogoutTask() {
        return new LogoutTask();
    }

    /**
     * Putting a second listener under the same id replaces the first.
     */
    public static void addListener(int taskId, MessageListener2 listener) {
        listeners.put(taskId, listener);
    }

    public static void removeListener(int taskId) {
        listeners.remove(taskId);
    }

    /**
     * Runs the task on the caller's thread; when not authenticated it reconnects first, and if
     * that throws, the task gets notifyError instead of run.
     */
    public static void runWhenAuthenticated(CallbackTask task) {
        if (connection != null && connection.isAuthenticated()) {
            task.run();
        } else {
            try {
                setConnected(true);
            } catch (Exception e) {
                task.notifyError(e);
                return;
            }
            task.run();
        }
    }

    public static synchronized void setConnected(boolean show) throws Exception {
        if (show) {
            try {
                if (connection != null) {
                    // Errors while closing the old connection are swallowed so a fresh one is
                    // still built.
                    connection.disconnect();
                    connection = null;
                }
            } catch (Exception e) {
            }
            XMPPTCPConnectionConfiguration.Builder builder = XMPPTCPConnectionConfiguration.builder();
            UserInfo user = ToysApplication.getCurrentUser();
            builder.setUsernameAndPassword(user.mUserId.toString(), user.mUserId + "YOUR_PASSWORD_SUFFIX");
            builder.setServiceName(ServerConfig.getHost());
            Logger.logDefaultError("test-------" + ServerConfig.getHost());
            builder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);
            // A random UUID without hyphens, 32 hex characters, gives each connection its own
            // resource.
            builder.setResource(UUID.randomUUID().toString().replace("-", ""));
            builder.setSendPresence(true);
            connection = new XMPPTCPConnection(builder.build());


            connection.connect();
            // login() needs the socket that connect() established, so this order must stay.
            connection.login();
            ChatManager chatManager = ChatManager.getInstanceFor(connection);
            chatManager.addChatListener(new ChatListener());
        } else {
            if (connection != null) {
                connection.disconnect();
                connection = null;
            }
        }
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
