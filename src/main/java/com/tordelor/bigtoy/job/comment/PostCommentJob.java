/*
 * Queues a comment for posting. When the job is added it saves the comment to the local database.
 * Each run reloads the comment by its local id and sends it, but deletes it instead once its
 * failure count passes the limit. Cancelling also deletes it. CommentSendCallback handles the
 * server answer and may call onRun again after a delay.
 */
package com.tordelor.bigtoy.job.comment;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;
import com.tordelor.bigtoy.ToysApplication;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.job.JobDelays;
import com.tordelor.bigtoy.model.CommentInfo;
import com.tordelor.bigtoy.content.request.CommentPostRequest;

import java.util.Date;

/**
 * 发送评论异步任务
 *
 */
public class PostCommentJob extends Job
{
    /**
     * Creation time in milliseconds, also used as the comment's local id, so it is the key that
     * links this job to its saved row.
     */
    private long createdAt;

    /**
     * Transient fields are skipped when the persisted job is serialized, so onRun and onCancel
     * look the DAO up again before using it.
     */
    transient CommentDao commentDao;

    private static int maxRetries = 10;

    private CommentInfo commentInput = new CommentInfo();

    public PostCommentJob(CommentInfo commentInput)
    {
        // Jobs sharing the post_comment group run one at a time in the queue, and persist keeps
        // the job across restarts.
        super(new Params(JobDelays.mediumDelay).requireNetwork().persist().groupBy("post_comment"));
        this.commentInput = commentInput;
        this.createdAt = System.currentTimeMillis();
        this.commentInput.localId = createdAt;
        commentDao = DbHelper.getInstance().getDaoSession().getCommentDao();
    }

    /**
     * 加入队列时先把评论保存到本地
     */
    @Override
    public void onAdded()
    {
        Comment comment = new Comment(createdAt,
                commentInput.userId,
                commentInput.toUserId,
                commentInput.feedId,
                commentInput.ownerId,
                commentInput.content,
                new Date(),
                null, 0);
        commentDao.insertOrReplace(comment);
    }

    /**
     * 发送本地保存的评论，失败次数过多则放弃
     */
    @Override
    public void onRun()
    {
        commentDao = DbHelper.getInstance().getDaoSession().getCommentDao();
        Comment comment = (Comment) commentDao.queryBuilder().where(CommentDao.Properties.LocalId.eq(this.createdAt)).limit(1).unique();

        // Example: after eleven failures sendCount is 11, which exceeds 10, so the saved comment
        // is dropped instead of sent. A missing row, already sent or cancelled, does nothing.
        if (comment != null && comment.getSendCount() != null && comment.getSendCount().intValue() > maxRetries) {
            // cancel
            commentDao.deleteByKey(comment.getLocalId());
        } else if (comment != null) {
            postComment(comment);
        }
    }

    /**
     * 取消时删除本地保存的评论
     */
    @Override
    protected void onCancel()
    {
        commentDao = DbHelper.getInstance().getDaoSession().getCommentDao();
        Comment comment = (Comment) commentDao.queryBuilder().where(CommentDao.Properties.LocalId.eq(this.createdAt)).limit(1).unique();
        if (comment != null) {
            commentDao.deleteByKey(comment.getLocalId());
        }
    }

    private void postComment(Comment comment)
    {
        CommentSendCallback callback = new CommentSendCallback(this, comment);
        final CommentPostRequest request = new CommentPostRequest();
        request.mContent = commentInput.content;
        request.mUserId = ToysApplication.getCurrentUserId();
        request.mToUserId = commentInput.toUserId;
        request.ownerId = commentInput.ownerId;
        request.feedId = commentInput.feedId;
        RemoteApi.comment(callback, request, 0);
    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable)
    {
        // Any throwable from onRun makes the queue schedule the job again.
        return true;
    }
}
