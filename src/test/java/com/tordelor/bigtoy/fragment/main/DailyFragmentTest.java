/*
 * Robolectric tests of the daily tab inside the root activity. setUp has one account publish
 * sixteen feeds, then logs in a second account as the reader and serves SmackService. openDaily
 * clicks the daily title and returns the DailyFragment once its first page of 15 is shown; both
 * tests start from it. One test pages with load more until the list's mode drops to
 * pull-from-start, then opens the first feed. The other checks that jumping past the load-more
 * threshold still fetches page 2.
 */
package com.tordelor.bigtoy.fragment.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.FeedDetailActivity_;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.model.DailyFeed;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.service.SmackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyFragmentTest {

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		UserInfo poster = AppHost.login("j12poster");
		// Sixteen feeds make one full page of 15 and a short second page of 1, so paging ends
		// after a single load more.
		for (int i = 0; i < 16; i++)
			AppHost.post("v1/publish.json", "{\"user_id\":" + poster.mUserId + ",\"main\":[{\"type\":\"content\",\"value\":\"精选 " + i
					+ "\"},{\"type\":\"image\",\"value\":\"http://media.example/daily" + i + ".jpg\"}],\"feed_tag\":[\"改装\"]}");
		// The reader logs in after every post is made, so the activity opens under the reader's
		// account and not the poster's.
		AppHost.login("j12reader");
		AppHost.serve(SmackService.class);
	}

	/** The root's daily tab, opened from its title, once its first page of 15 has loaded. */
	static DailyFragment openDaily(RootActivity_ root) throws InterruptedException {
		Fragment main = root.getSupportFragmentManager().getFragments().get(0);
		AppHost.await(() -> root.findViewById(R.id.title_daily) != null);
		root.findViewById(R.id.title_daily).performClick();
		// The daily fragment is the second child of the root's first fragment, so it can only be
		// fetched once the click has added it.
		AppHost.await(() -> main.getChildFragmentManager().getFragments().size() == 2);
		DailyFragment daily = (DailyFragment) main.getChildFragmentManager().getFragments().get(1);
		// Requiring loading to be false means no request is in flight, so the last recorded
		// request is the first page's.
		AppHost.await(() -> daily.adapter != null && daily.adapter.getCount() == 15 && !daily.loader.loading);
		return daily;
	}

	@Test
	public void dailyPicksPageByFifteenStopAtTheLastPageAndOpenTheFeed() throws Exception {
		RootActivity_ root = Robolectric.buildActivity(RootActivity_.class).setup().visible().get();
		DailyFragment daily = openDaily(root);
		// Pages are numbered from 1.
		assertEquals(1, Backend.lastRequest("v3/FeedsByType.json").getAsJsonObject().get("page").getAsInt());
		assertEquals(PullToRefreshBase.Mode.BOTH, daily.listView.getMode());

		// Load more asks for the next page of 15 until a short (or empty) page ends it.
		while (daily.listView.getMode() == PullToRefreshBase.Mode.BOTH) {
			// held / 15 + 1 is the page after the rows held. With 15 rows held, 15 / 15 + 1 = 2,
			// which is the page this pull must ask for.
			int held = daily.adapter.getCount();
			daily.loader.onPullUpToRefresh(daily.listView);
			AppHost.await(() -> !daily.loader.loading);
			assertEquals(held / 15 + 1, Backend.lastRequest("v3/FeedsByType.json").getAsJsonObject().get("page").getAsInt());
		}
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, daily.listView.getMode());

		ListView list = (ListView) daily.listView.getRefreshableView();
		// Header rows come before the items, so position getHeaderViewsCount() is adapter item 0,
		// the first feed.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(root).getNextStartedActivity();
		assertEquals(FeedDetailActivity_.class.getName(), next.getComponent().getClassName());
		DailyFeed first = (DailyFeed) daily.adapter.getItem(0);
		assertEquals(first.mFeedId, (Long) next.getLongExtra("feed_id", 0));
		assertEquals(first.mUserId, (Long) next.getLongExtra("feed_user_id", 0));
		// Each seeded feed has one content entry and one image entry.
		assertEquals(Integer.valueOf(2), first.mCount); // its text and its photo
	}

	/** A fling that lands past the load-more row still loads the next page of picks. */
	@Test
	public void aFlingPastTheLoadMoreRowStillLoadsTheNextPage() throws Exception {
		DailyFragment daily = openDaily(Robolectric.buildActivity(RootActivity_.class).setup().visible().get());

		// The list jumps from the top to row 10, beyond the row 15 - 8 = 7 that starts load more.
		ListView list = (ListView) daily.listView.getRefreshableView();
		list.setSelection(10);
		AppHost.await(() -> list.getFirstVisiblePosition() == 10);
		// A count above 15 with no load in flight shows the second page has arrived, so the last
		// request must name page 2.
		AppHost.await(() -> daily.adapter.getCount() > 15 && !daily.loader.loading);
		assertEquals(2, Backend.lastRequest("v3/FeedsByType.json").getAsJsonObject().get("page").getAsInt());
	}
}
