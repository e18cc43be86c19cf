/*
 * Logs out through SettingsActivity. setUp signs out, starts the backend, logs in a fresh user and
 * sets the just-look flag, so the test can see logout clear that flag. settings() opens the
 * preference list, clicks the row keyed exitLink and asserts the confirmation text. That leaves
 * the confirmation as the latest dialog, whose right or left button each test then presses.
 */
package com.tordelor.bigtoy.activity.user;

import android.content.Intent;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.login.LoginActivity_;
import com.tordelor.bigtoy.common.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log out from the settings, after a confirmation, back to the launcher's buttons. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

	@Before
	public void setUp() throws Exception {
		AppHost.signedOut();
		AppHost.startBackend();
		AppHost.online();
		// The modulo keeps the nickname short while still varying per run.
		AppHost.login("j10u" + System.nanoTime() % 100000);
		AppPrefs.setJustLook(true);
	}

	private static SettingsActivity settings() throws Exception {
		Intent intent = new Intent(ToysApplication.instance, SettingsActivity.class);
		intent.putExtra("master", false);
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().visible().get();
		ListView list = (ListView) settings.findViewById(android.R.id.list);
		// The exit row is found by its preference key rather than its position, and every matching
		// row is clicked.
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof Preference && "exitLink".equals(((Preference) item).getKey())) {
				list.performItemClick(null, i, i);
			}
		}
		assertEquals("是否退出登录？", AppHost.dialogText());
		return settings;
	}

	@Test
	public void confirmedLogoutClearsTheUserAndShowsTheLauncherButtons() throws Exception {
		SettingsActivity settings = settings();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();
		assertNull(AppPrefs.getUserInfo());
		assertNull(ToysApplication.userInfo);
		assertFalse(AppPrefs.isJustLook());
		assertTrue(settings.isFinishing());
		// The login intent is recorded on the application rather than on settings. Its flags must
		// be exactly NEW_TASK with CLEAR_TASK.
		Intent next = shadowOf(ToysApplication.instance).getNextStartedActivity();
		assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());

		LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class, next).setup().get();
		// The launcher's views are passed to AppHost.playVideos before waiting for login_view to
		// become visible.
		AppHost.playVideos(login.getWindow().getDecorView());
		AppHost.await(() -> login.findViewById(R.id.login_view).getVisibility() == View.VISIBLE);
		assertFalse(login.isFinishing());
	}

	@Test
	public void declinedLogoutKeepsTheUser() throws Exception {
		SettingsActivity settings = settings();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left_btn).performClick();
		// The left button dismisses the dialog and changes nothing: the user stays stored and
		// settings stays open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppPrefs.getUserInfo() != null);
		assertFalse(settings.isFinishing());
	}
}
