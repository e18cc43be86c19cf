/*
 * Re-runs the owning comment job's onRun from a delayed handler post, and anything that retry
 * throws is discarded.
 */
package com.tordelor.bigtoy.job.comment;

/**
 * 失败重试
 *
 */
class CommentRetryRunnable implements Runnable
{
    final CommentSendCallback callback;

    CommentRetryRunnable(CommentSendCallback callback)
    {
        this.callback = callback;
    }

    public void run()
    {
        try {
            callback.job.onRun();
        } catch (Throwable throwable) {
            // ignored
        }
    }
}
