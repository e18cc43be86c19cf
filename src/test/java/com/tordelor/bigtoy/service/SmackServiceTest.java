/*
 * Checks that SmackService asks v1/pic.json for the logged-in user, stores the XMPP domain it gets
 * back, and replaces its XMPP connection when the network drops and returns. The test runs under
 * Robolectric against the local backend. setUp starts the backend, marks the device online and
 * logs in a new user for each test. The test keeps the first connection so it can compare it with
 * the one made after the reconnect.
 */
package com.tordelor.bigtoy.service;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.connection.XmppTask;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.util.ServerConfig;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SmackService takes the XMPP domain from v1/pic.json and reconnects when the network comes back (pushes: XmppTest). */
@RunWith(RobolectricTestRunner.class)
public class SmackServiceTest {
	UserInfo me;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		me = AppHost.login("link-a" + System.nanoTime() % 1000000);
	}

	/** The device loses its network and says so the way Android does. */
	static void offline() {
		Context app = RuntimeEnvironment.getApplication();
		// A null active network is how the app sees "offline". The broadcast tells receivers, and
		// idling the main looper runs them before the caller asserts.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void takesTheDomainFromPicThenReconnectsWhenTheNetworkComesBack() throws Exception {
		AppHost.serve(SmackService.class);
		// Waits for a pic.json request that carries this user's id, not just any request.
		AppHost.await(() -> Backend.lastRequest("v1/pic.json") != null
				&& Backend.lastRequest("v1/pic.json").getAsJsonObject().get("user_id").getAsLong() == me.mUserId);
		AppHost.await(() -> "staging.example".equals(AppPrefs.getXmppDomain()));
		assertEquals("@conference.staging.example", ServerConfig.getConferenceDomain());
		Robolectric.buildActivity(RootActivity_.class).setup();
		AppHost.awaitXmpp(me);
		XMPPTCPConnection first = XmppTask.connection;

		offline();
		assertEquals(0, ServerConfig.networkType);
		// Going offline alone must leave the connection object unchanged.
		assertTrue(first == XmppTask.connection);
		AppHost.online();
		assertEquals(2, ServerConfig.networkType);
		// Waits for the connection object to change first, then for it to finish logging in.
		AppHost.await(() -> XmppTask.connection != first);
		AppHost.awaitXmpp(me);
		assertNotSame(first, XmppTask.connection);
		assertTrue(!first.isConnected());
	}
}
