/*
 * Runs when the user confirms deleting a comment. It builds a CommentRequest2 from the comment
 * held by the parent menu listener and sends it through RemoteApi.removeComment. The result goes
 * to a CommentDeleteCallback that can reach the adapter and position through this listener.
 */
package com.tordelor.bigtoy.adapter;

import android.content.DialogInterface;

import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.job.comment.DbHelper;
import com.tordelor.bigtoy.content.request.CommentRequest2;

class CommentDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CommentMenuClickListener parent;

    CommentDeleteConfirmListener(CommentMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CommentRequest2 request = new CommentRequest2();
        request.mUserId = parent.comment.userId;
        // A positive commentId identifies the comment on the server. Otherwise the request carries
        // feedId and content instead, and any local database row keyed by localId is deleted
        // before the request is sent.
        if (parent.comment.commentId > 0) {
            request.commentId = parent.comment.commentId;
        } else {
            request.feedId = parent.comment.feedId;
            request.content = parent.comment.content;
            if (parent.comment.localId != null) {
                // remove it from local
                DbHelper.getInstance().getDaoSession().getCommentDao()
                        .deleteByKey(parent.comment.localId);
            }
        }
        // just remove it
        RemoteApi.removeComment(new CommentDeleteCallback(this), request, 0, 0);
    }
}
