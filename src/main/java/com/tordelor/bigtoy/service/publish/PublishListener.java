/*
 * Callbacks PublishService sends to screens that follow a publish's progress.
 */
package com.tordelor.bigtoy.service.publish;

public interface PublishListener
{
    void onTick(int progress);

    void onProgress(int total, int current);

    void onFailed(Throwable e);

    void onFinished();
}
