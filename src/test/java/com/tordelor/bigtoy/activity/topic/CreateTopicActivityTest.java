/*
 * Walks through creating a channel. TopicAllActivity_'s title button opens CreateTopicActivity,
 * whose name is checked with v3/add_tag_validate.json before a publish fragment takes the form's
 * place. The channel itself is created once the root activity receives a topic marked
 * mIsNeedCreate and opens FeedTagActivity_. That page calls v1/tag.json and v3/add_tag.json and
 * shows an invite dialog. Fragment changes and posted work run on the main looper, so the helpers
 * idle it before reading the top fragment or the next started intent.
 */
package com.tordelor.bigtoy.activity.topic;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.InviteOrShareToDwjFriendsActivity;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.activity.publish.PublishActivity;
import com.tordelor.bigtoy.fragment.topic.CreateTopicFragment;
import com.tordelor.bigtoy.fragment.topic.CreateTopicPublishFragment;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.service.SmackService;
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

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateTopicActivityTest {
	/**
	 * JUnit builds a new instance for each test, so each gets its own name, with a nanoTime suffix
	 * that keeps it from being taken on the backend.
	 */
	String name = "新频道" + System.nanoTime() % 100000;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		AppHost.login("j17user");
		AppHost.serve(PublishService.class);
		// SmackService is served as well as PublishService before any screen starts.
		AppHost.serve(SmackService.class);
	}

	/** The create screen as the directory's title button opens it. */
	static CreateTopicActivity openCreate() throws Exception {
		TopicAllActivity_ all = Robolectric.buildActivity(TopicAllActivity_.class).setup().visible().get();
		all.rightIcon.performClick();
		Intent open = shadowOf(all).getNextStartedActivity();
		CreateTopicActivity create = Robolectric.buildActivity(CreateTopicActivity.class, open).setup().visible().get();
		// Idling the main looper runs work the screen posted during startup before the test goes
		// on.
		shadowOf(Looper.getMainLooper()).idle();
		return create;
	}

	static void type(CreateTopicActivity create, String name, String brief) {
		((EditText) create.findViewById(R.id.create_topic_name_et)).setText(name);
		((EditText) create.findViewById(R.id.create_topic_brief_et)).setText(brief);
	}

	/**
	 * Returns the last added, non-null fragment in the manager's list, or null if none is added.
	 */
	static Fragment top(CreateTopicActivity create) {
		shadowOf(Looper.getMainLooper()).idle();
		Fragment top = null;
		for (Fragment f : create.getSupportFragmentManager().getFragments())
			top = f != null && f.isAdded() ? f : top;
		return top;
	}

	@Test
	public void newNameIsCheckedFirstPostOpensThenTheChannelIsAddedAndInviteOffered() throws Exception {
		CreateTopicActivity create = openCreate();
		// The create button is disabled while both fields are empty.
		assertFalse(create.findViewById(R.id.create_topic_create_btn).isEnabled());
		type(create, name, "大家的新频道");
		create.findViewById(R.id.create_topic_create_btn).performClick();
		// The publish fragment on top means the validation passed.
		AppHost.await(() -> top(create) instanceof CreateTopicPublishFragment);
		assertEquals(name, Backend.lastRequest("v3/add_tag_validate.json").getAsJsonObject().get("name").getAsString());
		assertEquals(name, ((TextView) top(create).getView().findViewById(R.id.title_text)).getText().toString());

		// The first post goes through the publish screen with the channel still to be created.
		top(create).getView().findViewById(R.id.create_topic_publish_ll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent publish = shadowOf(create).getNextStartedActivity();
		assertEquals(PublishActivity.class.getName(), publish.getComponent().getClassName());
		Topic topic = (Topic) publish.getSerializableExtra("topic_detail");
		// The topic is marked for creation and carries the brief as its mDesc.
		assertTrue(topic.mIsNeedCreate);
		assertEquals("大家的新频道", topic.mDesc);

		// Publishing returns to the root with the topic (PublishServiceConnection); root opens the channel.
		ActivityController<RootActivity_> root = Robolectric.buildActivity(RootActivity_.class).setup();
		// The topic reaches the root as a new intent, and the root opens the channel page from it.
		root.newIntent(new Intent(RuntimeEnvironment.getApplication(), RootActivity_.class).putExtra("topic_detail", topic));
		Intent channel = shadowOf(root.get()).getNextStartedActivity();
		assertEquals(FeedTagActivity_.class.getName(), channel.getComponent().getClassName());
		FeedTagActivity_ tag = Robolectric.buildActivity(FeedTagActivity_.class, channel).setup().visible().get();
		AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// The channel page first asks v1/tag.json for the name, then creates it with
		// v3/add_tag.json using the brief as depict.
		assertEquals(name, Backend.lastRequest("v1/tag.json").getAsJsonObject().get("tag").getAsString());
		JsonObject add = Backend.lastRequest("v3/add_tag.json").getAsJsonObject();
		assertEquals(name, add.get("name").getAsString());
		assertEquals("大家的新频道", add.get("depict").getAsString());
		Dialog invite = ShadowDialog.getLatestDialog();
		// The invite dialog's right button opens the friends screen for the new channel, with
		// need_header set.
		invite.findViewById(R.id.dialog_right_btn).performClick();
		Intent friends = shadowOf(tag).getNextStartedActivity();
		assertEquals(InviteOrShareToDwjFriendsActivity.class.getName(), friends.getComponent().getClassName());
		assertEquals(name, ((Topic) friends.getSerializableExtra("data")).mName);
		assertTrue(friends.getBooleanExtra("need_header", false));
	}

	@Test
	public void takenNameIsRefusedAndSpacesAreDroppedAfterConfirming() throws Exception {
		CreateTopicActivity create = openCreate();
		type(create, "改装", "重复的名字");
		create.findViewById(R.id.create_topic_create_btn).performClick();
		AppHost.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("该频道已存在", ShadowToast.getTextOfLatestToast());
		// A taken name leaves the form on top, with a toast.
		assertTrue(top(create) instanceof CreateTopicFragment);

		// A name with a space asks for confirmation first; after it the spaces are gone, so "我的 "
		// plus the name becomes "我的" plus the name.
		type(create, "我的 " + name, "带空格");
		create.findViewById(R.id.create_topic_create_btn).performClick();
		AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
		Fragment publish = top(create);
		assertTrue(publish instanceof CreateTopicPublishFragment);
		assertEquals("我的" + name, ((TextView) publish.getView().findViewById(R.id.title_text)).getText().toString());
	}
}
