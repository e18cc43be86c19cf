/*
 * Robolectric tests that drive InviteOrShareToDwjFriendsActivity against the local backend started
 * through AppHost, checking both the row UI and what the backend received. setUp registers a
 * friend and logs in "me", who follows the friend, so the friend appears as a row in every test.
 * Each test opens the activity with an intent whose "type" extra the tests set to 101 for sharing
 * a feed or channel, 100 for inviting to a channel and 102 for inviting to its group chat. Each
 * test then clicks a row's button, waits until the friend's inbox or the group's chat record
 * contains the expected text, and reads Backend.lastRequest for the ids that were sent.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.UncheckedIOException;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a feed with in-app friends and groups, inviting friends to a channel and its group chat. */
@RunWith(RobolectricTestRunner.class)
public class InviteOrShareTest {
	UserInfo me;
	long friend;

	@Before
	public void setUp() throws Exception {
		AppHost.forgetDialogs();
		AppHost.startBackend();
		AppHost.online();
		// The friend is registered with a raw post so that only "me" ends up logged in; its id is
		// what the to_user_id of every share and invite request is checked against.
		friend = AppHost.post("v1/register_or_login.json", "{\"nick\":\"j23friend\",\"pass\":\"p\"}").get("userId").getAsLong();
		me = AppHost.login("j23me");
		// Me following the friend is what lets the friend appear in the activity's list.
		AppHost.follow(me.mUserId, 0, friend);
	}

	static InviteOrShareToDwjFriendsActivity open(Intent intent) {
		// visible() attaches the window, so the decor view can be searched for rows and clicks
		// reach the views.
		return Robolectric.buildActivity(InviteOrShareToDwjFriendsActivity.class, intent).setup().visible().get();
	}

	/** The action button of the list row that shows name. */
	static TextView button(View root, String name) throws Exception {
		// The row is found by its shown name, and its action button is the item_invite_tv inside
		// that row.
		return (TextView) FeedLikeTest.row(root, name).findViewById(R.id.item_invite_tv);
	}

	/** What the backend answers on path for data, as text. */
	static String ask(String path, String data) {
		// The IOException is wrapped unchecked so that ask can be called inside the condition
		// lambdas given to AppHost.await.
		try {
			return AppHost.post(path, data).toString();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static String inbox(long user) {
		// The whole messages answer is returned as text, so callers only look for a substring such
		// as the message tag.
		return ask("v1/messages.json", "{\"user_id\":" + user + "}");
	}

	@Test
	public void feedIsSharedWithAFriendAndAGroupFromTheShareDialog() throws Exception {
		long feed = AppHost.publish(me.mUserId, "j23群", "[{\"type\":\"content\",\"value\":\"look at this\"}]");
		// Publishing under the tag "j23群" gives the feed that tag, so the group id is read back as
		// the tag_id of the first feed_tag entry.
		long group = FeedLikeTest.feed(me.mUserId, feed).getAsJsonArray("feed_tag").get(0).getAsJsonObject().get("tag_id").getAsLong();
		// Posting a message from me into the group's chat is what lets the group appear in the
		// 分享到群聊 list later in this test.
		AppHost.post("v3/chat.json", "{\"user_id\":" + me.mUserId + ",\"tag_id\":" + group + ",\"content\":\"hi\"}");
		FeedDetailActivity_ detail = FeedDetailTest.open(feed, me.mUserId, 0);
		FeedShareTest.shareDialog(detail).findViewById(R.id.header_share_dwj_tv).performClick();
		Intent intent = shadowOf(detail).getNextStartedActivity();
		// The share dialog starts the activity with type 101, the same value the channel test
		// below passes by hand.
		assertEquals(101, intent.getIntExtra("type", 0));
		InviteOrShareToDwjFriendsActivity activity = open(intent);
		View root = activity.getWindow().getDecorView();

		TextView share = button(root, "j23friend");
		assertEquals("分享", share.getText().toString());
		share.performClick();
		// A shared row keeps its place: its button is hidden and the item_invited_tv beside it in
		// the same parent reads 已分享.
		assertEquals(View.GONE, share.getVisibility());
		assertEquals("已分享", ((TextView) ((View) share.getParent()).findViewById(R.id.item_invited_tv)).getText().toString());
		// The share request completes asynchronously, so the check polls the friend's inbox until
		// the [分享动态] message arrives.
		AppHost.await(() -> inbox(friend).contains("[分享动态]"));
		JsonObject sent = Backend.lastRequest("v3/shareFeedToSingle.json").getAsJsonObject();
		assertEquals(friend, sent.get("to_user_id").getAsLong());
		assertEquals(feed, sent.get("feed_id").getAsLong());

		// Switching to the group list reuses the same activity; the groups are matched by name
		// just like friends.
		AppHost.find(root, "分享到群聊").performClick();
		button(root, "j23群").performClick();
		String record = "{\"user_id\":" + me.mUserId + ",\"tag_id\":" + group + "}";
		// A feed shared into a group shows up in that group's chat record with the feed's content
		// text.
		AppHost.await(() -> ask("v3/chat_record.json", record).contains("look at this"));
		assertEquals(feed, Backend.lastRequest("v3/share_feed.json").getAsJsonObject().get("feed_id").getAsLong());
	}

	@Test
	public void friendsAreInvitedToAChannelAndItsGroupChat() throws Exception {
		// A second user follows me, which puts them in the list alongside the friend.
		long fan = AppHost.post("v1/register_or_login.json", "{\"nick\":\"j23fan\",\"pass\":\"p\"}").get("userId").getAsLong();
		AppHost.follow(fan, 0, me.mUserId);
		Topic topic = new Topic();
		topic.mId = 5L;
		topic.mName = "模型收藏";
		// The fan also follows channel 5, so their row shows 已关注 instead of an invite button.
		AppHost.follow(fan, 1, topic.mId);
		Intent intent = new Intent(ToysApplication.instance, InviteOrShareToDwjFriendsActivity.class);
		intent.putExtra("data", topic);
		intent.putExtra("need_header", true);
		intent.putExtra("type", 100);
		View root = open(intent).getWindow().getDecorView();

		// Rows load asynchronously, so the test waits for the fan's name before asserting
		// anything.
		AppHost.await(() -> AppHost.find(root, "j23fan") != null);
		assertEquals("已关注", ((TextView) FeedLikeTest.row(root, "j23fan").findViewById(R.id.item_invited_tv)).getText().toString());
		assertEquals("模型收藏", ((TextView) root.findViewById(R.id.header_title_tv)).getText().toString());
		button(root, "j23friend").performClick();
		AppHost.await(() -> inbox(friend).contains("#模型收藏"));
		assertEquals(friend, Backend.lastRequest("v3/invite_friend.json").getAsJsonObject().get("to_user_id").getAsLong());

		// The same intent is reused with the topic extra unchanged; only the header flag and type
		// change, which switches the activity to inviting to the channel's group chat.
		intent.putExtra("need_header", false);
		intent.putExtra("type", 102);
		View chat = open(intent).getWindow().getDecorView();
		button(chat, "j23friend").performClick();
		AppHost.await(() -> inbox(friend).contains("邀请你加入模型收藏群聊"));
		// The group chat invite carries the channel's own id, 5, as its tag_id.
		assertEquals(5, Backend.lastRequest("v3/invite.json").getAsJsonObject().get("tag_id").getAsLong());
	}

	@Test
	public void channelIsSharedWithAFriendAndAGroup() throws Exception {
		// Chatting in group 6 lists it among my groups, where the backend names it 改装.
		AppHost.post("v3/chat.json", "{\"user_id\":" + me.mUserId + ",\"tag_id\":6,\"content\":\"hi\"}");
		Topic topic = new Topic();
		topic.mId = 7L;
		topic.mName = "周末晒车";
		Intent intent = new Intent(ToysApplication.instance, InviteOrShareToDwjFriendsActivity.class);
		intent.putExtra("data", topic);
		intent.putExtra("need_header", false);
		intent.putExtra("type", 101);
		View root = open(intent).getWindow().getDecorView();

		button(root, "j23friend").performClick();
		AppHost.await(() -> inbox(friend).contains("[分享频道]"));
		// Sharing a channel sends the channel id, 7, as share_tag_id.
		assertEquals(7, Backend.lastRequest("v3/shareTagToSingle.json").getAsJsonObject().get("share_tag_id").getAsLong());

		AppHost.find(root, "分享到群聊").performClick();
		button(root, "改装").performClick();
		String record = "{\"user_id\":" + me.mUserId + ",\"tag_id\":6}";
		// The group share lands in group 6's chat record as an entry whose object_name is the
		// channel name.
		AppHost.await(() -> ask("v3/chat_record.json", record).contains("\"object_name\":\"周末晒车\""));
	}
}
