/*
 * Dialog button handler that resumes the stored draft and closes the dialog. A failure to start,
 * such as another task already running, is only printed.
 */
package com.tordelor.bigtoy.service.publish;

import android.view.View;

class RetryDraftListener implements View.OnClickListener
{
    final PublishBinder binder;

    RetryDraftListener(PublishBinder binder)
    {
        this.binder = binder;
    }

    @Override
    public void onClick(View view)
    {
        try {
            binder.resumeDraft();
        } catch (Exception e) {
            e.printStackTrace();
        }
        binder.dialog.cancel();
    }
}
