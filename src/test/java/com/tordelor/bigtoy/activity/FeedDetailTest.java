/*
 * Tests FeedDetailActivity_ against the local backend. setUp signs in an author and publishes a
 * feed with a text part and an image part under a tag. Static helpers open the detail screen with
 * a feed row's extras, post comments straight to the backend and fake a pull-up drag;
 * FeedCommentTest and FeedLikeTest reuse them. The adapter's position field is where comment rows
 * begin, so getCount() minus position is the number of comments shown. Tests cover the path from a
 * channel row, following the author, paging comments, a removed feed and a retry after the network
 * fails.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A feed and its comments on the detail screen, its author's page, following the author. */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailTest {
	UserInfo author;
	long feed;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		author = AppHost.login("j18author");
		// The feed's two parts, a text and a 320 by 40 image.
		feed = AppHost.publish(author.mUserId, "j18频道", "[{\"type\":\"content\",\"value\":\"my red car\"},"
				+ "{\"type\":\"image\",\"value\":\"http://cdn.example/seed-banner-2.jpg\",\"width\":320,\"height\":40}]");
	}

	/** Opens the detail screen as a feed row does, and waits until count comment rows follow the feed's rows. */
	static FeedDetailActivity_ open(long feed, long owner, int comments) throws Exception {
		Intent intent = new Intent(ToysApplication.instance, FeedDetailActivity_.class);
		intent.putExtra("feed_id", feed);
		intent.putExtra("feed_user_id", owner);
		FeedDetailActivity_ activity = Robolectric.buildActivity(FeedDetailActivity_.class, intent).setup().visible().get();
		// adapter stays null until the feed has loaded, so it is checked before its count.
		AppHost.await(() -> activity.adapter != null && activity.adapter.getCount() == activity.position + comments);
		return activity;
	}

	static void comment(UserInfo user, long feed, String text) throws Exception {
		AppHost.post("v1/comment.json", "{\"user_id\":" + user.mUserId + ",\"feed_id\":" + feed + ",\"content\":\"" + text + "\"}");
	}

	/** The finger drags the list up from its bottom edge, as to load more. */
	static void pullUp(View list) {
		// The touch starts at mid-width, 10 px above the bottom edge.
		int x = list.getWidth() / 2, y = list.getHeight() - 10;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 40 px each, 10 ms apart, then the finger lifts 400 px above where it
		// started, at 120 ms.
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
	}

	@Test
	public void readerSeesFeedAndCommentsAndOpensTheAuthor() throws Exception {
		comment(author, feed, "thanks all");
		UserInfo reader = AppHost.login("j18reader");
		// The detail screen is reached from the channel page, as a reader would reach it.
		FeedTagActivity_ channel = FeedLikeTest.openChannel(reader.mUserId, feed);
		AppHost.clickRow(channel.getWindow().getDecorView(), "my red car");
		Intent row = shadowOf(channel).getNextStartedActivity();
		// The row passes the feed and its owner under the same extras that open() uses.
		assertEquals(feed, row.getLongExtra("feed_id", 0));
		assertEquals(author.mUserId.longValue(), row.getLongExtra("feed_user_id", 0));
		FeedDetailActivity_ activity = Robolectric.buildActivity(FeedDetailActivity_.class, row).setup().visible().get();
		AppHost.await(() -> activity.adapter != null && activity.adapter.getCount() == activity.position + 1);

		JsonObject request = Backend.lastRequest("v1/feeds.json").getAsJsonObject();
		// The detail screen asks for the feed with scene 23 and the feed's id.
		assertEquals(23, request.get("scene").getAsInt());
		assertEquals(feed, request.get("feed_id").getAsLong());
		assertEquals("j18author", activity.nickText.getText().toString());
		String screen = AppHost.screen(activity.getWindow().getDecorView());
		assertTrue(screen, screen.contains("\"my red car\"") && screen.contains("\"评论：thanks all\"")
				&& screen.contains("\"0赞  1评论\""));
		// The comment row has view type 5.
		assertEquals(5, activity.adapter.getItem(activity.position).mViewType);
		// The whole post in its order (the channel's row showed the photo first): text, photo, then the comments.
		assertEquals(3, activity.position);
		assertEquals(3, activity.adapter.getItem(0).mViewType);
		assertEquals(2, activity.adapter.getItem(1).mViewType);

		activity.avatar.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FriendActivity_.class.getName(), next.getComponent().getClassName());
		// Tapping the avatar opens the author's page with the author under "owner".
		assertEquals(author.mUserId, ((UserInfo) next.getSerializableExtra("owner")).mUserId);
	}

	@Test
	public void followButtonFollowsAndUnfollowsTheAuthor() throws Exception {
		UserInfo reader = AppHost.login("j18fan");
		FeedDetailActivity_ activity = open(feed, author.mUserId, 0);
		assertEquals("关注", activity.followButton.getText().toString());

		activity.followButton.performClick();
		// The button text changes at once; the backend's is_fans follows later.
		assertEquals("已关注", activity.followButton.getText().toString());
		AppHost.await(() -> FeedLikeTest.feed(reader.mUserId, feed).get("is_fans").getAsBoolean());

		activity.followButton.performClick();
		assertEquals("关注", activity.followButton.getText().toString());
		AppHost.await(() -> !FeedLikeTest.feed(reader.mUserId, feed).get("is_fans").getAsBoolean());
		// Following the author is sent with obj_type 0.
		assertEquals(0, Backend.lastRequest("v1/follow.json").getAsJsonObject().get("obj_type").getAsInt());
	}

	@Test
	public void pullingUpLoadsTheCommentsAfterTheLastShown() throws Exception {
		for (int i = 1; i <= 21; i++) {
			comment(author, feed, "c" + i);
		}
		// Of the 21 comments, the first page shows 20.
		FeedDetailActivity_ activity = open(feed, author.mUserId, 20);
		// The id of the last comment shown, which the next page request must carry.
		long twentieth = activity.adapter.getItem(activity.adapter.getCount() - 1).imInfo.commentId;

		ListView list = (ListView) activity.listView.getRefreshableView();
		// The list scrolls one screen per poll until its last row is visible; only then is the
		// drag made.
		AppHost.await(() -> {
			list.scrollListBy(list.getHeight());
			return list.getLastVisiblePosition() == list.getCount() - 1;
		});
		pullUp(activity.listView);
		// The drag loads the 21st comment.
		AppHost.await(() -> activity.adapter.getCount() == activity.position + 21);
		assertEquals(twentieth, Backend.lastRequest("v1/comments.json").getAsJsonObject().get("last_id").getAsLong());
		assertEquals("c21", activity.adapter.getItem(activity.adapter.getCount() - 1).imInfo.content);
	}

	@Test
	public void removedFeedShowsItIsGone() throws Exception {
		// The feed is removed before the screen opens, so the screen shows the removed message and
		// hides the list.
		AppHost.post("v1/remove_feed.json", "{\"user_id\":" + author.mUserId + ",\"feed_id\":" + feed + "}");
		Intent intent = new Intent(ToysApplication.instance, FeedDetailActivity_.class);
		intent.putExtra("feed_id", feed);
		FeedDetailActivity_ activity = Robolectric.buildActivity(FeedDetailActivity_.class, intent).setup().visible().get();
		TextView result = (TextView) activity.findViewById(R.id.result_text);
		AppHost.await(() -> "内容不存在或已被删除".equals(result.getText().toString()));
		assertEquals(android.view.View.GONE, activity.listView.getVisibility());
	}

	@Test
	public void lostNetworkOffersARetry() throws Exception {
		AppHost.unreachable(true);
		FeedDetailActivity_ activity;
		TextView result;
		// The finally makes the backend reachable again even if the wait fails, so the retry can
		// load the feed.
		try {
			Intent intent = new Intent(ToysApplication.instance, FeedDetailActivity_.class);
			intent.putExtra("feed_id", feed);
			activity = Robolectric.buildActivity(FeedDetailActivity_.class, intent).setup().visible().get();
			result = (TextView) activity.findViewById(R.id.result_text);
			AppHost.await(() -> "网络不给力，请稍后重试".equals(result.getText().toString()));
		} finally {
			AppHost.unreachable(false);
		}
		// Tapping the message retries; once the feed loads, the message hides.
		result.performClick();
		AppHost.await(() -> activity.adapter != null && activity.nickText.getText().toString().equals("j18author"));
		assertEquals(View.GONE, result.getVisibility());
	}
}
