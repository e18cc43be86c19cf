/*
 * Robolectric tests of the blocked-user list that ShieldMgrActivity shows as its content fragment.
 * setUp logs in a fresh account. shield blocks another user for that account and is called before
 * open builds the activity, so the first load includes them. buttons gathers the unblock buttons
 * of the rows on screen. The tests unblock one of two users, page past a first page of 20, and
 * check the empty state.
 */
package com.tordelor.bigtoy.fragment.user;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.user.ShieldMgrActivity;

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

/** The blocked users in ShieldMgrActivity, as settings opens it. */
@RunWith(RobolectricTestRunner.class)
public class ShieldManagerFragmentTest {
	long me;
	ShieldManagerFragment screen;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		me = AppHost.login("me" + System.nanoTime()).mUserId;
	}

	void shield(long other) throws Exception {
		AppHost.post("v1/shield.json", "{\"user_id\":" + me + ",\"shield_uid\":" + other + ",\"shield\":true}");
	}

	void open() {
		ShieldMgrActivity activity = Robolectric.buildActivity(ShieldMgrActivity.class).setup().visible().get();
		// The fragment is looked up in the framework FragmentManager under the content view id,
		// not in a support manager.
		screen = (ShieldManagerFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
	}

	/**
	 * Only rows holding the item button are collected, so rows without it are skipped.
	 */
	List<TextView> buttons() {
		ListView list = (ListView) screen.listView.getRefreshableView();
		List<TextView> buttons = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View button = list.getChildAt(i).findViewById(R.id.item_invite_tv);
			if (button != null)
				buttons.add((TextView) button);
		}
		return buttons;
	}

	@Test
	public void blockedUsersAreListedAndOneIsUnblocked() throws Exception {
		long a = AppHost.newUser("a"), b = AppHost.newUser("b");
		shield(a);
		shield(b);
		open();
		AppHost.await(() -> buttons().size() == 2);
		assertEquals("屏蔽管理", screen.titleText.getText().toString());
		assertEquals("取消屏蔽", buttons().get(0).getText().toString());

		// The button text flips before the request completes. The last shield request is then
		// awaited and must name a with shield false.
		buttons().get(0).performClick();
		assertEquals("屏蔽", buttons().get(0).getText().toString());
		// If lastRequest gives null, String.valueOf turns it into the text "null" and no
		// NullPointerException is thrown, so the condition simply stays false.
		AppHost.await(() -> String.valueOf(Backend.lastRequest("v1/shield.json")).contains("\"shield_uid\":" + a));
		assertTrue(Backend.lastRequest("v1/shield.json").toString().contains("\"shield\":false"));
		// The trailing comma keeps one id from matching a longer id that starts with it, for
		// example 12 inside 123.
		String left = AppHost.post("v1/shield_list.json", "{\"user_id\":" + me + "}").toString();
		assertFalse(left.contains("\"user_id\":" + a + ","));
		assertTrue(left.contains("\"user_id\":" + b + ","));
	}

	@Test
	public void theListPagesOnFromTheLastUser() throws Exception {
		List<Long> blocked = new ArrayList<>();
		// Twenty-one blocked users fill a first page of 20 and leave 1 for the next.
		for (int i = 0; i < 21; i++) {
			blocked.add(AppHost.newUser("x"));
			shield(blocked.get(i));
		}
		open();
		AppHost.await(() -> screen.adapter != null && screen.adapter.getCount() == 20);
		screen.loader.onPullUpToRefresh(screen.listView);
		AppHost.await(() -> screen.adapter.getCount() == 21);
		// The test expects the list in blocking order, so the twentieth row shown is
		// blocked.get(19) and the next page asks from it.
		assertTrue(Backend.lastRequest("v1/shield_list.json").toString().contains("\"last_id\":" + blocked.get(19)));
	}

	@Test
	public void noBlockedUsersSaysSo() throws Exception {
		open();
		AppHost.await(() -> screen.resultText.getVisibility() == View.VISIBLE);
		assertEquals("暂无内容", screen.resultText.getText().toString());
	}
}
