/*
 * Robolectric tests of the profile on the root's third tab, built from data set up through the
 * backend. Followers, follows, a liked post and a channel are created before the root is built. A
 * test then opens the tab and polls until the nickname, the channel label and the post are on
 * screen before reading the counters. gap measures the space between the texts of two neighbouring
 * TextViews, so tests can check that values do not run together. The second test shows that each
 * tab click loads the counts again.
 */
package com.tordelor.bigtoy.fragment;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.activity.user.SettingsActivity;
import com.tordelor.bigtoy.activity.user.UsersActivity_;
import com.tordelor.bigtoy.model.UserInfo;
import com.tordelor.bigtoy.service.SmackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile on the root's third tab. */
@RunWith(RobolectricTestRunner.class)
public class UserFragmentTest {
	UserInfo me;
	RootActivity_ root;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.online();
		AppHost.serve(SmackService.class);
		me = AppHost.login("me" + System.nanoTime());
	}

	TextView text(int id) {
		return (TextView) root.findViewById(id);
	}

	/** The room on screen between the text of a and the text of b, which follows it on its line. */
	static int gap(TextView a, TextView b) {
		// left and right receive the on-screen x and y of a and b.
		int[] left = new int[2], right = new int[2];
		a.getLocationOnScreen(left);
		b.getLocationOnScreen(right);
		// The end of a's text area is its left edge plus width minus right padding, and the start
		// of b's is its left edge plus left padding. For example, a at 100 with width 60 and
		// padding 4 ends at 156, and b at 170 with padding 2 starts at 172, giving a gap of 16.
		return right[0] + b.getTotalPaddingLeft() - (left[0] + a.getWidth() - a.getTotalPaddingRight());
	}

	void openTab() throws Exception {
		((ViewGroup) root.findViewById(R.id.root_bottom)).getChildAt(2).performClick();
	}

	@Test
	public void profileShowsCountsPostsAndChannelsAndOpensTheLists() throws Exception {
		long fan = AppHost.newUser("fan");
		// The fan follows me with middle argument 0, and me follows id 6 with middle argument 1.
		// The follow count of 0 below shows the second one is not counted as a followed user.
		AppHost.follow(fan, 0, me.mUserId);
		AppHost.follow(me.mUserId, 1, 6);
		long feed = AppHost.publish(me.mUserId, "模型收藏", "[{\"type\":\"content\",\"value\":\"my post\"}]");
		AppHost.post("v1/like.json", "{\"user_id\":" + fan + ",\"obj_id\":" + feed + ",\"obj_type\":0,\"like\":true}");
		root = Robolectric.buildActivity(RootActivity_.class).setup().visible().get();
		openTab();
		AppHost.await(() -> me.mNickName.equals(text(R.id.user_nick).getText().toString())
				&& AppHost.screen(root.getWindow().getDecorView()).contains("\"#改装\"")
				&& AppHost.screen(root.getWindow().getDecorView()).contains("\"my post\""));
		assertEquals("1", text(R.id.user_fans).getText().toString());
		assertEquals("0", text(R.id.user_foll).getText().toString());
		// The single like, from the fan, counts as 1.
		assertEquals("1", text(R.id.user_like).getText().toString());
		// Each value reads apart from the next: the counters, and the post row's time and count.
		assertTrue(gap(text(R.id.user_foll), text(R.id.user_fans)) > 0);
		assertTrue(gap(text(R.id.feed_info_time), text(R.id.feed_info_commnet_count)) > 0);

		root.findViewById(R.id.user_fragment_fans).performClick();
		Intent fans = shadowOf(root).getNextStartedActivity();
		assertEquals(UsersActivity_.class.getName(), fans.getComponent().getClassName());
		// The fans list opens with type 1 and the follows list with type 0, both for owner me.
		assertEquals(1, fans.getIntExtra("type", -1));
		assertEquals(me.mUserId, fans.getSerializableExtra("owner_id"));
		root.findViewById(R.id.user_fragment_foll).performClick();
		assertEquals(0, shadowOf(root).getNextStartedActivity().getIntExtra("type", -1));

		root.findViewById(R.id.user_setting).performClick();
		Intent settings = shadowOf(root).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
		// The settings screen opens with master false and the user id as a string in h5_uid.
		assertFalse(settings.getBooleanExtra("master", true));
		assertEquals(String.valueOf(me.mUserId), settings.getStringExtra("h5_uid"));
	}

	@Test
	public void everyClickOnTheTabReloadsTheCounts() throws Exception {
		root = Robolectric.buildActivity(RootActivity_.class).setup().visible().get();
		openTab();
		AppHost.await(() -> "0".equals(text(R.id.user_fans).getText().toString()));
		long fan = AppHost.newUser("fan");
		AppHost.follow(fan, 0, me.mUserId);
		// A second click on the already open tab must load the new follower count.
		openTab();
		AppHost.await(() -> "1".equals(text(R.id.user_fans).getText().toString()));
	}
}
