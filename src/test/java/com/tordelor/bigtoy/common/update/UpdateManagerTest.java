/*
 * Robolectric tests of the app-update flow against the in-process backend. Backend.offerVersion
 * sets the version, notes, file name and bytes the server offers. The tests then start a check
 * either from the settings row or when the root screen opens, and read the dialogs through
 * ShadowDialog. The package bytes come from the resource package named in Robolectric's test
 * configuration, so the install intent points at a file that really exists. Static state is reset
 * in setUp: the progress dialog and the last check date. tearDown withdraws the offer and restores
 * the network, which the mobile-data test changes.
 */
package com.tordelor.bigtoy.common.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordelor.bigtoy.AppHost;
import com.tordelor.bigtoy.R;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.activity.user.SettingsActivity;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.service.SmackService;
import com.tordelor.bigtoy.util.ApkDownloader;
import com.tordelor.bigtoy.view.dialog.DownloadProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check from settings and at start, the download with its progress, the install. */
@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
	byte[] apk;

	@Before
	public void setUp() throws Exception {
		AppHost.startBackend();
		AppHost.forgetDialogs();
		AppHost.online();
		AppHost.login("me" + System.nanoTime());
		UpdateManager.downloadDialog = null;
		// A check date of 0 leaves no earlier check from another test in the preferences.
		AppPrefs.setVersionCheckDate(0L);
		// Creates the directory of apkPath so the download can write the file there.
		new File(ApkDownloader.apkPath).getParentFile().mkdirs();
		// a real package to install: the app's own resource package, which the test configuration names
		Properties config = new Properties();
		config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
		apk = Files.readAllBytes(Paths.get(config.getProperty("android_resource_apk")));
	}

	@After
	public void tearDown() throws Exception {
		Backend.offerVersion(null, null, null, null);
		AppHost.online();
	}

	/**
	 * Polls until the newest dialog is showing and its content TextView holds exactly text, then
	 * returns that dialog. Only the latest dialog is checked, so a matching dialog that another
	 * one has covered is never found.
	 */
	static Dialog shown(String text) throws Exception {
		AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv) != null
				&& text.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content_tv)).getText().toString()));
		return ShadowDialog.getLatestDialog();
	}

	/** Settings, then its 检查更新 row. */
	static SettingsActivity checkFromSettings() {
		// visible() lays the list out, so getChildAt returns real row views.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().visible().get();
		ListView list = (ListView) settings.findViewById(android.R.id.list);
		// Clicks every row whose key is checkUpdate. Passing getChildAt(i) assumes the list is not
		// scrolled, so that child index and adapter position match.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof Preference && "checkUpdate".equals(((Preference) list.getAdapter().getItem(i)).getKey()))
				list.performItemClick(list.getChildAt(i), i, i);
		return settings;
	}

	@Test
	public void fromSettingsTheNewVersionIsDownloadedWithItsProgressAndInstalled() throws Exception {
		// 9.0 is above the app's version, so the check offers an update.
		Backend.offerVersion("9.0", "更快更稳", "bigtoy-9.0.apk", apk);
		SettingsActivity settings = checkFromSettings();

		Dialog ask = shown("更快更稳");
		assertEquals("更新提示", ((TextView) ask.findViewById(R.id.dialog_title_tv)).getText().toString());
		// The right button accepts the update and starts the download, which ends with the install
		// intent.
		ask.findViewById(R.id.dialog_right_btn).performClick();
		AppHost.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
		Intent install = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(new File(ApkDownloader.apkPath).getAbsolutePath(), install.getData().getPath());

		// Keeps the last DownloadProgressDialog among all dialogs shown.
		DownloadProgressDialog progress = null;
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof DownloadProgressDialog)
				progress = (DownloadProgressDialog) d;
		// The percentage is shown with two decimals, so a finished download reads "100.00%".
		assertEquals("100.00%", ((TextView) progress.findViewById(R.id.dialog_content_tv)).getText().toString());
		// Progress is counted in bytes, so a complete download equals the package length.
		assertEquals(apk.length, ((ProgressBar) progress.findViewById(R.id.dialog_progressbar)).getProgress());
	}

	@Test
	public void anOlderVersionIsNotOffered() throws Exception {
		Backend.offerVersion("0.9", "旧版", "bigtoy-0.9.apk", apk); // the app is 1.0
		checkFromSettings();
		shown("已经是最新版本。");
	}

	@Test
	public void atStartOnWifiTheApkLoadsSilentlyAndThenAsks() throws Exception {
		Backend.offerVersion("9.1", "后台已下载", "bigtoy-9.1.apk", apk);
		AppHost.serve(SmackService.class);
		RootActivity_ root = Robolectric.buildActivity(RootActivity_.class, new Intent().putExtra("express_login", true)).setup().visible().get();
		Dialog ask = shown("后台已下载");
		// Every shown dialog is checked: at start on this network the download runs with no
		// progress dialog.
		for (Dialog d : ShadowDialog.getShownDialogs())
			assertTrue(!(d instanceof DownloadProgressDialog));
		// The file is already complete before the user is asked.
		assertEquals(apk.length, new File(ApkDownloader.apkPath).length());
		ask.findViewById(R.id.dialog_right_btn).performClick();
		Intent started;
		// The root may start other activities first, so the started-activity queue is drained
		// until the first ACTION_VIEW intent.
		do
			started = shadowOf(root).getNextStartedActivity();
		while (!Intent.ACTION_VIEW.equals(started.getAction()));
		assertEquals(new File(ApkDownloader.apkPath).getAbsolutePath(), started.getData().getPath());
	}

	@Test
	public void onMobileDataTheStartAsksFirstAndAFailedDownloadSaysSo() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A connected mobile network replaces the default one.
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
		// Sets the type name "MOBILE" alongside the TYPE_MOBILE constant.
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
		// The broadcast and the idle main looper let the app's receivers see the change before the
		// root screen starts.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		// With no bytes and a file name the backend does not serve, the download cannot succeed.
		Backend.offerVersion("9.2", "省流量", "missing-9.2.apk", null);
		AppHost.serve(SmackService.class);
		Robolectric.buildActivity(RootActivity_.class, new Intent().putExtra("express_login", true)).setup().visible();
		// On mobile data the start asks before downloading. Confirming leads to the failure
		// message.
		shown("省流量").findViewById(R.id.dialog_right_btn).performClick();
		shown("下载失败。");
	}
}
