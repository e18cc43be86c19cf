/*
 * Receives download requests from the embedded web view, logs the URL under the fragment's tag and
 * asks the user through a dialog.
 */
package com.tordelor.bigtoy.fragment.common;

import android.app.AlertDialog;
import android.util.Log;

import com.tencent.smtt.sdk.DownloadListener;

class DownloadPromptListener implements DownloadListener {
	
	final TencentWebFragment fragment;
	
	DownloadPromptListener(TencentWebFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Log.d(TencentWebFragment.TAG, "url: " + url);
		// Yes, no and cancel handlers each get this listener and reach the fragment through its
		// fragment field; the builder needs the fragment attached to an activity, and the other
		// download arguments are not used.
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle("是否下载").setPositiveButton("yes", new AcceptClickListener(this))
				.setNegativeButton("no", new RefuseClickListener(this))
				.setOnCancelListener(new RefuseCancelListener(this)).show();
	}

}
