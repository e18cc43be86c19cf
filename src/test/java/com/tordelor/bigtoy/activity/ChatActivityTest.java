package com.tordelor.bigtoy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.camera.PhotoWallActivity_;
import com.tordelor.bigtoy.model.ChatMessage;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group chat of a channel, with another member who acts through the backend. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	Topic tag;
	UserInfo me;
	long other;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		String n = "" + System.nanoTime() % 1000000;
		other = AppHost.newUser("room-b");
		me = AppHost.login("room-a" + n);
		JsonObject channel = AppHost.post("v1/tag.json", "{\"user_id\":" + other + ",\"tag\":\"改装" + n + "\"}").getAsJsonObject("tag");
		tag = new Topic(channel.get("tag_id").getAsLong(), channel.get("name").getAsString());
	}

	void otherPosts(String text) throws Exception {
		AppHost.post("v3/chat.json", "{\"user_id\":" + other + ",\"tag_id\":" + tag.mId + ",\"type\":0,\"content\":\"" + text + "\"}");
	}

	/** The channel page's group chat button starts the chat with these extras. */
	ChatActivity_ openRoom() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity_.class);
		intent.putExtra("tag", tag);
		intent.putExtra("is_from_tag", true);
		ChatActivity_ chat = Robolectric.buildActivity(ChatActivity_.class, intent).setup().visible().get();
		AppHost.await(() -> chat.emojiFrame.getVisibility() == View.VISIBLE);
		return chat;
	}

	static String texts(ChatActivity chat) {
		StringBuilder out = new StringBuilder();
		List<ChatMessage> items = chat.chatFragment.getChatAdapter().getItems();
		for (ChatMessage m : items)
			out.append(m.mContent).append('|');
		return out.toString();
	}

	/** The view a user sees at the screen point x, y under view: the last drawn visible one there. */
	static View seenAt(View view, int x, int y) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight())
			return null;
		for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
			View seen = seenAt(((ViewGroup) view).getChildAt(i), x, y);
			if (seen != null)
				return seen;
		}
		return view;
	}

	static boolean seen(View root, View view) {
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		return seenAt(root, at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2) == view;
	}

	@Test
	public void joinsTheRoomSendsAndReceivesThroughXmpp() throws Exception {
		otherPosts("大家好");
		ChatActivity_ chat = openRoom();
		assertEquals("大家好|", texts(chat));
		View root = chat.getWindow().getDecorView();
		AppHost.await(() -> AppHost.find(root, "大家好") != null && seen(root, AppHost.find(root, "大家好")));
		assertTrue(seen(root, chat.findViewById(R.id.emoji_edit_text)));
		FeedCommentTest.smileySwitchesToTheEmojiPanel(chat);
		assertEquals(tag.mId.longValue(), Backend.lastRequest("v3/chat_record.json").getAsJsonObject().get("tag_id").getAsLong());
		assertEquals(tag.mName, ((TextView) chat.findViewById(R.id.title_text)).getText().toString());

		((EditText) chat.findViewById(R.id.emoji_edit_text)).setText("我来了");
		chat.findViewById(R.id.send_btn).performClick();
		assertEquals("大家好|我来了|", texts(chat));
		AppHost.await(() -> Backend.lastRequest("v3/chat.json").toString().contains("我来了"));
		JsonObject sent = Backend.lastRequest("v3/chat.json").getAsJsonObject();
		assertEquals(me.mUserId.longValue(), sent.get("user_id").getAsLong());
		assertEquals(tag.mId.longValue(), sent.get("tag_id").getAsLong());

		otherPosts("欢迎");
		AppHost.await(() -> texts(chat).equals("大家好|我来了|欢迎|"));
		assertTrue(Backend.pushes().stream().anyMatch(p -> p.startsWith("groupchat " + tag.mId + " ") && p.contains("我来了")));
	}

	/** Picks a photo on the photo wall the chat opens, with "publish as feed" checked or not. */
	static void pickPhoto(ChatActivity_ chat, boolean asFeed) throws Exception {
		chat.findViewById(R.id.emoji_keyboard_img).performClick();
		Intent wall = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(PhotoWallActivity_.class.getName(), wall.getComponent().getClassName());
		assertTrue(wall.getBooleanExtra("is_feed", false));
		File photo = new File(chat.getCacheDir(), "room" + asFeed + ".png");
		ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
		ArrayList<MediaItem> picked = new ArrayList<>(List.of(new MediaItem(MediaItem.TYPE_PHOTO, photo.getPath())));
		shadowOf(chat).receiveResult(wall, 324, new Intent().putExtra("is_feed", asFeed).putExtra("path", picked));
	}

	@Test
	public void sendsAPhotoAndPublishesAnotherAsAFeedOfTheChannel() throws Exception {
		ChatActivity_ chat = openRoom();
		pickPhoto(chat, false);
		assertEquals(1, chat.chatFragment.getChatAdapter().getCount());
		AppHost.await(() -> Backend.lastRequest("v3/chat.json") != null
				&& Backend.lastRequest("v3/chat.json").toString().contains("\"user_id\":" + me.mUserId));
		JsonObject sent = Backend.lastRequest("v3/chat.json").getAsJsonObject();
		assertEquals(1, sent.get("type").getAsInt());
		JsonObject image = JsonParser.parseString(sent.get("content").getAsString()).getAsJsonObject();
		assertTrue(image.get("rURL").getAsString().startsWith("http://media.example/"));
		assertEquals(80, image.get("wd").getAsInt());

		pickPhoto(chat, true);
		assertEquals(2, chat.chatFragment.getChatAdapter().getCount());
		AppHost.await(() -> Backend.lastRequest("v3/share_feed.json") != null
				&& Backend.lastRequest("v3/share_feed.json").toString().contains("\"user_id\":" + me.mUserId));
		JsonObject feed = Backend.lastRequest("v1/publish.json").getAsJsonObject();
		assertEquals("[\"" + tag.mName + "\"]", feed.get("feed_tag").toString());
		JsonObject shared = Backend.lastRequest("v3/share_feed.json").getAsJsonObject();
		assertEquals(tag.mId.longValue(), shared.get("tag_id").getAsLong());
		long feedId = shared.get("feed_id").getAsLong();
		assertTrue(AppHost.post("v1/feeds.json", "{\"user_id\":" + me.mUserId + ",\"scene\":23,\"feed_id\":" + feedId + "}")
				.toString().contains("\"feed_id\":" + feedId));
	}

	@Test
	public void invitesAFriendThenLeavesTheRoom() throws Exception {
		AppHost.post("v1/follow.json", "{\"user_id\":" + other + ",\"obj_type\":0,\"obj_id\":" + me.mUserId + ",\"like\":true}");
		ChatActivity_ chat = openRoom();
		View bar = chat.findViewById(R.id.bottom_layout);
		chat.findViewById(R.id.title_icon_right).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());

		chat.findViewById(R.id.invite).performClick();
		Intent invite = shadowOf(chat).getNextStartedActivity();
		assertEquals(InviteOrShareToDwjFriendsActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals(102, invite.getIntExtra("type", 0));
		InviteOrShareToDwjFriendsActivity friends = Robolectric.buildActivity(InviteOrShareToDwjFriendsActivity.class, invite)
				.setup().visible().get();
		AppHost.await(() -> AppHost.screen(friends.getWindow().getDecorView()).contains("room-b"));
		View button = friends.findViewById(R.id.item_invite_tv);
		button.performClick();
		assertEquals(View.GONE, button.getVisibility());
		AppHost.await(() -> Backend.lastRequest("v3/invite.json") != null
				&& Backend.lastRequest("v3/invite.json").toString().contains("\"user_id\":" + me.mUserId));
		JsonObject sent = Backend.lastRequest("v3/invite.json").getAsJsonObject();
		assertEquals(other, sent.get("friend_id").getAsLong());
		assertEquals(tag.mId.longValue(), sent.get("tag_id").getAsLong());

		chat.findViewById(R.id.leave).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.dialog_right_btn).performClick();
		assertTrue(chat.isFinishing());
		AppHost.await(() -> Backend.lastRequest("v3/leave.json") != null
				&& Backend.lastRequest("v3/leave.json").toString().contains("\"user_id\":" + me.mUserId));
		assertEquals(tag.mId.longValue(), Backend.lastRequest("v3/leave.json").getAsJsonObject().get("tag_id").getAsLong());
	}

	@Test
	public void backClosesTheRoomAndGoesOffline() throws Exception {
		ActivityController<ChatActivity_> room = Robolectric.buildActivity(ChatActivity_.class,
				new Intent(RuntimeEnvironment.getApplication(), ChatActivity_.class).putExtra("tag", tag)).setup();
		ChatActivity_ chat = room.get();
		chat.findViewById(R.id.title_icon_right).performClick();
		chat.findViewById(R.id.goTag).performClick();
		Intent page = shadowOf(chat).getNextStartedActivity();
		assertEquals(FeedTagActivity_.class.getName(), page.getComponent().getClassName());
		assertEquals(tag.mId, ((Topic) page.getSerializableExtra("topic_detail")).mId);

		chat.findViewById(R.id.title_icon_left).performClick();
		assertTrue(chat.isFinishing());
		room.pause().stop().destroy();
		AppHost.await(() -> Backend.lastRequest("v3/offline.json") != null
				&& Backend.lastRequest("v3/offline.json").toString().contains("\"user_id\":" + me.mUserId));
		assertEquals(tag.mId.longValue(), Backend.lastRequest("v3/offline.json").getAsJsonObject().get("tag_id").getAsLong());
	}
}
