/*
 * Covers a post written from a channel page: FeedTagActivity_'s publish button, PublishActivity's
 * editor and preview, and the hand-off that sends v1/publish.json and reopens the channel. setUp
 * logs in a fresh user, clears any stored draft and has AppHost serve PublishService so the
 * channel page can bind to it. clickPublish waits for that binding before it clicks. One test
 * follows a text post from the editor to the backend and into the channel's feed list. The others
 * check the button's answer to a pending draft or to no user, and the editor's refusal of an empty
 * post and its topic chooser.
 */
package com.tordelor.bigtoy.activity.publish;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.login.LoginActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.service.publish.PublishDraft;
import com.tordelor.bigtoy.service.publish.PublishService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A post written from a channel page, previewed, handed to PublishService; the channel page opens again. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	/**
	 * Channel 5, used by every test; the feed query below asks for tag_id 5 to find the post.
	 */
	static final Topic CHANNEL = new Topic(5L, "模型收藏");

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		AppHost.login("pub" + System.nanoTime() % 100000);
		AppPrefs.clearPublishInfo();
		AppHost.serve(PublishService.class);
	}

	/** The channel page with its publish service bound; a click on its publish button. */
	static Intent clickPublish() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), FeedTagActivity_.class).putExtra("topic_detail", CHANNEL);
		FeedTagActivity_ channel = Robolectric.buildActivity(FeedTagActivity_.class, open).setup().get();
		// The click is only made once the page holds the publish service's binder.
		AppHost.await(() -> channel.publishBinder != null);
		channel.findViewById(R.id.tag_mention).performClick();
		// Returns null when the click started nothing, as in the pending-draft case.
		return shadowOf(channel).getNextStartedActivity();
	}

	@Test
	public void textPostFromChannelIsPreviewedPublishedAndChannelReopens() throws Exception {
		Intent next = clickPublish();
		assertEquals(PublishActivity.class.getName(), next.getComponent().getClassName());
		PublishActivity editor = Robolectric.buildActivity(PublishActivity.class, next).setup().get();
		assertEquals("模型收藏", ((TextView) editor.findViewById(R.id.publish_pre_topic_tv)).getText().toString());
		((EditText) editor.findViewById(R.id.publish_pre_content_et)).setText("周末拼好的模型");
		// The content typed is seven characters, so the 193 in the hint is what remains of 200.
		assertEquals("您还可以输入193字", ((TextView) editor.findViewById(R.id.publish_pre_text_length_hint_tv)).getText().toString());

		editor.findViewById(R.id.publish_pre_preivew_btn).performClick();
		// The preview button exists only once the preview is showing; before that findViewById
		// returns null.
		AppHost.await(() -> editor.findViewById(R.id.publish_preview_btn) != null);
		String preview = AppHost.screen(editor.getWindow().getDecorView());
		// The preview shows the content, and the channel with a # in front.
		assertTrue(preview, preview.contains("\"周末拼好的模型\"") && preview.contains("\"#模型收藏\""));

		editor.findViewById(R.id.publish_preview_btn).performClick();
		AppHost.await(editor::isFinishing);
		Intent channel = shadowOf(editor).getNextStartedActivity();
		assertEquals(FeedTagActivity_.class.getName(), channel.getComponent().getClassName());
		// CLEAR_TOP is set, so an existing channel page on the back stack is the one brought
		// forward.
		assertTrue((channel.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertEquals("模型收藏", ((Topic) channel.getSerializableExtra("topic_detail")).mName);

		// The stored draft is cleared once the service has handled it, so only then is the
		// backend's last publish request this post.
		AppHost.await(() -> AppPrefs.getPublishInfo() == null);
		String sent = Backend.lastRequest("v1/publish.json").toString();
		assertTrue(sent, sent.contains("\"feed_tag\":[\"模型收藏\"]") && sent.contains("{\"type\":\"content\",\"value\":\"周末拼好的模型\""));
		String listed = AppHost.post("v1/feeds.json", "{\"user_id\":" + ToysApplication.getCurrentUserId() + ",\"tag_id\":5,\"scene\":20}").toString();
		assertTrue(listed, listed.contains("周末拼好的模型"));
	}

	@Test
	public void publishButtonGuards() throws Exception {
		// A draft still waiting: the choice between publishing it and starting again.
		ArrayList<MediaItem> items = new ArrayList<>();
		items.add(new MediaItem("content", "草稿"));
		AppPrefs.setPublishInfo(new PublishDraft(items, new ArrayList<>(), CHANNEL));
		// With a draft waiting, nothing is started and a dialog is shown instead.
		assertNull(clickPublish());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(AppHost.find(dialog.getWindow().getDecorView(), "草稿箱有待发布内容，是否直接发布？"));

		// Nobody logged in: the login screen instead.
		AppPrefs.clearPublishInfo();
		// Both the stored user and the in-memory ToysApplication.userInfo are cleared, so no
		// signed-in user remains.
		AppPrefs.setUserInfo(null);
		ToysApplication.userInfo = null;
		assertEquals(LoginActivity_.class.getName(), clickPublish().getComponent().getClassName());
	}

	@Test
	public void emptyPostIsRefusedAndChosenChannelsReplaceTheLabel() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class).putExtra("topic_detail", CHANNEL);
		ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class, open).setup();
		PublishActivity editor = controller.get();
		editor.findViewById(R.id.publish_pre_preivew_btn).performClick();
		// An empty post only shows a toast and no preview opens.
		assertEquals("请添加分享内容", ShadowToast.getTextOfLatestToast());
		assertNull(editor.findViewById(R.id.publish_preview_btn));

		editor.findViewById(R.id.publish_pre_choose_topic_ll).performClick();
		Intent choose = shadowOf(editor).getNextStartedActivity();
		assertEquals(ChooseTopicActivity_.class.getName(), choose.getComponent().getClassName());
		ChooseTopicActivity_ chooser = Robolectric.buildActivity(ChooseTopicActivity_.class, choose).setup().get();
		// The chooser's rows come from v3/get_topic_list.json; one row is picked by its text.
		AppHost.clickRow(chooser.getWindow().getDecorView(), "周末晒车");
		assertNotNull(Backend.lastRequest("v3/get_topic_list.json"));
		chooser.findViewById(R.id.title_icon_right).performClick();
		Intent chosen = shadowOf(chooser).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), chosen.getComponent().getClassName());
		// The chooser answers the running editor with a new intent.
		controller.newIntent(chosen);
		// The label keeps the starting channel and adds the chosen one, joined by "，".
		assertEquals("模型收藏，周末晒车", ((TextView) editor.findViewById(R.id.publish_pre_topic_tv)).getText().toString());
	}
}
