/*
 * Coordinates the app's self-update. checkUpdate limits version requests to one per day unless
 * forced, and UpdateCallback handles the reply. The singleton also receives ApkDownloader progress
 * through onValues. Static fields hold the state it shares with UpdateCallback and
 * DownloadClickListener: the context, the progress dialog, the pending update text and URL, and
 * downloadInBackground. That last flag decides whether progress is shown, and whether completion
 * installs directly or asks first.
 */
package com.tordelor.bigtoy.common.update;

import android.app.Dialog;
import android.content.Context;

import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.util.ApkDownloader;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;
import com.tordelor.bigtoy.util.IntTripleCallback;
import com.tordelor.bigtoy.util.Logger;
import com.tordelor.bigtoy.view.dialog.DownloadProgressDialog;

import java.util.Date;

public class UpdateManager implements IntTripleCallback {

	static Context mContext;

	private static UpdateManager instance;

	private static final String TAG = UpdateManager.class.getSimpleName();

	/**
	 * True means the download runs without a visible progress dialog. DownloadClickListener sets
	 * it to false when the user confirms.
	 */
	public static boolean downloadInBackground = false;

	/**
	 * Created lazily and set to null after it is dismissed, so each later download builds a fresh
	 * dialog.
	 */
	static DownloadProgressDialog downloadDialog = null;

	static String updateText = null;

	static String updateUrl = null;

	private UpdateManager() {
		// Registering here means the singleton receives every download callback from the first
		// getInstance call onward.
		ApkDownloader.getInstance().addProgressListener(this);
	}

	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	static void showUpdateDialog(final Context context, final String text,
			final String url) {
		DialogConfig con = new DialogConfig("更新提示", null, null, text);
		Dialog dialog = DialogHelper.showCenterDialog(context, con, null,
				new DownloadClickListener(url, context));
		DialogHelper.showDialogSafely(dialog);
	}

	static void showLatestVersionDialog(final Context context) {
		DialogConfig dialogConfig = new DialogConfig("提示", null, null, "已经是最新版本。");
		Dialog simpleDialog = DialogHelper.showSimpleDialog(context,
				dialogConfig);
		DialogHelper.showDialogSafely(simpleDialog);
	}

	/**
	 * 下载进度开始、更新、完成、失败回调
	 */
	@Override
	public void onValues(int state, int current, int total) {
		Logger.logInfo(TAG, "onDownloadSize mDownloadBackgroud = "
				+ downloadInBackground);
		// By behaviour: 1000 opens the dialog, 1001 updates progress, 1002 installs or asks, and
		// 1003 closes the dialog and reports failure. Each case shows UI only when
		// downloadInBackground is false, except the background branch of 1002.
		switch (state) {
		case 1000:
			if (!downloadInBackground) {
				if (downloadDialog == null) {
					downloadDialog = new DownloadProgressDialog(mContext);
				}
				downloadDialog.show();
			}
			break;
		case 1001:
			if (!downloadInBackground) {
				if (downloadDialog == null) {
					downloadDialog = new DownloadProgressDialog(mContext);
				}
				if (!downloadDialog.isShowing()) {
					downloadDialog.show();
				}
				downloadDialog.updateProgress(current, total);
			}
			break;
		case 1002:
			if (!downloadInBackground) {
				DensityUtil.installApk(mContext, ApkDownloader.apkPath);
			} else {
				// A background download installs directly only if the user already confirmed in
				// the progress dialog. Otherwise the user is asked again, using the saved text and
				// URL.
				if (downloadDialog != null && downloadDialog.isConfirmed()) {
					DensityUtil.installApk(mContext, ApkDownloader.apkPath);
				} else {
					showUpdateDialog(mContext, updateText, updateUrl);
				}
			}
			// The dialog is dismissed and dropped after completion, so the next download recreates
			// it.
			if (downloadDialog != null && downloadDialog.isShowing()) {
				downloadDialog.dismiss();
				downloadDialog = null;
			}
			break;
		case 1003:
			if (downloadDialog != null && downloadDialog.isShowing()) {
				downloadDialog.dismiss();
				downloadDialog = null;
			}

			// Failures of background downloads are silent apart from closing any open dialog.
			if (!downloadInBackground) {
				DialogConfig dialogConfig = new DialogConfig("提示", null, null,
						"下载失败。");
				Dialog simpleDialog = DialogHelper.showSimpleDialog(
						mContext, dialogConfig);
				DialogHelper.showDialogSafely(simpleDialog);
			}
			break;
		}
	}

	public void checkUpdate(Context context, final boolean showDialog) {
		// A stored value of 0 means no check has been recorded yet.
		final Long lastCheck = AppPrefs.getVersionCheckDate();
		/**
		 * 1,来自button点击的请求 2,以前没有检查过更新 3,超过了1天没有检查更新
		 */
		if (showDialog || lastCheck == 0
				|| new Date().getTime() >= lastCheck + 1000 * 60 * 60 * 24) {
			// Every check starts as a background download. Only a confirming click switches it to
			// the foreground.
			downloadInBackground = true;
			String url = DensityUtil.getVersionUrl();
			RemoteApi.version(new UpdateCallback(this, context, showDialog), url);
		}
	}

}
