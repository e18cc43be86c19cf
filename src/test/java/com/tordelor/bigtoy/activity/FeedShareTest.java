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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J22: sharing a feed outward, to WeChat friends and moments and Weibo through their stand-ins, or as a link. */
@RunWith(RobolectricTestRunner.class)
public class FeedShareTest {
	UserInfo author;
	long feed;

	@Before
	public void setUp() throws Exception {
		AppHost.forgetDialogs();
		AppHost.startBackend();
		AppHost.online();
		author = AppHost.login("j22author");
		feed = AppHost.publish(author.mUserId, "j22频道", "[{\"type\":\"content\",\"value\":\"share me\"}]");
		AppHost.login("j22reader");
	}

	static Dialog shareDialog(FeedDetailActivity activity) {
		activity.findViewById(R.id.feed_main_bottom_share).performClick();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void copyLinkPutsTheSignedFeedUrlOnTheClipboard() throws Exception {
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 0);
		Dialog dialog = shareDialog(activity);

		dialog.findViewById(R.id.header_copy_link_tv).performClick();
		String sign = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
				.digest((feed + "SIGN_SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8))));
		ClipboardManager clipboard = (ClipboardManager) ToysApplication.instance.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://staging.example/web/feeds.htm?feedId=" + feed + "&s=" + sign,
				clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("拷贝成功", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void weChatFriendAndMomentsTellThatWeChatIsMissing() throws Exception {
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 0);
		shareDialog(activity).findViewById(R.id.header_share_wx_tv).performClick();
		AppHost.await(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

		ShadowToast.reset();
		View root = FeedLikeTest.openChannel(author.mUserId, feed).getWindow().getDecorView();
		FeedLikeTest.row(root, "share me").findViewById(R.id.feed_main_bottom_share).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.header_share_pyq_tv).performClick();
		AppHost.await(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void weiboGetsTheEditedTextWithTabooWordsMasked() throws Exception {
		TabooFilter.loadWords();
		FeedDetailActivity_ activity = FeedDetailTest.open(feed, author.mUserId, 0);
		AppHost.await(() -> !TabooFilter.validateText("违禁词", activity, false));
		Dialog dialog = shareDialog(activity);
		EditText text = (EditText) dialog.findViewById(R.id.header_content_et);
		assertEquals("分享一条来自share me的精彩内容", text.getText().toString());

		text.setText("好车，违禁词");
		dialog.findViewById(R.id.header_share_wb_tv).performClick();
		assertEquals("好车，***", text.getText().toString());
		assertEquals("好车，***", activity.feed.getContent());
		assertFalse(dialog.isShowing());
	}
}
