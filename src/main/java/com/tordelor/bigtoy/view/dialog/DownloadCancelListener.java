/*
 * Cancel-button handler for DownloadProgressDialog: stops the shared downloader's current
 * download, then closes the dialog it was given.
 */
package com.tordelor.bigtoy.view.dialog;

import android.view.View;

import com.tordelor.bigtoy.util.ApkDownloader;

class DownloadCancelListener implements View.OnClickListener {
    final DownloadProgressDialog dialog;

    DownloadCancelListener(DownloadProgressDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ApkDownloader.getInstance().stopDownload();
        dialog.dismiss();
    }
}
