/*
 * Exercises the comment conversation in IMActivity_ against the local backend. setUp registers a
 * second user directly through the backend, logs the app in as the first user, publishes two
 * feeds, and has the second user comment once on each. The tests open the conversation on the
 * newer feed and step between feeds with the prev and next buttons. They check the adapter's
 * messages, which buttons are visible, the reply request and, with the XMPP service running, the
 * events the backend pushes while the page is open. texts flattens the adapter into one string, so
 * a whole list is compared in one check.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.fragment.social.IMFragment_;
import com.tordelor.bigtoy.model.ChatMessage2;
import com.tordelor.bigtoy.model.CommentType;
import com.tordelor.bigtoy.model.MessageStatus;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.service.SmackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The public conversation under my feeds with a user who comments on them through the backend. */
@RunWith(RobolectricTestRunner.class)
public class CommentConversationTest {
	/**
	 * me is the signed-in user whose feeds are shown; other is the user who comments on them.
	 */
	UserInfo me, other;
	/**
	 * The ids of the two feeds, in publish order; prev steps from newer to older.
	 */
	long older, newer;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		// A suffix of nanoTime modulo 1000000 pairs the two nicks per run, e.g. "cm-a123456" and
		// "cm-b123456".
		String n = "" + System.nanoTime() % 1000000;
		other = new UserInfo();
		other.mNickName = "cm-b" + n;
		// other is registered by a plain request to the backend; the app signs in only afterwards,
		// as me.
		other.mUserId = AppHost.post("v1/register_or_login.json", "{\"nick\":\"" + other.mNickName + "\",\"pass\":\"p\"}")
				.get("userId").getAsLong();
		me = AppHost.login("cm-a" + n);
		older = publish("旧车");
		newer = publish("新车");
		otherComments(older, "旧的也好看");
		otherComments(newer, "真漂亮");
	}

	long publish(String text) throws Exception {
		// Returns the feed_id from the backend's reply.
		return AppHost.post("v1/publish.json", "{\"user_id\":" + me.mUserId + ",\"main\":[{\"type\":\"content\",\"value\":\""
				+ text + "\"}]}").get("feed_id").getAsLong();
	}

	void otherComments(long feed, String text) throws Exception {
		AppHost.post("v1/comment.json", "{\"user_id\":" + other.mUserId + ",\"feed_id\":" + feed + ",\"content\":\"" + text + "\"}");
	}

	/** The message center opens a comment row with these extras. */
	IMActivity_ openConversation(long feed) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMActivity_.class);
		intent.putExtra("targetUserInfo", other);
		intent.putExtra("currentUserInfo", me);
		intent.putExtra("type", "comment");
		intent.putExtra("feedId", feed);
		// visible() attaches the window, so the fragment's views are laid out before the checks
		// read them.
		return Robolectric.buildActivity(IMActivity_.class, intent).setup().visible().get();
	}

	static String texts(IMFragment_ page) {
		StringBuilder out = new StringBuilder();
		// With no adapter yet the result is "", so await can poll before the page has loaded; "a"
		// then "b" gives "a|b|".
		List<ChatMessage2> items = page.getAdapter() == null ? List.of() : page.getAdapter().getItems();
		for (ChatMessage2 m : items)
			out.append(m.mContent).append('|');
		return out.toString();
	}

	/** Runs the main looper one task at a time until the text shows, so the next step comes on the first frame that shows it. */
	static void untilShown(View root, String text) throws InterruptedException {
		// Polls for at most 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (!AppHost.screen(root).contains(text)) {
			// Queued main-looper work runs one task per pass; only when the looper is idle does
			// the loop sleep 5 ms, letting backend threads post more work.
			if (!shadowOf(Looper.getMainLooper()).isIdle())
				shadowOf(Looper.getMainLooper()).runOneTask();
			else if (System.currentTimeMillis() < end)
				Thread.sleep(5);
			else
				throw new AssertionError(text + " not shown in 10 s");
		}
	}

	@Test
	public void showsTheFeedWithItsCommentsAndSendsAReply() throws Exception {
		IMActivity_ im = openConversation(newer);
		IMFragment_ page = im.fragments[0];
		// Only other's comment on the newer feed is in the list.
		AppHost.await(() -> texts(page).equals("真漂亮|"));
		assertEquals(newer, page.getCurrentFeed().mFeedId.longValue());
		// The dialog request names other as to_id.
		assertEquals(other.mUserId.longValue(), Backend.lastRequest("v1/dialog_of_feed.json").getAsJsonObject().get("to_id").getAsLong());
		// On the newest feed only the prev button is visible.
		assertEquals(View.VISIBLE, page.getView().findViewById(R.id.prev_feed_btn).getVisibility());
		assertEquals(View.INVISIBLE, page.getView().findViewById(R.id.next_feed_btn).getVisibility());
		assertTrue(AppHost.screen(page.getView()).contains("\"新车\""));

		// Back from the previous feed, the reply comes as soon as the comment shows: the list has just measured its rows.
		page.getView().findViewById(R.id.prev_feed_btn).performClick();
		AppHost.await(() -> texts(page).equals("旧的也好看|"));
		page.getView().findViewById(R.id.next_feed_btn).performClick();
		untilShown(page.getView(), "\"真漂亮\"");
		((EditText) im.findViewById(R.id.emoji_edit_text)).setText("谢谢");
		im.findViewById(R.id.send_btn).performClick();
		// The reply is held by reference and takes slot 1, after other's comment, so await can
		// watch its status change.
		ChatMessage2 reply = page.getAdapter().getItems().get(1);
		AppHost.await(() -> reply.status == MessageStatus.IMSendSuccess);
		JsonObject sent = Backend.lastRequest("v1/comment.json").getAsJsonObject();
		assertEquals(newer, sent.get("feed_id").getAsLong());
		// The reply is sent as me (owner_id) and addressed to other (to_user_id).
		assertEquals(me.mUserId.longValue(), sent.get("owner_id").getAsLong());
		assertEquals(other.mUserId.longValue(), sent.get("to_user_id").getAsLong());
		assertEquals("谢谢", sent.get("content").getAsString());
		AppHost.await(() -> AppHost.screen(page.getView()).contains("\"谢谢\""));

		// Tapping the feed header opens the feed's detail screen.
		page.getView().findViewById(R.id.feed_info_detail_layout).performClick();
		Intent detail = shadowOf(im).getNextStartedActivity();
		assertEquals(FeedDetailActivity_.class.getName(), detail.getComponent().getClassName());
		assertEquals(newer, detail.getLongExtra("feed_id", 0));
	}

	@Test
	public void stepsToThePreviousFeedAndAppendsPushedEvents() throws Exception {
		// The XMPP service and RootActivity_ come up, and me's session is connected, before the
		// conversation opens; the pushed events below come through that session.
		AppHost.serve(SmackService.class);
		Robolectric.buildActivity(RootActivity_.class).setup();
		AppHost.awaitXmpp(me);
		IMActivity_ im = openConversation(newer);
		IMFragment_ page = im.fragments[0];
		AppHost.await(() -> texts(page).equals("真漂亮|"));

		page.getView().findViewById(R.id.prev_feed_btn).performClick();
		AppHost.await(() -> texts(page).equals("旧的也好看|"));
		assertEquals(older, page.getCurrentFeed().mFeedId.longValue());
		View prev = page.getView().findViewById(R.id.prev_feed_btn), next = page.getView().findViewById(R.id.next_feed_btn);
		// The older feed is the oldest, so prev hides and next shows.
		assertEquals(View.INVISIBLE, prev.getVisibility());
		assertEquals(View.VISIBLE, next.getVisibility());

		// The comment on newer must not join the list shown for older; the comment and like on
		// older are appended, bringing it to 3 items.
		otherComments(newer, "别的帖子");
		otherComments(older, "还是旧的好");
		AppHost.post("v1/like.json", "{\"user_id\":" + other.mUserId + ",\"obj_id\":" + older + ",\"like\":true}");
		AppHost.await(() -> page.getAdapter().getCount() == 3);
		assertEquals("还是旧的好", page.getAdapter().getItems().get(1).mContent);
		assertEquals(CommentType.IMCommentOther, page.getAdapter().getItems().get(1).msgType);
		assertEquals(CommentType.IMLikeFeedOther, page.getAdapter().getItems().get(2).msgType);

		next.performClick();
		// Back on newer, the comment posted while it was not shown is listed too.
		AppHost.await(() -> texts(page).equals("真漂亮|别的帖子|"));
		assertEquals(View.VISIBLE, prev.getVisibility());
		assertEquals(View.INVISIBLE, next.getVisibility());
	}
}
