/*
 * Task listener installed by PublishTask. It relays start and error to the progress callback on
 * the main-looper handler, and begins the uploads on success.
 */
package com.tordelor.bigtoy.service.publish;

import com.tordelor.bigtoy.common.TaskListener;

class UploadCallback implements TaskListener
{
    final PublishTask task;

    UploadCallback(PublishTask task)
    {
        this.task = task;
    }

    public void onStart()
    {
        if (task.listener3 != null) {
            task.progressHandler.post(new ProgressReportRunnable(this));
        }
    }

    public void onError(Exception ex)
    {
        if (task.listener3 != null) {
            task.progressHandler.post(new ErrorReportRunnable(this, ex));
        }
    }

    public void onSuccess()
    {
        try {
            task.start();
        } catch (Exception ex) {
            // Anything thrown by start, such as a missing file, is reported like any other error.
            onError(ex);
        }
    }
}
