/*
 * Each test runs under Robolectric against a backend started in setUp and a logged-in feed author,
 * drives a feed's or a comment's menu, and then checks the screen, the toast and what the backend
 * now returns. Menu actions that ask a question go through confirm(), which clicks the question's
 * right button and returns whatever dialog the answer opened. shown() tells a visible menu entry
 * from a hidden one, so the same menu layout can be checked for the owner's entries and for a
 * reader's entries. Deletions and blocks are checked again by querying the backend directly with
 * AppHost.post.
 */
package com.tordelor.bigtoy.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Deleting one's own feed, reporting and blocking from a feed's menu; copying, hiding and deleting comments. */
@RunWith(RobolectricTestRunner.class)
public class FeedModerateTest {
	/**
	 * The user logged in by setUp, who publishes every feed these tests act on.
	 */
	UserInfo author;

	@Before
	public void setUp() throws Exception {
		AppHost.forgetDialogs();
		AppHost.startBackend();
		AppHost.online();
		author = AppHost.login("j21author");
	}

	/**
	 * Returns the view only while it is VISIBLE, so assertNull(shown(...)) checks that an entry is
	 * hidden. The id must exist in the dialog, because a missing view makes getVisibility throw a
	 * NullPointerException.
	 */
	static View shown(Dialog dialog, int id) {
		View view = dialog.findViewById(id);
		return view.getVisibility() == View.VISIBLE ? view : null;
	}

	/** Confirms the dialog the last action opened, and waits for the one its answer opens. */
	static Dialog confirm() throws Exception {
		// The question is captured before the click so that the wait below can tell a newly opened
		// answer dialog from it.
		Dialog question = ShadowDialog.getLatestDialog();
		question.findViewById(R.id.dialog_right_btn).performClick();
		// The wait ends when a different dialog becomes the latest or the question closes. If the
		// answer opens no dialog, the question itself may be what is returned.
		AppHost.await(() -> ShadowDialog.getLatestDialog() != question || !question.isShowing());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void ownerDeletesTheFeedFromItsMenu() throws Exception {
		// publish returns the new feed's id. The last argument is the feed body as a JSON array of
		// typed blocks.
		long feed = AppHost.publish(author.mUserId, "周末晒车", "[{\"type\":\"content\",\"value\":\"delete me\"}]");
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 0);

		activity.findViewById(R.id.feed_main_bottom_more).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		// On the author's own feed the menu hides report and shows delete.
		assertNull(shown(menu, R.id.report));
		shown(menu, R.id.delete).performClick();
		confirm();
		// A confirmed delete finishes the detail screen. The toast is read only after that has
		// happened.
		AppHost.await(activity::isFinishing);
		assertEquals("删除成功，刷新界面将不再显示", ShadowToast.getTextOfLatestToast());
		// A scene-23 query naming the deleted feed must now return an empty feeds array.
		assertEquals(0, AppHost.post("v1/feeds.json", "{\"scene\":23,\"feed_id\":" + feed + "}").getAsJsonArray("feeds").size());
	}

	@Test
	public void readerReportsAndBlocksFromTheChannelList() throws Exception {
		long feed = AppHost.publish(author.mUserId, "j21频道", "[{\"type\":\"content\",\"value\":\"rude post\"}]");
		UserInfo reader = AppHost.login("j21reader");
		View root = FeedLikeTest.openChannel(reader.mUserId, feed).getWindow().getDecorView();

		FeedLikeTest.row(root, "rude post").findViewById(R.id.feed_main_bottom_more).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		// On someone else's feed the reader's menu is the reverse: delete is hidden and report is
		// shown.
		assertNull(shown(menu, R.id.delete));
		shown(menu, R.id.report).performClick();
		Dialog answer = confirm();
		assertEquals("举报成功", ((TextView) answer.findViewById(R.id.dialog_content_tv)).getText().toString());
		// lastRequest returns the body the backend last received on that path. The report's obj_id
		// must be the feed's id.
		assertEquals(feed, Backend.lastRequest("v1/report.json").getAsJsonObject().get("obj_id").getAsLong());

		// The row's menu is opened again for the second action, blocking.
		FeedLikeTest.row(root, "rude post").findViewById(R.id.feed_main_bottom_more).performClick();
		shown(ShadowDialog.getLatestDialog(), R.id.shield).performClick();
		answer = confirm();
		assertEquals("屏蔽成功，刷新界面将不再显示他的内容", ((TextView) answer.findViewById(R.id.dialog_content_tv)).getText().toString());
		// The reader's block list, fetched straight from the backend, must contain the author's
		// user_id.
		String blocked = AppHost.post("v1/shield_list.json", "{\"user_id\":" + reader.mUserId + "}").toString();
		assertTrue(blocked, blocked.contains("\"user_id\":" + author.mUserId));
	}

	@Test
	public void commentMenuCopiesHidesAndDeletes() throws Exception {
		long feed = AppHost.publish(author.mUserId, "周末晒车", "[{\"type\":\"content\",\"value\":\"talk\"}]");
		UserInfo reader = AppHost.login("j21commenter");
		// Two comments, one by the author and one by the reader, so the author sees both an
		// own-comment menu and another user's comment menu.
		FeedDetailTest.comment(author, feed, "first word");
		FeedDetailTest.comment(reader, feed, "my word");
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 2);
		View root = activity.getWindow().getDecorView();

		AppHost.find(root, "评论：first word").performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		// The author's own comment gets a three-item menu. Item 0 copies the text to the
		// clipboard.
		assertEquals(3, menu.getListView().getCount());
		shadowOf(menu).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) ToysApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("first word", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

		AppHost.find(root, "评论：first word").performClick();
		// Item 2 removes the comment from the screen; the wait passes once find no longer locates
		// its text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		AppHost.await(() -> AppHost.find(root, "评论：first word") == null);

		AppHost.find(root, "评论：my word").performClick();
		menu = ShadowAlertDialog.getLatestAlertDialog();
		// The reader's comment has a longer menu whose item 3 is delete, and that item needs a
		// positive-button confirmation.
		assertEquals("删除", menu.getListView().getAdapter().getItem(3).toString());
		shadowOf(menu).clickOnItem(3);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.await(() -> AppHost.find(root, "评论：my word") == null);
		String left = AppHost.post("v1/comments.json", "{\"feed_id\":" + feed + "}").toString();
		// The backend still holds the comment that was only hidden, and no longer holds the
		// deleted one.
		assertTrue(left, left.contains("first word") && !left.contains("my word"));
		assertEquals(activity.position, activity.adapter.getCount());
		// The counter line must show one comment left after the deletion.
		assertTrue(AppHost.find(root, "0赞  1评论") != null);
	}
}
