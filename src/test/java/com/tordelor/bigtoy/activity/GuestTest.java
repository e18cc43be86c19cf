/*
 * Runs the login screen signed out, with the backend and SmackService served. launch() builds
 * LoginActivity_ and calls AppHost.playVideos on its window. One test takes the just-look button
 * to the root screen and checks that the root's guarded actions route back to login with
 * is_direct. The other presets the saved just-look flag and expects login to skip straight to the
 * root without showing its login view.
 */
package com.tordelor.bigtoy.activity;

import android.content.Intent;
import android.view.View;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.login.LoginActivity_;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.service.SmackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "Just look" opens the root tabs read-only; a protected action asks for login. */
@RunWith(RobolectricTestRunner.class)
public class GuestTest {

	@Before
	public void setUp() throws Exception {
		AppHost.signedOut();
		AppHost.startBackend();
		AppHost.online();
		AppHost.serve(SmackService.class);
	}

	private static LoginActivity_ launch(Intent intent) throws Exception {
		// setup() runs the activity through create, start and resume before the videos are played.
		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, intent).setup().get();
		AppHost.playVideos(login.getWindow().getDecorView());
		return login;
	}

	@Test
	public void guestBrowsesTheRootAndIsSentToLoginByAProtectedAction() throws Exception {
		LoginActivity_ login = launch(new Intent());
		// The login view shows only after a delay, so the test waits for it before tapping
		// just-look.
		AppHost.await(() -> login.findViewById(R.id.login_view).getVisibility() == View.VISIBLE);
		login.findViewById(R.id.just_look_btn).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RootActivity_.class.getName(), next.getComponent().getClassName());
		// The root is started with express_login set, and the login screen finishes itself.
		assertTrue(next.getBooleanExtra("express_login", false));
		assertTrue(login.isFinishing());

		RootActivity_ root = Robolectric.buildActivity(RootActivity_.class, next).setup().get();
		// As a guest the root shows the login bar in place of the bottom tabs.
		assertEquals(View.GONE, root.findViewById(R.id.root_bottom).getVisibility());
		assertEquals(View.VISIBLE, root.findViewById(R.id.root_bottom_login).getVisibility());
		// The add-topic control appears only once its tab has loaded.
		AppHost.await(() -> root.findViewById(R.id.topic_add) != null);
		root.findViewById(R.id.topic_add).performClick();
		Intent ask = shadowOf(root).getNextStartedActivity();
		assertEquals(LoginActivity_.class.getName(), ask.getComponent().getClassName());
		assertTrue(ask.getBooleanExtra("is_direct", false));

		root.findViewById(R.id.root_bottom_login).performClick();
		Intent direct = shadowOf(root).getNextStartedActivity();
		assertTrue(direct.getBooleanExtra("is_direct", false));
		LoginActivity_ again = Robolectric.buildActivity(LoginActivity_.class, direct).setup().get();
		assertEquals(View.VISIBLE, again.findViewById(R.id.login_view).getVisibility());
		// A direct login shows the login view at once and leaves the splash view invisible.
		assertEquals(View.INVISIBLE, again.findViewById(R.id.splash_view).getVisibility());
	}

	@Test
	public void aGuestWhoLookedBeforeGoesStraightToTheRoot() throws Exception {
		// With the just-look flag already saved, login forwards to the root without waiting for
		// any input.
		AppPrefs.setJustLook(true);
		LoginActivity_ login = launch(new Intent());
		AppHost.await(login::isFinishing);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(RootActivity_.class.getName(), next.getComponent().getClassName());
		assertEquals(View.INVISIBLE, login.findViewById(R.id.login_view).getVisibility());
	}
}
