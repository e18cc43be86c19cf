/*
 * Cancel handler for the download prompt, run when the dialog is cancelled rather than answered;
 * it shows the same refusal toast as RefuseClickListener.
 */
package com.tordelor.bigtoy.fragment.common;

import android.content.DialogInterface;
import android.widget.Toast;

class RefuseCancelListener implements DialogInterface.OnCancelListener {

	final DownloadPromptListener downloadListener;

	RefuseCancelListener(DownloadPromptListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		Toast.makeText(downloadListener.fragment.getActivity(),
				"fake message: refuse download...", Toast.LENGTH_SHORT).show();
	}

}
