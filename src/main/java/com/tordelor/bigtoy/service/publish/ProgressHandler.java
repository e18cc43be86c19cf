/*
 * Drives a simulated progress counter on the main looper while a publish runs. Each message 0 adds
 * one percent to the service's progress, tells every listener through onTick, and schedules the
 * next message, with longer waits as the value grows.
 */
package com.tordelor.bigtoy.service.publish;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 *
 * 发布时的显示进度
 *
 */
class ProgressHandler extends Handler
{
    final PublishService service;

    ProgressHandler(PublishService service, Looper looper)
    {
        super(looper);
        this.service = service;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // When publishing is false the message is dropped without being rescheduled, which ends
        // the chain.
        if (!service.publishing) {
            return;
        }

        switch (message.what) {
            // Example: from 0 the first tick gives 1 and waits 300 ms. 29 becomes 30 and waits 800
            // ms. 89 becomes 90, and at 90 or above no branch matches, so the chain stops for
            // good.
            case 0:
                if (service.progress == 0) {
                    service.progress += 1;
                    notifyProgressUpdate(service.progress);

                    this.sendEmptyMessageDelayed(0, 300);
                } else if (service.progress < 30) {
                    service.progress += 1;
                    notifyProgressUpdate(service.progress);

                    this.sendEmptyMessageDelayed(0, 800);
                } else if (service.progress < 50) {
                    service.progress += 1;
                    notifyProgressUpdate(service.progress);

                    this.sendEmptyMessageDelayed(0, 1000);
                } else if (service.progress < 90) {
                    service.progress += 1;
                    notifyProgressUpdate(service.progress);

                    this.sendEmptyMessageDelayed(0, 1200);
                }
                break;
            default:
                break;
        }
    }

    void notifyProgressUpdate(int progress)
    {
        for (PublishListener listener : service.listeners) {
            listener.onTick(progress);
        }
    }
}
