/*
 * Robolectric tests of the message center on the root's second tab. A second user acts through the
 * backend's JSON endpoints via AppHost.post, and each action produces a message row and an XMPP
 * push. An XmppTask listener counts those pushes in pushes. Since a push reloads the list, each
 * test waits for the expected count, row count and an idle pager before it acts. openMessages
 * builds the root, waits for the XMPP login and opens the tab. The row, rows and click helpers
 * convert data indexes to adapter positions by skipping header views.
 */
package com.tordelor.bigtoy.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.ChatActivity_;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.activity.IMActivity_;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.common.connection.XmppTask;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model2.Message2;
import com.tordelor.bigtoy.service.SmackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message center, tab 1 of the root screen, fed by another user acting through the backend. */
@RunWith(RobolectricTestRunner.class)
public class SocialFragmentTest {
	UserInfo me;
	long other;
	RootActivity_ root;
	View dot, tab;
	SocialFragment social;
	/** Pushes the app has received: a push reloads the list and lights the dot, so a step waits for them before it acts. */
	int[] pushes = new int[1];

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		AppHost.serve(SmackService.class);
		// nanoTime mod 1000000 makes the login name of this run's user unique.
		String n = "" + System.nanoTime() % 1000000;
		other = AppHost.newUser("msg-b");
		me = AppHost.login("msg-a" + n);
		// Key 1 registers a listener that only counts bodies.
		XmppTask.addListener(1, body -> pushes[0]++);
	}

	void otherSays(String text) throws Exception {
		// The JSON is built by concatenation, so text must not contain a quote or backslash.
		AppHost.post("v1/send_dialog.json", "{\"user_id\":" + other + ",\"to_user_id\":" + me.mUserId + ",\"content\":\"" + text + "\"}");
	}

	/** The root screen, connected to XMPP, with the message tab opened; returns the message list. */
	ListView openMessages() throws Exception {
		// visible() lets clicks and layout work on the root's views.
		root = Robolectric.buildActivity(RootActivity_.class).setup().visible().get();
		dot = root.findViewById(R.id.root_communicate_point);
		// Pushes are only received once XMPP is logged in as me, so the test waits for that.
		AppHost.awaitXmpp(me);
		((ViewGroup) root.findViewById(R.id.root_bottom)).getChildAt(1).performClick();
		// Idling the main looper commits the tab's fragment transaction before the fragments are
		// searched.
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment fragment : root.getSupportFragmentManager().getFragments())
			if (fragment instanceof SocialFragment)
				tab = (social = (SocialFragment) fragment).getView();
		// The pull-to-refresh widget wraps the actual ListView.
		return ((PullToRefreshListView) tab.findViewById(R.id.refrash_list)).getRefreshableView();
	}

	static Message2 row(ListView list, int i) {
		// i is a data index. With one header view, i = 0 reads adapter position 1.
		return (Message2) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
	}

	static int rows(ListView list) {
		// A list with no adapter counts as empty. Otherwise headers and footers are removed, so 22
		// items with one header and one footer give 20 rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static void click(ListView list, int i) {
		int position = list.getHeaderViewsCount() + i;
		// Builds the row's view without a recycled one and clicks it at the adapter position, with
		// id 0.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	@Test
	public void listsAConversationOpensItMarksItReadAndReloadsOnPush() throws Exception {
		otherSays("你好");
		ListView list = openMessages();
		// The message sent before the login arrives as the one push once XMPP connects.
		AppHost.await(() -> pushes[0] == 1 && dot.getVisibility() == View.VISIBLE && rows(list) == 1 && !social.pager.loading);
		Message2 message = row(list, 0);
		// Type 6 is the private-message row, and status 0 is unread.
		assertEquals(6, message.mType);
		assertEquals(0, message.mStatus);
		assertTrue(AppHost.screen(root.getWindow().getDecorView()).contains("\"私信：你好\""));

		click(list, 0);
		Intent chat = shadowOf(root).getNextStartedActivity();
		assertEquals(IMActivity_.class.getName(), chat.getComponent().getClassName());
		assertEquals("private", chat.getStringExtra("type"));
		assertEquals(other, ((UserInfo) chat.getSerializableExtra("targetUserInfo")).mUserId.longValue());
		// Opening the conversation marks the row read and clears the dot once the read request
		// completes.
		AppHost.await(() -> row(list, 0).mStatus == 1 && dot.getVisibility() == View.GONE);
		assertEquals(message.mId.longValue(), Backend.lastRequest("v1/read_it.json").getAsJsonObject().get("message_id").getAsLong());

		otherSays("还在吗");
		// A new message from the same user updates the single row in place, with the new text and
		// unread again.
		AppHost.await(() -> rows(list) == 1 && "还在吗".equals(row(list, 0).mMessage) && row(list, 0).mStatus == 0);
		assertEquals(View.VISIBLE, dot.getVisibility());
	}

	@Test
	public void opensEachKindOfRowInItsScreenAndMarksAllRead() throws Exception {
		otherSays("你好");
		long feed = AppHost.post("v1/publish.json", "{\"user_id\":" + me.mUserId
				+ ",\"main\":[{\"type\":\"content\",\"value\":\"我的车\"}]}").get("feed_id").getAsLong();
		AppHost.post("v1/comment.json", "{\"user_id\":" + other + ",\"feed_id\":" + feed + ",\"content\":\"真漂亮\"}");
		AppHost.post("v3/invite.json", "{\"user_id\":" + other + ",\"friend_id\":" + me.mUserId + ",\"tag_id\":5}");
		ListView list = openMessages();
		// Three actions give three pushes and three rows.
		AppHost.await(() -> pushes[0] == 3 && rows(list) == 3 && !social.pager.loading);
		// The invite, posted last, is row 0 and the comment is row 1, so rows appear in reverse
		// order of posting.
		assertEquals(8, row(list, 0).mType);
		assertEquals(1, row(list, 1).mType);

		click(list, 0);
		// The row's status changes on the click itself, before the read request is sent.
		assertEquals(1, row(list, 0).mStatus);
		Intent room = shadowOf(root).getNextStartedActivity();
		assertEquals(ChatActivity_.class.getName(), room.getComponent().getClassName());
		Topic tag = (Topic) room.getSerializableExtra("tag");
		// Tag id 5 comes from the invite, and the name comes from the backend's channel.
		assertEquals(5L, tag.mId.longValue());
		assertEquals("模型收藏", tag.mName);
		AppHost.await(() -> Backend.lastRequest("v1/read_it.json") != null
				&& Backend.lastRequest("v1/read_it.json").getAsJsonObject().get("message_id").getAsLong() == row(list, 0).mId);

		click(list, 1);
		Intent comments = shadowOf(root).getNextStartedActivity();
		assertEquals(IMActivity_.class.getName(), comments.getComponent().getClassName());
		assertEquals("comment", comments.getStringExtra("type"));
		assertEquals(feed, comments.getLongExtra("feedId", 0));
		AppHost.await(() -> row(list, 1).mStatus == 1);
		// The comment row's read request names the commenting user as to_id.
		assertEquals(other, Backend.lastRequest("v1/read_it.json").getAsJsonObject().get("to_id").getAsLong());
		// The dot stays on because the private message in row 2 is still unread.
		assertEquals(View.VISIBLE, dot.getVisibility());

		View settings = tab.findViewById(R.id.communicate_setting_layout);
		assertEquals(View.GONE, settings.getVisibility());
		// The right title icon shows the settings panel, and "all read" hides it again.
		tab.findViewById(R.id.title_icon_right).performClick();
		assertEquals(View.VISIBLE, settings.getVisibility());
		tab.findViewById(R.id.btn_set_all_read).performClick();
		assertEquals(View.GONE, settings.getVisibility());
		AppHost.await(() -> dot.getVisibility() == View.GONE && row(list, 2).mStatus == 1);
		assertEquals(me.mUserId.longValue(), Backend.lastRequest("v1/read_all.json").getAsJsonObject().get("user_id").getAsLong());
		// The backend itself must report nothing unread after read_all.
		assertEquals("{\"unread\":false,\"status\":0}", AppHost.post("v1/un_read.json", "{\"user_id\":" + me.mUserId + "}").toString());
	}

	/** Tapping a feed row opens the detail of that feed. */
	@Test
	public void opensTheFeedOfAFeedRow() throws Exception {
		long feed = AppHost.post("v1/publish.json", "{\"user_id\":" + me.mUserId
				+ ",\"main\":[{\"type\":\"content\",\"value\":\"我的车\"}]}").get("feed_id").getAsLong();
		AppHost.post("v1/comment.json", "{\"user_id\":" + other + ",\"feed_id\":" + feed + ",\"content\":\"真漂亮\"}");
		ListView list = openMessages();
		AppHost.await(() -> pushes[0] == 1 && rows(list) == 1 && !social.pager.loading);
		// The backend writes no feed rows (type 3), so its comment row, which has the same user and feed, stands in.
		row(list, 0).mType = 3;
		social.adapter.notifyDataSetChanged();

		click(list, 0);
		// The detail start is read from the application's queue, not the root activity's.
		Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FeedDetailActivity_.class.getName(), detail.getComponent().getClassName());
		assertEquals(feed, detail.getLongExtra("feed_id", 0));
	}

	@Test
	public void loadsTheNextPageWhenScrolledNearItsEnd() throws Exception {
		// 21 liked posts give 21 like rows, one more than the first page holds.
		for (int i = 0; i < 21; i++) {
			long feed = AppHost.post("v1/publish.json", "{\"user_id\":" + me.mUserId
					+ ",\"main\":[{\"type\":\"content\",\"value\":\"第" + i + "辆\"}]}").get("feed_id").getAsLong();
			AppHost.post("v1/like.json", "{\"user_id\":" + other + ",\"obj_id\":" + feed + ",\"like\":true}");
		}
		ListView list = openMessages();
		// The first page shows 20 rows while all 21 pushes have arrived.
		AppHost.await(() -> pushes[0] == 21 && rows(list) == 20 && !social.pager.loading);
		// Selecting row 12, within 8 of the end, triggers the next page.
		list.setSelection(20 - 8);
		AppHost.await(() -> rows(list) == 21);
		// The second page starts at offset 20, and its single row is the like, type 4.
		assertEquals(20, Backend.lastRequest("v1/messages.json").getAsJsonObject().get("start").getAsInt());
		assertEquals(4, row(list, 20).mType);
	}
}
