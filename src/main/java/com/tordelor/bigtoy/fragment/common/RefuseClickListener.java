/*
 * Negative-button handler for the download prompt; it shows a short refusal toast in the activity
 * of the fragment held by DownloadPromptListener, the same message the cancel path shows.
 */
package com.tordelor.bigtoy.fragment.common;

import android.content.DialogInterface;
import android.widget.Toast;

class RefuseClickListener implements DialogInterface.OnClickListener {

	final DownloadPromptListener downloadListener;

	RefuseClickListener(DownloadPromptListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(downloadListener.fragment.getActivity(),
				"fake message: refuse download...", Toast.LENGTH_SHORT).show();

	}
}
