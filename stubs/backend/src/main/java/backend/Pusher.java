// Stand-in for the app's backend: where it hands accounts and pushes to the XMPP server (no-op when XMPP is off).
package backend;

public interface Pusher {
	default void register(long userId) throws Exception {
	}

	default void chat(long userId, String body) {
	}

	default void groupchat(long tagId, String body) {
	}

	default void join(long tagId) {
	}

	default void close() {
	}
}
