/*
 * Opens FriendActivity_ with an intent holding a UserInfo that has only its id set, then waits for
 * the nickname to load. From there it checks following, chat, blocking and the counters against
 * the backend. The fields are shared: setUp creates the other user once per test, and every call
 * to open replaces profile. user posts straight to v1/user.json to read a relation as the backend
 * stores it, independent of the screen. Follow state is checked twice: through the button's
 * drawable immediately after the tap, and through the backend only after waiting for its request.
 */
package com.tordelor.bigtoy.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.IMActivity_;
import com.tordelor.bigtoy.activity.login.LoginActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's profile, opened with the owner the app's lists send. */
@RunWith(RobolectricTestRunner.class)
public class FriendActivityTest {
	long other;
	FriendActivity_ profile;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.forgetDialogs();
		AppHost.online();
		other = AppHost.newUser("other");
	}

	FriendActivity_ open(long id) throws Exception {
		// The screen receives only the id, so the nickname it shows must come from its own load;
		// that is why open waits for a non-empty nick.
		UserInfo owner = new UserInfo();
		owner.mUserId = id;
		profile = Robolectric.buildActivity(FriendActivity_.class,
				new Intent().putExtra("owner", owner)).setup().visible().get();
		AppHost.await(() -> ((TextView) profile.findViewById(R.id.user_nick)).getText().length() > 0);
		return profile;
	}

	JsonObject user(long viewer, long id) throws Exception {
		// The viewer goes out as user_id and the profile owner as obj_id. is_fans in the answer
		// tells whether the viewer follows obj_id.
		return AppHost.post("v1/user.json", "{\"user_id\":" + viewer + ",\"obj_id\":" + id + "}");
	}

	@Test
	public void followChatAndBlockFromTheProfile() throws Exception {
		// A nanoTime suffix makes each run log in under a different nickname.
		long me = AppHost.login("me" + System.nanoTime()).mUserId;
		AppHost.publish(other, "改装", "[{\"type\":\"content\",\"value\":\"his post\"}]");
		open(other);
		// The profile's feed has loaded once the quoted post text appears in what AppHost.screen
		// reads from the window.
		AppHost.await(() -> AppHost.screen(profile.getWindow().getDecorView()).contains("\"his post\""));
		ImageView fans = (ImageView) profile.findViewById(R.id.other_fans);

		fans.performClick();
		// The drawable is asserted at once, before any wait for the follow request.
		assertEquals(R.drawable.other_user_fans_alread, shadowOf(fans.getDrawable()).getCreatedFromResId());
		// String.valueOf keeps this check from throwing on a null request while none has arrived
		// yet.
		AppHost.await(() -> String.valueOf(Backend.lastRequest("v1/follow.json")).contains("\"obj_id\":" + other));
		assertTrue(user(me, other).get("is_fans").getAsBoolean());
		fans.performClick();
		assertEquals(R.drawable.other_user_fans, shadowOf(fans.getDrawable()).getCreatedFromResId());
		// The second tap must send an unfollow, with like set to false.
		AppHost.await(() -> String.valueOf(Backend.lastRequest("v1/follow.json")).contains("\"like\":false"));
		assertFalse(user(me, other).get("is_fans").getAsBoolean());

		profile.findViewById(R.id.other_msg).performClick();
		Intent chat = shadowOf(profile).getNextStartedActivity();
		assertEquals(IMActivity_.class.getName(), chat.getComponent().getClassName());
		assertEquals("private", chat.getStringExtra("type"));
		assertEquals(Long.valueOf(other), ((UserInfo) chat.getSerializableExtra("targetUserInfo")).mUserId);

		profile.findViewById(R.id.user_setting).performClick();
		// The settings button opens a menu dialog. Its shield item opens a second dialog, the
		// confirmation, which becomes the latest.
		ShadowDialog.getLatestDialog().findViewById(R.id.shield).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("屏蔽此人", ((TextView) confirm.findViewById(R.id.dialog_title_tv)).getText().toString());
		confirm.findViewById(R.id.dialog_right_btn).performClick();
		// The result is a new dialog, so the test waits until the latest dialog is no longer
		// confirm and is showing; otherwise it would read confirm's text.
		AppHost.await(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("屏蔽成功，刷新界面将不再显示他的内容",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv)).getText().toString());
		// The block list, read straight from the backend, must now name the other user.
		assertTrue(AppHost.post("v1/shield_list.json", "{\"user_id\":" + me + "}").toString().contains("\"user_id\":" + other));
	}

	@Test
	public void ownProfileHidesChatAndFollowAndCountersOpenHisLists() throws Exception {
		long me = AppHost.login("me" + System.nanoTime()).mUserId;
		// On one's own profile, neither chat nor follow is offered.
		open(me);
		assertEquals(View.GONE, profile.findViewById(R.id.other_msg).getVisibility());
		assertEquals(View.GONE, profile.findViewById(R.id.other_fans).getVisibility());

		open(other);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.other_fans).getVisibility());
		profile.findViewById(R.id.user_fragment_fans).performClick();
		Intent fans = shadowOf(profile).getNextStartedActivity();
		assertEquals(UsersActivity_.class.getName(), fans.getComponent().getClassName());
		// The fans list opens with the viewer as user_id and the profile owner as owner_id, both
		// as boxed Longs. Type 1 selects fans and the following counter sends 0.
		assertEquals(Long.valueOf(me), fans.getSerializableExtra("user_id"));
		assertEquals(Long.valueOf(other), fans.getSerializableExtra("owner_id"));
		assertEquals(1, fans.getIntExtra("type", -1));
		profile.findViewById(R.id.user_fragment_foll).performClick();
		assertEquals(0, shadowOf(profile).getNextStartedActivity().getIntExtra("type", -1));
	}

	/** A guest who signs in while a profile loads opens its fans list as himself. */
	@Test
	public void aGuestWhoSignsInWhileTheProfileLoadsOpensItsFansList() throws Exception {
		UserInfo me = AppHost.login("me" + System.nanoTime());
		// The controller is built while signed out, and the stored user is restored only before
		// setup. The profile must therefore pick up the viewer during setup or later, not when the
		// activity object was created.
		AppHost.signedOut();
		UserInfo owner = new UserInfo();
		owner.mUserId = other;
		ActivityController<FriendActivity_> opening = Robolectric.buildActivity(FriendActivity_.class,
				new Intent().putExtra("owner", owner));
		AppPrefs.setUserInfo(me);
		profile = opening.setup().visible().get();
		AppHost.await(() -> ((TextView) profile.findViewById(R.id.user_nick)).getText().length() > 0);

		profile.findViewById(R.id.user_fragment_fans).performClick();
		Intent fans = shadowOf(profile).getNextStartedActivity();
		assertEquals(UsersActivity_.class.getName(), fans.getComponent().getClassName());
		// user_id must be the user restored before setup, not a guest value.
		assertEquals(me.mUserId, fans.getSerializableExtra("user_id"));
		assertEquals(Long.valueOf(other), fans.getSerializableExtra("owner_id"));
	}

	@Test
	public void aGuestIsSentToLoginInsteadOfFollowing() throws Exception {
		// A guest's tap on follow must start login and leave the button unfollowed.
		AppHost.signedOut();
		open(other);
		profile.findViewById(R.id.other_fans).performClick();
		assertEquals(LoginActivity_.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
		assertEquals(R.drawable.other_user_fans, shadowOf(((ImageView) profile.findViewById(R.id.other_fans)).getDrawable()).getCreatedFromResId());
		// Reading other's own profile, fans_cnt 0 shows no follow reached the backend.
		assertEquals(0, user(other, other).get("user").getAsJsonObject().get("fans_cnt").getAsInt());
	}
}
