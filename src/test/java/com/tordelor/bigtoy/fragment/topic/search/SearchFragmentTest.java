/*
 * Robolectric tests of the search screen, opened from the search bar of either the root activity
 * or the topic directory activity. setUp creates the account the user search should find, then
 * logs in a second account as the searcher. shown returns the SearchFragment after the pending
 * fragment work has run. Item 0 of its pager adapter is the channel results and item 1 the user
 * results. Typing drives both searches, and the right button switches between clear and cancel.
 */
package com.tordelor.bigtoy.fragment.topic.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.activity.topic.TopicAllActivity_;
import com.tordelor.bigtoy.activity.user.FriendActivity_;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.model.UserInfo2;
import com.tordelor.bigtoy.service.SmackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
	/**
	 * The account expected as the first user result.
	 */
	UserInfo found;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		found = AppHost.login("丰田车主");
		AppHost.login("j14user");
		AppHost.serve(SmackService.class);
	}

	static SearchFragment shown(android.support.v4.app.FragmentActivity activity) {
		// Idling the main looper lets the fragment transaction from the search bar click run; null
		// is returned if no SearchFragment is attached.
		shadowOf(Looper.getMainLooper()).idle();
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (f instanceof SearchFragment)
				return (SearchFragment) f;
		return null;
	}

	@Test
	public void typedWordFindsChannelsAndUsersThatOpenAndBackHidesTheSearch() throws Exception {
		RootActivity_ root = Robolectric.buildActivity(RootActivity_.class).setup().visible().get();
		AppHost.await(() -> root.findViewById(R.id.search_bar) != null);
		root.findViewById(R.id.search_bar).performClick();
		SearchFragment search = shown(root);
		SearchTopicFragment topics = (SearchTopicFragment) search.adapter.getItem(0);
		SearchUserFragment users = (SearchUserFragment) search.adapter.getItem(1);
		// Text is typed only after both child fragments have built their loaders.
		AppHost.await(() -> topics.loader != null && users.loader != null);

		((EditText) search.getView().findViewById(R.id.search_edit)).setText("丰");
		// As soon as the box holds text, the right button reads clear.
		assertEquals(root.getString(R.string.clear), ((TextView) search.getView().findViewById(R.id.right_btn)).getText().toString());
		AppHost.await(() -> topics.topicAdapter.getCount() > 0 && users.userAdapter.getCount() > 0);
		assertEquals("丰", Backend.lastRequest("v1/search_topic.json").getAsJsonObject().get("q").getAsString());
		// The user search starts at page 1.
		assertEquals(1, Backend.lastRequest("v1/search_user.json").getAsJsonObject().get("page").getAsInt());
		assertEquals("丰田", ((Topic) topics.topicAdapter.getItem(0)).mName);
		assertEquals(found.mUserId, ((UserInfo2) users.userAdapter.getItem(0)).mUserId);

		ListView topicList = (ListView) topics.listView.getRefreshableView();
		// Position getHeaderViewsCount() is the first result, skipping the headers.
		topicList.performItemClick(null, topicList.getHeaderViewsCount(), 0);
		Intent channel = shadowOf(root).getNextStartedActivity();
		assertEquals(FeedTagActivity_.class.getName(), channel.getComponent().getClassName());
		assertEquals("丰田", ((Topic) channel.getSerializableExtra("topic_detail")).mName);
		ListView userList = (ListView) users.listView.getRefreshableView();
		userList.performItemClick(null, userList.getHeaderViewsCount(), 0);
		Intent friend = shadowOf(root).getNextStartedActivity();
		assertEquals(FriendActivity_.class.getName(), friend.getComponent().getClassName());
		assertEquals(found.mUserId, ((UserInfo) friend.getSerializableExtra("owner")).mUserId);

		// Back hides the search fragment instead of leaving the root activity.
		root.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(search.isHidden());
	}

	@Test
	public void noMatchEndsBothListsClearEmptiesThemAndCancelLeavesTheDirectorySearch() throws Exception {
		TopicAllActivity_ all = Robolectric.buildActivity(TopicAllActivity_.class).setup().visible().get();
		all.findViewById(R.id.search_bar).performClick();
		SearchFragment search = shown(all);
		SearchTopicFragment topics = (SearchTopicFragment) search.adapter.getItem(0);
		SearchUserFragment users = (SearchUserFragment) search.adapter.getItem(1);
		AppHost.await(() -> topics.loader != null && users.loader != null);
		EditText edit = (EditText) search.getView().findViewById(R.id.search_edit);
		TextView right = (TextView) search.getView().findViewById(R.id.right_btn);

		edit.setText("无此频道");
		// Awaiting a user request with this exact text ensures the new query was sent, not an
		// earlier one.
		AppHost.await(() -> "无此频道".equals(Backend.lastRequest("v1/search_user.json").getAsJsonObject().get("q").getAsString()));
		AppHost.await(() -> !topics.loader.loading && !users.loader.loading);
		assertEquals(0, topics.topicAdapter.getCount());
		// The channel list ends up empty, and the user list's mode DISABLED shows its paging is
		// over.
		assertEquals(PullToRefreshBase.Mode.DISABLED, users.listView.getMode());

		edit.setText("丰");
		AppHost.await(() -> topics.topicAdapter.getCount() > 0);
		// Clear empties the box and the channel rows, marks the channel loader cancelled and turns
		// the button to cancel. A second press hides the search but leaves the directory activity
		// running.
		right.performClick();
		assertEquals("", edit.getText().toString());
		assertEquals(0, topics.topicAdapter.getCount());
		assertTrue(topics.loader.cancelled);
		assertEquals(all.getString(R.string.cancel), right.getText().toString());
		right.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(search.isHidden());
		assertTrue(!all.isFinishing());
	}
}
