/*
 * Main-looper handler that answers message 1 by passing the task's uploaded and total counts to
 * its progress callback, and ignores other messages.
 */
package com.tordelor.bigtoy.service.publish;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 *
 * 异步上传，通知进度
 *
 */
class UploadProgressHandler extends Handler
{

    final PublishTask service;

    UploadProgressHandler(PublishTask task, Looper looper)
    {
        super(looper);
        service = task;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what) {
            case 1:
                if (service.listener3 != null) {
                    // Example: 2 of 3 uploads reaches PublishService.onProgress as current 2,
                    // total 3.
                    service.listener3.onProgress(service.uploadedCount, service.totalCount);
                }
                break;
            default:
                break;
        }
    }
}
