/*
 * Handles the version-check reply started by UpdateManager.checkUpdate. When needUpdate is 1, it
 * records the check time and stores the text and URL in UpdateManager's static fields. It then
 * either shows the update dialog or starts a silent download. Any other needUpdate value shows a
 * "latest version" notice, but only for checks started by a button. Start, failure and finish are
 * empty, so a failed request shows nothing.
 */
package com.tordelor.bigtoy.common.update;

import android.content.Context;

import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model2.VersionInfo;
import com.tordelor.bigtoy.model2.VersionResponse;
import com.tordelor.bigtoy.util.ApkDownloader;
import com.tordelor.bigtoy.util.ServerConfig;

import java.util.Date;

class UpdateCallback implements ResultCallback {
	final UpdateManager manager;
	final Context context;
	final boolean force;
	
	UpdateCallback(UpdateManager manager, Context context, boolean force) {
		this.manager = manager;
		this.context = context;
		this.force = force;
	}
	@Override
	public void onStart(int responseId) {
		
	}
	@Override
	public void onSuccess(Object object, int responseId) {
		if (object != null) {
			// Stored so that later download callbacks in UpdateManager have a context for their
			// dialogs and the install.
			UpdateManager.mContext = context;
			VersionInfo vInfo = ((VersionResponse) object).versionInfo;
			if (vInfo != null) {
				if (vInfo.needUpdate != null) {
					if (vInfo.needUpdate == 1) {
						// Saved only when an update is reported. A "no update" answer leaves the
						// stored date unchanged, so the next checkUpdate may query again.
						AppPrefs.setVersionCheckDate(new Date().getTime());
						UpdateManager.updateText = vInfo.text;
						UpdateManager.updateUrl = vInfo.download;
						if (force) { // 如果是button点击的更新检查
							UpdateManager.showUpdateDialog(context, vInfo.text, vInfo.download);
						} else {
							// For automatic checks, a networkType of 1 still asks the user. Any
							// other value downloads at once, passing false as the second argument.
							if (ServerConfig.networkType == 1) {
								UpdateManager.showUpdateDialog(context, vInfo.text, vInfo.download);
							} else { // 是定时检查的更新检查，直接下载
								ApkDownloader.getInstance().startDownload(vInfo.download, false);
							}
						}
					} else {
						if (force) {
							UpdateManager.showLatestVersionDialog(context);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onFailure(Throwable error, int responseId) {
		
	}
	@Override
	public void onFinish(int responseId) {
		
	}
}
