/*
 * Positive-button handler for the download prompt that DownloadPromptListener builds; it shows a
 * short toast in the activity of the fragment that listener holds, ignoring which button index was
 * passed.
 */
package com.tordelor.bigtoy.fragment.common;

import android.content.DialogInterface;
import android.widget.Toast;

class AcceptClickListener implements DialogInterface.OnClickListener {

	final DownloadPromptListener downloadListener;

	AcceptClickListener(DownloadPromptListener downloadListener) {
		this.downloadListener = downloadListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Toast.makeText(downloadListener.fragment.getActivity(),
				"fake message: i'll download...", Toast.LENGTH_SHORT).show();
	}
}
