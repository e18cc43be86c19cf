/*
 * Tests likes on feeds and comments against the local backend. Each test checks the icon and count
 * the app shows and also the backend's own record of the feed. feed reads one feed as a given user
 * through v1/feeds.json. openChannel builds the channel page from the feed's first tag. row climbs
 * from a text view up to its list row, and icon tells which drawable resource an ImageView was
 * loaded from. FeedDetailTest reuses feed and openChannel. Each test publishes its own feed as the
 * author, then signs in another user.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.login.LoginActivity_;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.service.publish.PublishService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.UncheckedIOException;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Liking a feed from a channel's list and from the detail screen, and liking a comment. */
@RunWith(RobolectricTestRunner.class)
public class FeedLikeTest {
	UserInfo author;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		author = AppHost.login("j19author");
	}

	/** The feed as the backend shows it to user (v1/feeds.json scene 23). */
	static JsonObject feed(long user, long feed) {
		try {
			// The first entry of the feeds array is the asked-for feed; an IOException is rethrown
			// unchecked.
			return AppHost.post("v1/feeds.json", "{\"user_id\":" + user + ",\"scene\":23,\"feed_id\":" + feed + "}")
					.getAsJsonArray("feeds").get(0).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The channel page of the feed's topic, opened as a topic tag in a feed row opens it. */
	static FeedTagActivity_ openChannel(long viewer, long feed) throws Exception {
		return openChannelController(viewer, feed).get();
	}

	static ActivityController<FeedTagActivity_> openChannelController(long viewer, long feed) throws Exception {
		// The Topic is built from the id and name of the feed's first tag.
		JsonObject tag = feed(viewer, feed).getAsJsonArray("feed_tag").get(0).getAsJsonObject();
		Topic topic = new Topic();
		topic.mId = tag.get("tag_id").getAsLong();
		topic.mName = tag.get("name").getAsString();
		AppHost.serve(PublishService.class);
		Intent intent = new Intent(ToysApplication.instance, FeedTagActivity_.class);
		intent.putExtra("topic_detail", topic);
		// The controller is returned so a caller can drive the page's lifecycle further;
		// openChannel only takes the activity.
		return Robolectric.buildActivity(FeedTagActivity_.class, intent).setup().visible();
	}

	/** The list row (a child of the list) that shows text. */
	static View row(View root, String text) throws Exception {
		// The text view is found after it shows, then its parents are walked up to the direct
		// child of the ListView.
		AppHost.await(() -> AppHost.find(root, text) != null);
		View row = AppHost.find(root, text);
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		return row;
	}

	static int icon(View view) {
		// Robolectric's shadow remembers the resource id the drawable came from.
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void likeInChannelListFlipsIconAndCount() throws Exception {
		long feed = AppHost.publish(author.mUserId, "j19频道", "[{\"type\":\"content\",\"value\":\"like me\"}]");
		UserInfo reader = AppHost.login("j19reader");
		View root = openChannel(reader.mUserId, feed).getWindow().getDecorView();

		row(root, "like me").findViewById(R.id.feed_main_bottom_like).performClick();
		// The backend is the first to confirm the like; the row is then looked up again and its
		// icon and count read.
		AppHost.await(() -> feed(reader.mUserId, feed).get("like").getAsInt() == 1);
		View row = row(root, "like me");
		assertEquals(R.drawable.icon_feed_liked, icon(row.findViewById(R.id.feed_main_bottom_like)));
		assertEquals("1", ((TextView) row.findViewById(R.id.feed_main_social_num)).getText().toString());
		// A like on a feed is sent with obj_type 0.
		assertEquals(0, Backend.lastRequest("v1/like.json").getAsJsonObject().get("obj_type").getAsInt());

		row.findViewById(R.id.feed_main_bottom_like).performClick();
		// A second tap removes the like, and the icon goes back to the unliked drawable.
		AppHost.await(() -> feed(reader.mUserId, feed).get("like_cnt").getAsInt() == 0);
		assertEquals(R.drawable.icon_feed_like, icon(row(root, "like me").findViewById(R.id.feed_main_bottom_like)));
	}

	@Test
	public void likedVideoRowShowsItsCount() throws Exception {
		long feed = AppHost.publish(author.mUserId, "j19视频", "[{\"type\":\"video\",\"value\":\"http://media.example/j19.mp4\","
				+ "\"img\":\"http://cdn.example/j19.jpg\",\"width\":640,\"height\":360}]");
		UserInfo reader = AppHost.login("j19viewer");
		View root = openChannel(reader.mUserId, feed).getWindow().getDecorView();

		// The video row has no text part, so it is found by the author's nick.
		row(root, "j19author").findViewById(R.id.feed_main_bottom_like).performClick();
		AppHost.await(() -> AppHost.find(root, "1") != null);
		// The "1" found must be the row's like count and not some other text.
		assertEquals(R.id.feed_main_social_num, AppHost.find(root, "1").getId());
	}

	@Test
	public void likeOnDetailScreenAndOnAComment() throws Exception {
		long feed = AppHost.publish(author.mUserId, "周末晒车", "[{\"type\":\"content\",\"value\":\"detail like\"}]");
		FeedDetailTest.comment(author, feed, "nice one");
		UserInfo reader = AppHost.login("j19liker");
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 1);
		View root = activity.getWindow().getDecorView();

		activity.likeIcon.performClick();
		// The icon changes at once, before the count line and the backend catch up.
		assertEquals(R.drawable.icon_detail_liked, icon(activity.likeIcon));
		AppHost.await(() -> AppHost.find(root, "1赞  1评论") != null);
		AppHost.await(() -> feed(reader.mUserId, feed).get("like").getAsInt() == 1);

		TextView commentLikes = (TextView) row(root, "评论：nice one").findViewById(R.id.like_textview);
		commentLikes.performClick();
		// The comment's like text becomes selected and reads "1".
		AppHost.await(() -> commentLikes.isSelected() && "1".equals(commentLikes.getText().toString()));
		JsonObject comment = feed(reader.mUserId, feed).getAsJsonArray("comment_list").get(0).getAsJsonObject();
		AppHost.await(() -> feed(reader.mUserId, feed).getAsJsonArray("comment_list").get(0).getAsJsonObject().get("like").getAsInt() == 1);
		// A like on a comment is sent with obj_type 1 and the comment's id.
		assertEquals(1, Backend.lastRequest("v1/like.json").getAsJsonObject().get("obj_type").getAsInt());
		assertEquals(comment.get("comment_id").getAsLong(), Backend.lastRequest("v1/like.json").getAsJsonObject().get("comment_id").getAsLong());
	}

	@Test
	public void guestIsSentToLoginInsteadOfLiking() throws Exception {
		long feed = AppHost.publish(author.mUserId, "周末晒车", "[{\"type\":\"content\",\"value\":\"guest view\"}]");
		AppHost.signedOut();
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 0);

		activity.likeIcon.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
		// A guest's tap starts login with is_direct set, and the author still sees no likes.
		assertTrue(next.getBooleanExtra("is_direct", false));
		assertEquals(0, feed(author.mUserId, feed).get("like_cnt").getAsInt());
	}
}
