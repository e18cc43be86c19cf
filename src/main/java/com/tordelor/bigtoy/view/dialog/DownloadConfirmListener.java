/*
 * Confirm-button handler for DownloadProgressDialog: sets UpdateManager.downloadInBackground,
 * marks the dialog confirmed so isConfirmed reports true, then dismisses it.
 */
package com.tordelor.bigtoy.view.dialog;

import android.view.View;

import com.tordelor.bigtoy.common.update.UpdateManager;

class DownloadConfirmListener implements View.OnClickListener {
    final DownloadProgressDialog dialog;

    DownloadConfirmListener(DownloadProgressDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UpdateManager.downloadInBackground = true;
        dialog.confirmed = true;
        dialog.dismiss();
    }
}
