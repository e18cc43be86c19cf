/*
 * Tests the channel screen for topic 6. setUp seeds the backend with a tagged post holding a text
 * block and an image block, a chat message in tag 6, and a second user whose follow of tag 6 is
 * set to like=false. open() launches FeedTagActivity_ with the topic and waits until loading ends
 * and the pager has an adapter; every test starts from there. The chat badge is driven by
 * advancing the main looper 15 seconds at a time, and AppHost.unreachable is always reset in a
 * finally block so that a failed wait cannot leave the network down for the rest of the test.
 */
package com.tordelor.bigtoy.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.login.LoginActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.service.publish.PublishService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedTagActivityTest {
	/**
	 * The image URL used in the seeded post, and the prefix the row's image tag is checked
	 * against.
	 */
	static final String PHOTO = "http://cdn.example/seed-banner-1.jpg";

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		UserInfo poster = AppHost.login("j15poster");
		AppHost.post("v1/publish.json", "{\"user_id\":" + poster.mUserId
				+ ",\"main\":[{\"type\":\"content\",\"value\":\"周末一起改\"},{\"type\":\"image\",\"value\":\"" + PHOTO
				+ "\",\"width\":320,\"height\":180}],\"feed_tag\":[\"改装\"]}"); // text first, as the app's editor sends it
		// A chat message in tag 6, so the channel's chat count polled later is above zero.
		AppHost.post("v3/chat.json", "{\"user_id\":" + poster.mUserId + ",\"tag_id\":6,\"type\":0,\"content\":\"有人在吗\"}");
		UserInfo user = AppHost.login("j15reader");
		// like=false leaves the reader not following, so the title's follow text starts out
		// visible.
		AppHost.post("v1/follow.json", "{\"user_id\":" + user.mUserId + ",\"obj_type\":1,\"obj_id\":6,\"like\":false}");
		AppHost.serve(PublishService.class);
	}

	FeedTagActivity_ open() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), FeedTagActivity_.class)
				.putExtra("topic_detail", new Topic(6L, "改装")).putExtra("need_rerank", true);
		FeedTagActivity_ tag = Robolectric.buildActivity(FeedTagActivity_.class, open).setup().visible().get();
		// Both conditions are needed: the progress view can be gone before the pager has received
		// its adapter.
		AppHost.await(() -> tag.progress.getVisibility() == View.GONE && tag.pager.getAdapter() != null);
		return tag;
	}

	@Test
	public void channelShowsItsFeedPollsTheChatBadgeAndOpensTheGroupChat() throws Exception {
		FeedTagActivity_ tag = open();
		JsonObject feeds = Backend.lastRequest("v1/feeds.json").getAsJsonObject();
		assertEquals(20, feeds.get("scene").getAsInt());
		assertEquals(6, feeds.get("tag_id").getAsInt());
		// The feeds request carries scene 20 and tag_id 6, and self is sent as the string "true".
		assertEquals("true", feeds.get("self").getAsString());
		assertEquals("改装", tag.titleText.getText().toString());
		// The row shows the photo with the count of the post's blocks on it, and the text as its caption.
		View row = FeedLikeTest.row(tag.pager, "周末一起改");
		// The row's image tag is the post's URL with a query string added, hence the check for
		// PHOTO + "?".
		assertTrue(((String) row.findViewById(R.id.feed_main_img).getTag()).startsWith(PHOTO + "?"));
		// "2" is the number of blocks in the seeded post, its text and its image.
		assertTrue(AppHost.screen(row), AppHost.screen(row).contains("#feed_show_block_size \"2\"")
				&& AppHost.screen(row).contains("#feed_main_text \"周末一起改\""));

		// Moving the main looper's clock ahead 15 seconds lets the chat-count poll that is due by
		// then run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		AppHost.await(() -> tag.chatNumText.getVisibility() == View.VISIBLE);
		// The chat_num request body is an array of objects, and its first tid is the channel's id.
		assertEquals(6, Backend.lastRequest("v3/chat_num.json").getAsJsonArray().get(0).getAsJsonObject().get("tid").getAsInt());
		assertTrue(Integer.parseInt(tag.chatNumText.getText().toString()) > 0);

		tag.findViewById(R.id.tag_im_room).performClick();
		Intent chat = shadowOf(tag).getNextStartedActivity();
		assertEquals(ChatActivity_.class.getName(), chat.getComponent().getClassName());
		assertEquals(Long.valueOf(6), ((Topic) chat.getSerializableExtra("tag")).mId);
		assertTrue(chat.getBooleanExtra("is_from_tag", false));
		// Opening the group chat hides the badge on the channel screen.
		assertEquals(View.GONE, tag.chatNumText.getVisibility());

		// The more menu reports the channel after a confirmation and invites friends to it.
		tag.rightIcon.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.more_report_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
		// The answer to the report shows only one button, so the left button going GONE marks that
		// the report request has completed.
		AppHost.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn).getVisibility() == View.GONE);
		JsonObject report = Backend.lastRequest("v1/report.json").getAsJsonObject();
		// The report names the channel as object type 3 with id 6.
		assertEquals(3, report.get("obj_type").getAsInt());
		assertEquals(6, report.get("obj_id").getAsInt());
		tag.rightIcon.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.more_invite_friends_btn).performClick();
		Intent invite = shadowOf(tag).getNextStartedActivity();
		assertEquals(InviteOrShareToDwjFriendsActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals(100, invite.getIntExtra("type", 0));
	}

	@Test
	public void followFromTheTitleThenUnfollowFromTheMoreMenu() throws Exception {
		FeedTagActivity_ tag = open();
		assertEquals(View.VISIBLE, tag.rightText.getVisibility());
		tag.rightText.performClick();
		// Tapping follow swaps the title's text for the more icon at once, before the follow
		// request completes.
		assertEquals(View.GONE, tag.rightText.getVisibility());
		assertEquals(View.VISIBLE, tag.rightIcon.getVisibility());
		AppHost.await(() -> Backend.lastRequest("v1/follow.json").getAsJsonObject().get("like").getAsBoolean());
		assertEquals(6, Backend.lastRequest("v1/follow.json").getAsJsonObject().get("obj_id").getAsInt());

		tag.rightIcon.performClick();
		Dialog more = ShadowDialog.getLatestDialog();
		assertTrue(more.isShowing());
		// For an ordinary follower the more menu hides the manager entrance.
		assertEquals(View.GONE, more.findViewById(R.id.more_manager_entrance_btn).getVisibility());
		more.findViewById(R.id.more_disfollow_btn).performClick();
		// Unfollowing restores the follow text at once, and the request with like=false follows
		// later.
		assertEquals(View.VISIBLE, tag.rightText.getVisibility());
		AppHost.await(() -> !Backend.lastRequest("v1/follow.json").getAsJsonObject().get("like").getAsBoolean());
	}

	@Test
	public void guestTappingFollowOrGroupChatIsAskedToLogIn() throws Exception {
		AppPrefs.setUserInfo(null);
		// Both the saved preference and the in-memory user are cleared, so the screen opens as a
		// guest.
		ToysApplication.userInfo = null;
		FeedTagActivity_ tag = open();
		// Each guarded control, follow and group chat, starts the login screen with is_direct set.
		for (View control : new View[] {tag.rightText, tag.findViewById(R.id.tag_im_room)}) {
			control.performClick();
			Intent login = shadowOf(tag).getNextStartedActivity();
			assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
			assertTrue(login.getBooleanExtra("is_direct", false));
		}
		assertEquals(View.VISIBLE, tag.rightText.getVisibility());
		// The last follow request is still setUp's like=false, so a guest's tap sent no follow.
		assertFalse(Backend.lastRequest("v1/follow.json").getAsJsonObject().get("like").getAsBoolean());
	}

	/** After one chat-count poll fails for want of network, the next poll still brings the channel's chat badge. */
	@Test
	public void chatBadgePollingGoesOnAfterAFailedPoll() throws Exception {
		FeedTagActivity_ tag = open();
		AppHost.unreachable(true);
		try {
			// The poll due after 15 s fails; once its failure is heard the page may poll again.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
			// isPolling turning true marks that the failed poll's result was handled and the page
			// may poll again.
			AppHost.await(() -> tag.isPolling);
		} finally {
			AppHost.unreachable(false);
		}
		// A failed poll leaves the badge hidden. The next 15-second step must then show it.
		assertEquals(View.GONE, tag.chatNumText.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		AppHost.await(() -> tag.chatNumText.getVisibility() == View.VISIBLE);
		assertTrue(Integer.parseInt(tag.chatNumText.getText().toString()) > 0);
	}
}
