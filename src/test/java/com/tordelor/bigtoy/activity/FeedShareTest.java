/*
 * Tests run with System.out captured: setUp wraps the real console in a FilterOutputStream that
 * copies every byte into printed and still forwards it, and tearDown puts the console back. The
 * share handlers print what they are given, and printedLine polls that captured text for a line
 * with a known prefix. setUp publishes one feed as the author and then logs in a reader. feedUrl
 * rebuilds the signed link independently, as an MD5 hex of the feed id followed by a fixed suffix,
 * so each test can compare it with what the app copies or prints.
 */
package com.tordelor.bigtoy.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.forbid.TabooFilter;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Sharing a feed outward, to WeChat friends and moments and Weibo through their stand-ins (which print what they get), or as a link. */
@RunWith(RobolectricTestRunner.class)
public class FeedShareTest {
	UserInfo author;
	long feed;

	/**
	 * Collects everything printed since setUp and is never cleared, so printedLine returns the
	 * first matching line from the whole test.
	 */
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	/**
	 * Holds the real System.out, read when the test object is created, before setUp replaces it.
	 */
	final PrintStream console = System.out;

	@Before
	public void setUp() throws Exception {
		// What the share stand-ins print is kept, and still shown.
		System.setOut(new PrintStream(new FilterOutputStream(console) {
			@Override
			public void write(int b) throws IOException {
				// FilterOutputStream routes array writes through write(int) one byte at a time, so
				// this override sees every byte that PrintStream writes.
				printed.write(b);
				super.write(b);
			}
		}, true, "UTF-8"));
		AppHost.forgetDialogs();
		AppHost.startBackend();
		AppHost.online();
		author = AppHost.login("j22author");
		feed = AppHost.publish(author.mUserId, "j22频道", "[{\"type\":\"content\",\"value\":\"share me\"}]");
		AppHost.login("j22reader");
	}

	@After
	public void tearDown() {
		// Restoring the console keeps later tests from printing into this test's buffer.
		System.setOut(console);
	}

	/** The line a share stand-in printed that starts with start, once there is one. */
	String printedLine(String start) throws InterruptedException {
		// A one-element array lets the lambda hand the matching line out, since a captured local
		// must be effectively final.
		String[] line = new String[1];
		// Each poll decodes the whole buffer again and takes the first line with the prefix, or
		// null so that the wait keeps going.
		AppHost.await(() -> (line[0] = printed.toString(StandardCharsets.UTF_8).lines().filter(l -> l.startsWith(start))
				.findFirst().orElse(null)) != null);
		return line[0];
	}

	String feedUrl() throws Exception {
		// BigInteger(1, …) reads the 16-byte digest as a positive number. %032x pads it back to 32
		// hex digits, so a digest that starts with byte 0x0a still gives "0a…".
		String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
				.digest((feed + "SIGN_SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8))));
		return "http://staging.example/web/feeds.htm?feedId=" + feed + "&s=" + sign;
	}

	/**
	 * This assumes the share click opens its dialog synchronously, so the latest dialog is the
	 * share sheet.
	 */
	static Dialog shareDialog(FeedDetailActivity activity) {
		activity.findViewById(R.id.feed_main_bottom_share).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void copyLinkPutsTheSignedFeedUrlOnTheClipboard() throws Exception {
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 0);
		Dialog dialog = shareDialog(activity);

		dialog.findViewById(R.id.header_copy_link_tv).performClick();
		ClipboardManager clipboard = (ClipboardManager) ToysApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(feedUrl(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("拷贝成功", ShadowToast.getTextOfLatestToast());
		// Copying the link also closes the share sheet.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void weChatFriendAndMomentsGetTheFeedsTextAndLink() throws Exception {
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 0);
		shareDialog(activity).findViewById(R.id.header_share_wx_tv).performClick();
		// The scene-0 line is title, description and link joined by " | ". Its title carries the
		// author's nickname and its description carries the feed text.
		assertEquals("WeChat share, scene 0: 分享 " + author.mNickName + " 在大玩具的超赞内容，速来围观！ | 分享一条来自share me的精彩内容 | "
				+ feedUrl(), printedLine("WeChat share, scene 0"));

		// The same feed is opened again from the channel list to share it to scene 1 from a row
		// rather than from the detail screen.
		View root = FeedLikeTest.openChannel(author.mUserId, feed).getWindow().getDecorView();
		FeedLikeTest.row(root, "share me").findViewById(R.id.feed_main_bottom_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.header_share_pyq_tv).performClick();
		// Scene 1 uses the description as its title as well.
		assertEquals("WeChat share, scene 1: 分享一条来自share me的精彩内容 | 分享一条来自share me的精彩内容 | " + feedUrl(),
				printedLine("WeChat share, scene 1"));
	}

	@Test
	public void weiboGetsTheEditedTextWithTabooWordsMasked() throws Exception {
		TabooFilter.loadWords();
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 0);
		// The wait ends once validateText rejects the test word, that is, once the taboo list has
		// loaded.
		AppHost.await(() -> !TabooFilter.validateText("违禁词", activity, false));
		Dialog dialog = shareDialog(activity);
		EditText text = (EditText) dialog.findViewById(R.id.header_content_et);
		// The share box starts with the generated description.
		assertEquals("分享一条来自share me的精彩内容", text.getText().toString());

		text.setText("好车，违禁词");
		dialog.findViewById(R.id.header_share_wb_tv).performClick();
		// Sharing masks the taboo word in place, one asterisk per character, so the
		// three-character word becomes "***". The same text is written back into the feed.
		assertEquals("好车，***", text.getText().toString());
		assertEquals("好车，***", activity.feed.getContent());
		assertFalse(dialog.isShowing());
		// startsWith is used because the printed line may go on past the link.
		assertTrue(printedLine("Weibo share: ").startsWith("Weibo share: 好车，***" + feedUrl()));
	}
}
