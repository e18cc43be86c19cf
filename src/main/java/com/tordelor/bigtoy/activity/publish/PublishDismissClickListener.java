/*
 * Click handler that finishes the publish screen, then dismisses exitDialog if it exists.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class PublishDismissClickListener implements View.OnClickListener {
    final PublishActivity activity;

    PublishDismissClickListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
        if (this.activity.exitDialog != null) {
            this.activity.exitDialog.dismiss();
            // Clearing the field means a repeated click skips the dismiss.
            this.activity.exitDialog = null;
        }
    }
}
