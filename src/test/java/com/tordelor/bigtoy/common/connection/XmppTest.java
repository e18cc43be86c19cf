/*
 * Robolectric tests of the app's XMPP path, run against the in-process backend that AppHost
 * starts. setUp logs in two fresh users, ann last, so she is the app's current user. Each test has
 * the backend send a message and then waits for the app to show it. In the first test the message
 * arrives through a listener on XmppTask; in the second it arrives in the chat room's adapter.
 * XmppTask keeps its connection and listeners in static fields that outlive a test, so tearDown
 * clears them.
 */
package com.tordelor.bigtoy.common.connection;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.ChatActivity_;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.content.request.ChatRequest;
import com.tordelor.bigtoy.content.request.CommentPostRequest;
import com.tordelor.bigtoy.content.request.TagRequest;
import com.tordelor.bigtoy.fragment.social.ChatFragment;
import com.tordelor.bigtoy.model.ChatMessage;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model2.TagResponse;
import com.tordelor.bigtoy.service.SmackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static com.tordelor.bigtoy.AppHost.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's own XMPP connection to prosody, and what the backend stand-in pushes through it. */
@RunWith(RobolectricTestRunner.class)
public class XmppTest {
	String tag;
	UserInfo ann, bob;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		// nanoTime mod 100000 gives at most five digits, for example 8123456789 becomes
		// "j7x56789". The tag makes user names and message text specific to this run, so
		// assertions can pick out this run's messages.
		tag = "j7x" + System.nanoTime() % 100000;
		bob = AppHost.login(tag + "bob");
		ann = AppHost.login(tag + "ann");
	}

	@After
	public void tearDown() throws Exception {
		XmppTask.setConnected(false);
		XmppTask.listeners.clear();
	}

	@Test
	public void rootBindsSmackServiceWhichLogsInAndAPrivateMessageReachesTheListeners() throws Exception {
		List<String> bodies = new ArrayList<>();
		// The listener is added before the service starts, so a push delivered right after login
		// still reaches bodies.
		XmppTask.addListener(7, bodies::add);
		AppHost.serve(SmackService.class);
		ActivityController<RootActivity_> home = Robolectric.buildActivity(RootActivity_.class).setup();
		RootActivity_ root = home.get();
		// Login happens asynchronously after the root binds the service, so the test polls until
		// the connection is authenticated.
		AppHost.await(() -> XmppTask.connection != null && XmppTask.connection.isAuthenticated());
		// The JID check below runs after this background and foreground cycle, so the login must
		// last through it.
		home.pause().stop().restart().start().resume(); // Home, then back to the app
		// getUser gives the full JID with a resource after "/". Keeping only the part before it
		// leaves the bare JID, for example "5@host/Smack" becomes "5@host".
		assertEquals(ann.mUserId + "@staging.example", XmppTask.connection.getUser().split("/")[0]);
		// The request is built while bob is the current user, and the assertions below expect bob
		// as the sender. ann is restored before the call so the app's session stays hers.
		ToysApplication.userInfo = bob;
		CommentPostRequest dm = new CommentPostRequest();
		dm.mToUserId = ann.mUserId;
		dm.mContent = "hello " + tag;
		ToysApplication.userInfo = ann;
		call(c -> RemoteApi.sendDialog(c, dm, 0));
		// prosody keeps messages for absent users: earlier runs' pushes to the same id may come first
		AppHost.await(() -> bodies.stream().anyMatch(b -> b.contains(tag)));
		// The first body that contains this run's tag is parsed as a JSON object. Bodies pushed to
		// the same id in earlier runs are skipped.
		JsonObject body = JsonParser.parseString(bodies.stream().filter(b -> b.contains(tag)).findFirst().get()).getAsJsonObject();
		assertEquals("PRIVATE_MSG", body.get("type").getAsString());
		assertEquals((long) bob.mUserId, body.get("fromUserId").getAsLong());
		assertEquals((long) ann.mUserId, body.get("toUserId").getAsLong());
		// The push must also light the unread dot on the root screen.
		assertEquals(View.VISIBLE, root.findViewById(R.id.root_communicate_point).getVisibility());
	}

	@Test
	public void groupChatJoinConnectsAndReceivesARoomMessage() throws Exception {
		TagRequest byName = new TagRequest();
		// The channel name carries the run tag, so each run looks up its own topic.
		byName.tag = tag + "群";
		Topic topic = ((TagResponse) call(c -> RemoteApi.tag(c, byName, 0))).tag;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity_.class).putExtra("tag", topic);
		ChatActivity_ chat = Robolectric.buildActivity(ChatActivity_.class, intent).setup().get();
		// The emoji frame becoming visible is the sign the chat screen waits for before checking
		// the connection.
		AppHost.await(() -> chat.emojiFrame.getVisibility() == View.VISIBLE);
		assertTrue(XmppTask.connection.isAuthenticated());
		assertEquals(ann.mUserId + "@staging.example", XmppTask.connection.getUser().split("/")[0]);

		ToysApplication.userInfo = bob;
		ChatRequest say = new ChatRequest();
		say.mTagId = topic.mId;
		say.mContent = "room " + tag;
		ToysApplication.userInfo = ann;
		call(c -> RemoteApi.chat(c, say, 0));
		// The chat list lives in the fragment hosted in R.id.frame.
		ChatFragment fragment = (ChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.frame);
		AppHost.await(() -> said(fragment, "room " + tag) != null);
		assertEquals(bob.mUserId, said(fragment, "room " + tag).mUserId);
	}

	/**
	 * Scans the adapter from the top and returns the first message whose content equals content,
	 * or null if none does. Calling equals on content means a row with null mContent never throws.
	 */
	static ChatMessage said(ChatFragment fragment, String content) {
		for (int i = 0; i < fragment.getChatAdapter().getCount(); i++)
			if (content.equals(((ChatMessage) fragment.getChatAdapter().getItem(i)).mContent))
				return (ChatMessage) fragment.getChatAdapter().getItem(i);
		return null;
	}
}
