// Stand-in for the app's backend: creates XMPP accounts in band and pushes events through a bot account (Smack 4.1).
package backend;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.XMPPError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;

public class XmppPusher implements Pusher {
	interface Task {
		void run() throws Exception;
	}

	final String domain, host, suffix;
	final int port;
	final XMPPTCPConnection bot;
	final ExecutorService queue = Executors.newSingleThreadExecutor();

	XmppPusher(String domain, String host, int port, String suffix) throws Exception {
		this.domain = domain;
		this.host = host;
		this.port = port;
		this.suffix = suffix;
		bot = connect();
		create(bot, "bot");
		bot.login("bot", "bot" + suffix);
	}

	XMPPTCPConnection connect() throws Exception {
		XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
				.setServiceName(domain).setHost(host).setPort(port).setResource("backend" + ProcessHandle.current().pid())
				.setSecurityMode(ConnectionConfiguration.SecurityMode.required).build());
		c.connect();
		return c;
	}

	void create(XMPPTCPConnection c, String user) throws Exception {
		try {
			AccountManager.getInstance(c).createAccount(user, user + suffix);
		} catch (XMPPException.XMPPErrorException e) {
			if (e.getXMPPError().getCondition() != XMPPError.Condition.conflict)
				throw e;
		}
	}

	@Override
	public void register(long userId) throws Exception {
		XMPPTCPConnection c = connect();
		try {
			create(c, String.valueOf(userId));
		} finally {
			c.disconnect();
		}
	}

	@Override
	public void chat(long userId, String body) {
		later(() -> {
			Message m = new Message(userId + "@" + domain, Message.Type.chat);
			m.setBody(body);
			bot.sendStanza(m);
		});
	}

	@Override
	public void groupchat(long tagId, String body) {
		later(() -> room(tagId).sendMessage(body));
	}

	@Override
	public void join(long tagId) {
		later(() -> room(tagId));
	}

	MultiUserChat room(long tagId) throws Exception {
		MultiUserChat muc = MultiUserChatManager.getInstanceFor(bot).getMultiUserChat(tagId + "@conference." + domain);
		if (!muc.isJoined()) {
			DiscussionHistory history = new DiscussionHistory();
			history.setMaxChars(0);
			muc.join("server", null, history, bot.getPacketReplyTimeout());
		}
		return muc;
	}

	void later(Task task) {
		queue.execute(() -> {
			try {
				task.run();
			} catch (Exception e) {
				System.out.println("xmpp push failed: " + e);
			}
		});
	}

	@Override
	public void close() {
		queue.shutdown();
		try {
			queue.awaitTermination(5, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
		}
		bot.disconnect();
	}
}
