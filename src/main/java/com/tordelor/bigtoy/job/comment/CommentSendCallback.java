/*
 * Handles the server's answer for one posted comment. Success deletes the locally cached row.
 * Failure bumps the row's send count, records the time, saves it, and schedules another run of the
 * job sixty seconds later through CommentRetryRunnable.
 */
package com.tordelor.bigtoy.job.comment;

import android.os.Handler;

import com.tordelor.bigtoy.common.api.ResultCallback;

import java.util.Date;

/**
 * 服务器响应的回调
 *
 */
class CommentSendCallback implements ResultCallback
{
    final PostCommentJob job;

    final Comment comment;

    CommentSendCallback(PostCommentJob job, Comment comment)
    {
        this.job = job;
        this.comment = comment;
    }

    public void onStart(int requestCode)
    {

    }

    public void onSuccess(Object result, int requestCode)
    {
        // success. delete local cached comment
        job.commentDao.deleteByKey(comment.getLocalId());
    }

    public void onFailure(Throwable throwable, int requestCode)
    {
        // A null count counts as zero, so the first failure stores 1.
        comment.setSendCount(comment.getSendCount() == null ? 1 : comment.getSendCount() + 1);
        comment.setLastSendTime(new Date());

        job.commentDao.update(comment);

        // run this job again 60s later.
        Handler handler = new Handler();
        // new Handler() binds to the calling thread's looper, so this callback must arrive on a
        // thread that has one.
        handler.postDelayed(new CommentRetryRunnable(this), 60000);
    }

    public void onFinish(int requestCode)
    {

    }
}
