/*
 * Tests sending comments from FeedDetailActivity_. A sent comment shows in the list at once, is
 * kept as a greenDAO Comment row, and is sent by the job queue. The row is gone once the backend
 * has the comment. Each check reads both sides, the backend's list through v1/comments.json and
 * the local rows through DbHelper. Cases cover a reply picked from a comment's menu, leading
 * spaces before the reply, a comment written offline, guests sent to login, and taboo words
 * blocked before anything is stored.
 */
package com.tordelor.bigtoy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.login.LoginActivity_;
import com.tordelor.bigtoy.common.forbid.TabooFilter;
import com.tordelor.bigtoy.job.JobManagerHolder;
import com.tordelor.bigtoy.job.comment.Comment;
import com.tordelor.bigtoy.job.comment.DbHelper;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Commenting on a feed and replying to a commenter, through the job queue and its greenDAO row. */
@RunWith(RobolectricTestRunner.class)
public class FeedCommentTest {
	UserInfo author;
	long feed;

	@Before
	public void setUp() throws Exception {
		// The job queue and the comment database belong to the application of an earlier test.
		ReflectionHelpers.setStaticField(JobManagerHolder.class, "instance", null);
		ReflectionHelpers.setStaticField(DbHelper.class, "instance", null);
		AppHost.startBackend();
		AppHost.online();
		author = AppHost.login("j20author");
		// Each test comments on this feed, published by the author.
		feed = AppHost.publish(author.mUserId, "周末晒车", "[{\"type\":\"content\",\"value\":\"comment here\"}]");
	}

	/** The feed's comments as the backend lists them. */
	JsonArray comments() {
		try {
			// The IOException is rethrown unchecked, so callers, including await lambdas, need not
			// handle it.
			return AppHost.post("v1/comments.json", "{\"user_id\":" + author.mUserId + ",\"feed_id\":" + feed + "}")
					.getAsJsonArray("comments");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static List<Comment> stored() {
		// Every stored comment row; an empty list means nothing is waiting to be sent.
		return DbHelper.getInstance().getDaoSession().getCommentDao().loadAll();
	}

	static void send(FeedDetailActivity activity, String text) {
		// The text is appended, so a reply's "@name " prefix already in the input stays in front.
		activity.commentInput.getText().append(text);
		activity.findViewById(R.id.send_btn).performClick();
	}

	/** The smiley switches the input from the system keyboard to the emoji panel and back. */
	static void smileySwitchesToTheEmojiPanel(Activity screen) {
		View smiley = screen.findViewById(R.id.emoji_keyboard_switch_btn);
		InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The first tap brings up the system keyboard, the second swaps it for the emoji panel,
		// the third brings the keyboard back.
		smiley.performClick();
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		smiley.performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.emoji_keyboard).getVisibility());
		assertFalse(shadowOf(keyboard).isSoftInputVisible());
		smiley.performClick();
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
	}

	@Test
	public void commentShowsAtOnceAndReachesTheFeed() throws Exception {
		// The reader signs in after the author has published, so the comment is sent as the
		// reader.
		UserInfo reader = AppHost.login("j20reader");
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 0);
		smileySwitchesToTheEmojiPanel(activity);

		send(activity, "好车");
		// The input empties and the first comment slot holds the text before the backend has
		// answered.
		assertEquals("", activity.commentInput.getText().toString());
		assertEquals("好车", activity.adapter.getItem(activity.position).imInfo.content);
		View root = activity.getWindow().getDecorView();
		// The feed's count line reads "0赞  1评论", with two spaces.
		AppHost.await(() -> AppHost.find(root, "评论：好车") != null && AppHost.find(root, "0赞  1评论") != null);

		// Both must hold: the backend lists the comment and the local row has been deleted.
		AppHost.await(() -> comments().size() == 1 && stored().isEmpty());
		JsonObject sent = comments().get(0).getAsJsonObject();
		assertEquals("好车", sent.get("content").getAsString());
		assertEquals(reader.mUserId.longValue(), sent.get("user_id").getAsLong());
	}

	/** The feed's detail, opened by another reader, with other's comment "wow" tapped. */
	FeedDetailActivity_ tapTheCommentOf(UserInfo other) throws Exception {
		// other's comment goes straight to the backend, then a third user signs in and opens the
		// feed with that one comment row.
		FeedDetailTest.comment(other, feed, "wow");
		AppHost.login("j20replier");
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 1);
		// Tapping the comment opens its menu dialog.
		AppHost.find(activity.getWindow().getDecorView(), "评论：wow").performClick();
		return activity;
	}

	@Test
	public void replyNamesTheCommenter() throws Exception {
		UserInfo other = AppHost.login("j20other");
		FeedDetailActivity_ activity = tapTheCommentOf(other);
		View root = activity.getWindow().getDecorView();

		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The menu has three items; item 1 fills the input with "@j20other ".
		assertEquals(3, menu.getListView().getCount());
		shadowOf(menu).clickOnItem(1);
		assertEquals("@j20other ", activity.commentInput.getText().toString());
		send(activity, "谢谢");

		AppHost.await(() -> AppHost.find(root, "回复j20other：谢谢") != null);
		AppHost.await(() -> comments().size() == 2);
		JsonObject reply = comments().get(1).getAsJsonObject();
		assertEquals("谢谢", reply.get("content").getAsString());
		// The reply is addressed to the commenter.
		assertEquals(other.mUserId.longValue(), reply.get("to_user_id").getAsLong());
	}

	/** A reply with spaces typed before the commenter's name posts all its text. */
	@Test
	public void replyAfterLeadingSpacesKeepsItsText() throws Exception {
		UserInfo other = AppHost.login("j20other");
		FeedDetailActivity_ activity = tapTheCommentOf(other);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// After the spaces the input reads "  @j20other 谢谢", yet only "谢谢" is posted as the
		// content.
		activity.commentInput.getText().insert(0, "  ");
		send(activity, "谢谢");

		AppHost.await(() -> comments().size() == 2);
		assertEquals("谢谢", comments().get(1).getAsJsonObject().get("content").getAsString());
		assertEquals(other.mUserId.longValue(), comments().get(1).getAsJsonObject().get("to_user_id").getAsLong());
		assertTrue(AppHost.find(activity.getWindow().getDecorView(), "回复j20other：谢谢") != null);
	}

	@Test
	public void commentWrittenOfflineIsKeptAndSentOnceOnline() throws Exception {
		AppHost.login("j20offline");
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 0);
		Context app = RuntimeEnvironment.getApplication();
		// With no active network and the connectivity broadcast sent, the app treats itself as
		// offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		send(activity, "没信号");
		AppHost.await(() -> AppHost.find(activity.getWindow().getDecorView(), "评论：没信号") != null);
		// The comment shows and is kept as a row while offline.
		assertEquals("没信号", stored().get(0).getContent());
		// Half a second gives the queue time to send, which must not happen while offline.
		Thread.sleep(500);
		assertEquals(0, comments().size());

		AppHost.online();
		// Back online, the kept row is sent once and removed.
		AppHost.await(() -> comments().size() == 1 && stored().isEmpty());
		assertEquals("没信号", comments().get(0).getAsJsonObject().get("content").getAsString());
	}

	@Test
	public void guestsAreSentToLoginAndTabooWordsStayUnsent() throws Exception {
		AppHost.signedOut();
		FeedDetailActivity_ guest = FeedDetailTest.open(feed, author.mUserId, 0);
		send(guest, "路过");
		// A guest's send starts login and leaves the typed text in the input.
		Intent login = shadowOf(guest).getNextStartedActivity();
		assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
		assertEquals("路过", guest.commentInput.getText().toString());

		AppHost.login("j20taboo");
		TabooFilter.loadWords();
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 0);
		// The word list may not be ready when loadWords returns, so the test waits until
		// validateText rejects the word.
		AppHost.await(() -> !TabooFilter.validateText("违禁词", activity, false));
		send(activity, "这是违禁词");
		assertEquals("内容包含敏感词，请修改", ShadowToast.getTextOfLatestToast());
		assertEquals("这是违禁词", activity.commentInput.getText().toString());
		// A count equal to position means no comment row was added.
		assertEquals(activity.position, activity.adapter.getCount());
		assertTrue(stored().isEmpty());
		assertEquals(0, comments().size());
	}
}
