/*
 * Opens UsersActivity_ as the profile screens do: user_id is the logged-in viewer, owner_id is the
 * list's owner, and type is 1 for fans or 0 for following. rows collects only the laid-out
 * children tagged with a FansViewHolder, skipping any other children of the refreshable list.
 * Tests set up follows through AppHost first, then check paging, row clicks, the follow-back
 * button, the empty and error texts, and that two quick taps on that text still leave a single
 * copy of the list.
 */
package com.tordelor.bigtoy.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.adapter.FansViewHolder;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The following and fans lists, opened as the profiles open them. */
@RunWith(RobolectricTestRunner.class)
public class UsersActivityTest {
	long me;
	UsersActivity_ users;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		me = AppHost.login("me" + System.nanoTime()).mUserId;
	}

	void open(long owner, int type) {
		// Each call replaces users with a newly built screen.
		users = Robolectric.buildActivity(UsersActivity_.class, new Intent().putExtra("user_id", Long.valueOf(me))
				.putExtra("owner_id", Long.valueOf(owner)).putExtra("type", type)).setup().visible().get();
	}

	/** The list's rows as laid out. */
	List<View> rows() {
		ListView list = (ListView) users.listView.getRefreshableView();
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++)
			if (list.getChildAt(i).getTag() instanceof FansViewHolder)
				rows.add(list.getChildAt(i));
		return rows;
	}

	@Test
	public void fansArePagedARowOpensTheProfileAndTheButtonFollowsBack() throws Exception {
		List<Long> fans = new ArrayList<>();
		// 21 fans is one more than the 20 the first page is awaited to hold, so one pull-up must
		// add exactly one row.
		for (int i = 0; i < 21; i++) {
			fans.add(AppHost.newUser("fan"));
			// Each new user follows me, so all 21 belong in my fans list.
			AppHost.follow(fans.get(i), 0, me);
		}
		open(me, 1);
		assertEquals("我的粉丝", ((TextView) users.findViewById(R.id.title_text)).getText().toString());
		AppHost.await(() -> users.adapter != null && users.adapter.getCount() == 20);
		assertTrue(Backend.lastRequest("v1/fans.json").toString().contains("\"owner_id\":" + me));
		// The pull-up listener is called directly instead of through a gesture.
		users.listener.onPullUpToRefresh(users.listView);
		AppHost.await(() -> users.adapter.getCount() == 21);
		// The second page is requested after the 20th fan created, fans.get(19), which means the
		// backend returns fans in creation order.
		assertTrue(Backend.lastRequest("v1/fans.json").toString().contains("\"last_id\":" + fans.get(19)));

		View first = rows().get(0);
		ListView list = (ListView) users.listView.getRefreshableView();
		// getPositionForView maps the laid-out row back to its adapter position for the click.
		list.performItemClick(first, list.getPositionForView(first), 0);
		Intent profile = shadowOf(users).getNextStartedActivity();
		assertEquals(FriendActivity_.class.getName(), profile.getComponent().getClassName());
		assertEquals(fans.get(0), ((UserInfo) profile.getSerializableExtra("owner")).mUserId);

		View follow = first.findViewById(R.id.user_state);
		// Before following back, user_state_a is not shown on this row and the button shows the
		// add drawable.
		assertFalse(first.findViewById(R.id.user_state_a).isShown());
		assertEquals(R.drawable.attention_add, shadowOf(((ImageView) follow).getDrawable()).getCreatedFromResId());
		follow.performClick();
		assertEquals(R.drawable.attention_each, shadowOf(((ImageView) follow).getDrawable()).getCreatedFromResId());
		AppHost.await(() -> String.valueOf(Backend.lastRequest("v1/follow.json")).contains("\"obj_id\":" + fans.get(0)));
		assertTrue(AppHost.post("v1/user.json", "{\"user_id\":" + me + ",\"obj_id\":" + fans.get(0) + "}").get("is_fans").getAsBoolean());
	}

	@Test
	public void hisFollowingListHidesTheButtonOnMyOwnRowAndAnEmptyListSaysSo() throws Exception {
		long other = AppHost.newUser("other");
		AppHost.follow(other, 0, me);
		open(other, 0);
		assertEquals("TA的关注", ((TextView) users.findViewById(R.id.title_text)).getText().toString());
		AppHost.await(() -> rows().size() == 1);
		assertTrue(Backend.lastRequest("v1/follows.json").toString().contains("\"owner_id\":" + other));
		// On another user's following list, my own row hides the follow button.
		assertEquals(View.GONE, rows().get(0).findViewById(R.id.user_state).getVisibility());

		open(other, 1);
		assertEquals("TA的粉丝", ((TextView) users.findViewById(R.id.title_text)).getText().toString());
		// No one follows other yet, so the fans list ends with the empty text.
		AppHost.await(() -> users.resultText.getVisibility() == View.VISIBLE);
		assertEquals("暂无内容", users.resultText.getText().toString());

		AppHost.follow(me, 0, other);
		tapTheTextTwice();
		assertEquals(1, users.adapter.getCount());
	}

	@Test
	public void aListThatFailedToLoadIsLoadedOnceForTwoTaps() throws Exception {
		long other = AppHost.newUser("other");
		AppHost.follow(me, 0, other);
		// The finally block restores reachability even if the wait fails, so later calls reach the
		// backend again.
		AppHost.unreachable(true);
		try {
			open(other, 1);
			AppHost.await(() -> "网络不给力，请稍后重试".equals(users.resultText.getText().toString()));
		} finally {
			AppHost.unreachable(false);
		}
		// The list loads only on the taps, and two taps must still load one row.
		tapTheTextTwice();
		assertEquals(1, users.adapter.getCount());
	}

	/** Taps the empty or error text, then again while the first tap's reload runs, and lets both answers in. */
	void tapTheTextTwice() throws InterruptedException {
		users.resultText.performClick();
		users.resultText.performClick();
		// The wait is fixed rather than tied to a condition: the count is asserted only after 1.5
		// s, so both reloads have had time to answer.
		long answered = System.currentTimeMillis() + 1500;
		AppHost.await(() -> System.currentTimeMillis() > answered);
	}
}
