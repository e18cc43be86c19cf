/*
 * Click handler for the update dialog's confirm button. If the APK for this URL is already
 * downloaded, it installs it. Otherwise it starts a download and shows the progress dialog shared
 * through UpdateManager.
 */
package com.tordelor.bigtoy.common.update;

import android.content.Context;
import android.view.View;

import com.tordelor.bigtoy.util.ApkDownloader;
import com.tordelor.bigtoy.util.DensityUtil;
import com.tordelor.bigtoy.util.DialogHelper;
import com.tordelor.bigtoy.view.dialog.DownloadProgressDialog;

final class DownloadClickListener implements View.OnClickListener {
	final String url;
	final Context context;
	
	DownloadClickListener(String url, Context context) {
		this.url = url;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		if (ApkDownloader.isApkReady(url)) {
			DialogHelper.dismissDialog();
			DensityUtil.installApk(context, ApkDownloader.apkPath);
		} else {
			ApkDownloader.getInstance().startDownload(url, true);
			DialogHelper.dismissDialog();
			// Reuses the dialog held in UpdateManager's static field, so later progress callbacks
			// update this same window.
			if (UpdateManager.downloadDialog == null) {
				UpdateManager.downloadDialog = new DownloadProgressDialog(UpdateManager.mContext);
			}
			if (!UpdateManager.downloadDialog.isShowing()) {
				UpdateManager.downloadDialog.show();
			}
			// Cleared so that UpdateManager.onValues shows progress and installs on completion
			// instead of prompting again.
			UpdateManager.downloadInBackground = false;
		}
		
	}
}
