/*
 * Robolectric tests of the home topic list, the first child of the root activity's first fragment.
 * setUp has one account publish a feed and send a chat in tag 5, then a reader follows object 5
 * and unfollows 6 and 7, and SmackService is served. home returns the TopicFragment once its
 * adapter holds rows and no load runs. The tests cover the followed channel's row, paging,
 * pull-down reload and opening it; the banner and ads row turning, opening targets and following;
 * and the net-error screen with a retry after the backend restarts.
 */
package com.tordelor.bigtoy.fragment.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.activity.topic.TopicWebActivity_;
import com.tordelor.bigtoy.model.BannerInfo;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.service.SmackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TopicFragmentTest {
	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		UserInfo poster = AppHost.login("j11poster");
		// The first test expects row 0 to bear this feed's tag as its name, to open with id 5, and
		// to show unread and chat counts from this feed and the chat.
		AppHost.post("v1/publish.json", "{\"user_id\":" + poster.mUserId
				+ ",\"main\":[{\"type\":\"content\",\"value\":\"新到的模型\"}],\"feed_tag\":[\"模型收藏\"]}");
		AppHost.post("v3/chat.json", "{\"user_id\":" + poster.mUserId + ",\"tag_id\":5,\"type\":0,\"content\":\"看看我的\"}");
		UserInfo user = AppHost.login("j11reader");
		// obj_type 1 with like true follows channel 5, which is why row 0 hides its fan button;
		// like false for 6 and 7 leaves them unfollowed.
		AppHost.post("v1/follow.json", "{\"user_id\":" + user.mUserId + ",\"obj_type\":1,\"obj_id\":5,\"like\":true}");
		for (int ad = 6; ad <= 7; ad++)
			AppHost.post("v1/follow.json", "{\"user_id\":" + user.mUserId + ",\"obj_type\":1,\"obj_id\":" + ad + ",\"like\":false}");
		AppHost.serve(SmackService.class);
	}

	static TopicFragment home(RootActivity_ root) throws Exception {
		Fragment main = root.getSupportFragmentManager().getFragments().get(0);
		TopicFragment topics = (TopicFragment) main.getChildFragmentManager().getFragments().get(0);
		// Waiting on loader, a non-empty adapter and no load in flight means the first page is
		// fully bound before a test reads rows.
		AppHost.await(() -> topics.loader != null && topics.adsAdapter.getCount() > 0 && !topics.loader.loading);
		return topics;
	}

	/** The row view of adapter item i, the list's headers skipped. */
	static View row(ListView list, int i) {
		// A ListView's children are only its visible rows, headers included. Adapter item i is
		// therefore at child index headers + i minus the first visible position; with one header
		// and first visible 0, item 1 is child 2.
		return list.getChildAt(list.getHeaderViewsCount() + i - list.getFirstVisiblePosition());
	}

	/** A finger pulls the list down from its top and lets go. */
	static void pullDown(View view) {
		// One down, three moves and an up are sent, and the finger ends 1190 pixels below where it
		// started, at times 0, 20, 40, 60 and 100 ms.
		float[] ys = {10, 40, 60, 1200};
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
		for (int i = 1; i < ys.length; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
	}

	@Test
	public void homeListsFollowedChannelFirstWithUnreadCountPagesAndOpensIt() throws Exception {
		RootActivity_ root = Robolectric.buildActivity(RootActivity_.class).setup().visible().get();
		TopicFragment topics = home(root);
		ListView list = (ListView) topics.listView.getRefreshableView();
		Topic first = (Topic) topics.adsAdapter.getItem(0);
		int firstPage = topics.adsAdapter.getCount();
		assertEquals("模型收藏", first.mName);
		// The counts can arrive after the first page is shown, so the badges are checked only once
		// both are above zero.
		AppHost.await(() -> first.unReadCount > 0 && first.mChatNum > 0);
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tag_unread).getVisibility());
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tag_chat_num_tv).getVisibility());
		// Index 2 of getCompoundDrawables is the right-hand drawable, which this row must not
		// have.
		assertNull(((TextView) row(list, 0).findViewById(R.id.name)).getCompoundDrawables()[2]);
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.topic_fan).getVisibility());

		// Load more asks for the topics after the last one shown until an empty answer ends paging.
		while (topics.listView.getMode() == PullToRefreshBase.Mode.BOTH) {
			// Each page asks from the id of the last topic held, and every page request carries
			// scene 4.
			long last = ((Topic) topics.adsAdapter.getItem(topics.adsAdapter.getCount() - 1)).mId;
			topics.loader.onPullUpToRefresh(topics.listView);
			AppHost.await(() -> !topics.loader.loading);
			JsonObject request = Backend.lastRequest("v1/topic.json").getAsJsonObject();
			assertEquals(last, request.get("last_topic_id").getAsLong());
			assertEquals(4, request.get("scene").getAsInt());
		}
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, topics.listView.getMode());

		// Pulling down loads the first page again in place of the rows.
		pullDown(topics.listView);
		// A request with last_topic_id 0 marks the reload. The count then equalling firstPage
		// shows the rows were replaced and not appended.
		AppHost.await(() -> Backend.lastRequest("v1/topic.json").getAsJsonObject().get("last_topic_id").getAsLong() == 0);
		AppHost.await(() -> !topics.loader.loading);
		assertEquals(firstPage, topics.adsAdapter.getCount());

		list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(root).getNextStartedActivity();
		assertEquals(FeedTagActivity_.class.getName(), next.getComponent().getClassName());
		assertEquals(Long.valueOf(5), ((Topic) next.getSerializableExtra("topic_detail")).mId);
		// The row's unread badge is expected to be gone once the channel has been opened.
		assertTrue(next.getBooleanExtra("need_rerank", false));
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.tag_unread).getVisibility());
	}

	@Test
	public void bannerAndAdsRowTurnEveryFourSecondsFollowAndOpenTheirTargets() throws Exception {
		RootActivity_ root = Robolectric.buildActivity(RootActivity_.class).setup().visible().get();
		TopicFragment topics = home(root);
		ListView list = (ListView) topics.listView.getRefreshableView();
		ViewPager banner = (ViewPager) topics.banner.findViewById(R.id.pager);
		Topic first = (Topic) topics.adsAdapter.getItem(0);
		// Both count answers rebind the rows, the ads row's pager with them.
		AppHost.await(() -> banner.getAdapter() != null && first.unReadCount > 0 && first.mChatNum > 0);
		// The ads pager sits in row 1, below the followed channel in row 0.
		ViewPager ads = (ViewPager) row(list, 1).findViewById(R.id.pager);
		int bannerAt = banner.getCurrentItem();
		int adsAt = ads.getCurrentItem();
		// Moving the main looper's clock on four seconds runs one turn, so each pager advances
		// exactly one page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(bannerAt + 1, banner.getCurrentItem());
		assertEquals(adsAt + 1, ads.getCurrentItem());

		// A banner with a channel opens the channel, one with a page opens the page.
		for (int i = 0; i < banner.getChildCount(); i++) {
			// Each banner page carries its BannerInfo as its tag; a null url expects a channel to
			// open, and any other url expects the web page.
			BannerInfo info = (BannerInfo) banner.getChildAt(i).getTag();
			banner.getChildAt(i).performClick();
			// Banner taps are read from the application's started activities, while row taps are
			// read from root.
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (info.mUrl == null) {
				assertEquals(FeedTagActivity_.class.getName(), next.getComponent().getClassName());
				assertEquals(info.mTagId, ((Topic) next.getSerializableExtra("topic_detail")).mId);
			} else {
				assertEquals(TopicWebActivity_.class.getName(), next.getComponent().getClassName());
				assertEquals(info.mUrl, next.getStringExtra("url"));
			}
		}

		// The ads page's fan button follows its channel at once; the page opens the channel.
		View page = ads.getChildAt(0);
		Topic topic = (Topic) page.getTag();
		page.findViewById(R.id.topic_fan).performClick();
		// The fan button turns into the followed mark right away. The follow request is awaited
		// afterwards and must carry like true, obj_type 1 and the page's topic id.
		assertEquals(View.VISIBLE, page.findViewById(R.id.has_fan).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.topic_fan).getVisibility());
		AppHost.await(() -> Backend.lastRequest("v1/follow.json").getAsJsonObject().get("like").getAsBoolean());
		JsonObject follow = Backend.lastRequest("v1/follow.json").getAsJsonObject();
		assertEquals(1, follow.get("obj_type").getAsInt());
		assertEquals((long) topic.mId, follow.get("obj_id").getAsLong());
		page.performClick();
		Intent next = shadowOf(root).getNextStartedActivity();
		assertEquals(FeedTagActivity_.class.getName(), next.getComponent().getClassName());
		assertEquals(topic.mId, ((Topic) next.getSerializableExtra("topic_detail")).mId);
	}

	@Test
	public void withoutServerHomeShowsNetErrorAndATapRetries() throws Exception {
		// The backend is stopped before the activity is built, so the first load fails. The
		// finally block restarts it even if an assertion throws.
		Backend.stop();
		RootActivity_ root;
		TextView result;
		try {
			root = Robolectric.buildActivity(RootActivity_.class).setup().visible().get();
			Fragment main = root.getSupportFragmentManager().getFragments().get(0);
			TopicFragment topics = (TopicFragment) main.getChildFragmentManager().getFragments().get(0);
			result = topics.resultText;
			AppHost.await(() -> result.getVisibility() == View.VISIBLE);
			assertEquals(root.getString(R.string.result_net_error), result.getText().toString());
			assertEquals(View.GONE, topics.listView.getVisibility());
		} finally {
			AppHost.startBackend();
		}
		// The reader logs in again on the restarted backend before the tap retries the load.
		AppHost.login("j11reader");
		result.performClick();
		TopicFragment topics = home(root);
		assertTrue(topics.adsAdapter.getCount() > 0);
	}
}
