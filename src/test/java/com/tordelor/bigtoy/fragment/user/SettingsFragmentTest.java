/*
 * Robolectric tests of the settings list in SettingsActivity, built with a master flag and the
 * user id as h5_uid in its intent. setUp logs in a fresh account each time. open builds the
 * activity and keeps its preference list. row finds a preference's position by key, and click
 * performs the item click there and returns the next started activity, or null when the row starts
 * none. The tests check each row's target, the admin entrance for a master only, and the profile
 * row after editing.
 */
package com.tordelor.bigtoy.fragment.user;

import android.app.Dialog;
import android.content.Intent;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.TextView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.activity.base.WebActivity;
import com.tordelor.bigtoy.activity.login.EditProfileActivity_;
import com.tordelor.bigtoy.activity.user.AboutActivity;
import com.tordelor.bigtoy.activity.user.SettingsActivity;
import com.tordelor.bigtoy.activity.user.ShieldMgrActivity;
import com.tordelor.bigtoy.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings, opened from my profile with the master flag and h5 uid that user.json gave. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
	UserInfo me;
	SettingsActivity settings;
	ListView list;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.forgetDialogs();
		AppHost.online();
		// nanoTime makes the login name unique, so each test starts with a new account.
		me = AppHost.login("me" + System.nanoTime());
	}

	void open(boolean master) {
		settings = Robolectric.buildActivity(SettingsActivity.class, new Intent().putExtra("master", master)
				.putExtra("h5_uid", String.valueOf(me.mUserId))).setup().visible().get();
		list = (ListView) settings.findViewById(android.R.id.list);
	}

	/** The row of the preference with key, or -1. */
	int row(String key) {
		// Items that are not a Preference are skipped; -1 for an absent key is what the non-master
		// check expects.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof Preference && key.equals(((Preference) list.getAdapter().getItem(i)).getKey()))
				return i;
		return -1;
	}

	Intent click(String key) {
		int i = row(key);
		// getChildAt takes an index among visible rows, so the position is offset by the first
		// visible one; i is passed as both position and id.
		list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
		return shadowOf(settings).getNextStartedActivity();
	}

	@Test
	public void everyRowLeadsToItsScreen() throws Exception {
		open(false);
		assertEquals(-1, row("admin_entrance"));
		// row's position is used as a child index directly, which matches while the list sits at
		// its top.
		TextView profile = (TextView) list.getChildAt(row("user_profile")).findViewById(android.R.id.title);
		assertEquals(me.mNickName, profile.getText().toString());

		list.getChildAt(row("user_profile")).performClick();
		assertEquals(EditProfileActivity_.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertEquals(ShieldMgrActivity.class.getName(), click("shield_mgr").getComponent().getClassName());
		assertEquals(AboutActivity.class.getName(), click("aboutus").getComponent().getClassName());

		// checkUpdate starts no activity, so click returns null; its answer comes in a dialog that
		// is awaited and then dismissed through its right button.
		assertNull(click("checkUpdate"));
		AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("已经是最新版本。", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_right_btn).performClick();

		// exitLink also starts no activity, and its dialog is expected to be showing at once, with
		// no wait.
		assertNull(click("exitLink"));
		Dialog logout = ShadowDialog.getLatestDialog();
		assertTrue(logout.isShowing());
		assertEquals("是否退出登录？", ((TextView) logout.findViewById(R.id.dialog_content_tv)).getText().toString());
	}

	@Test
	public void aMasterGetsTheAdminEntranceToHisWebPage() throws Exception {
		open(true);
		Intent web = click("admin_entrance");
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The url puts h5_uid, the user id passed in the intent, into a JSON data parameter.
		assertEquals("http://staging.example/web/master/index.htm?data={\"h5_uid\":\"" + me.mUserId + "\"}", web.getStringExtra("url"));
	}

	@Test
	public void anEditedProfileRefreshesTheProfileRow() throws Exception {
		open(false);
		list.getChildAt(row("user_profile")).performClick();
		Intent edit = shadowOf(settings).getNextStartedActivity();
		// The nickname is changed on the current user directly, then the edit result is delivered
		// with code 1; the row must read the name again on that result.
		ToysApplication.getCurrentUser().mNickName = "renamed";
		shadowOf(settings).receiveResult(edit, 1, null);
		assertEquals("renamed", ((TextView) list.getChildAt(row("user_profile")).findViewById(android.R.id.title)).getText().toString());
	}
}
