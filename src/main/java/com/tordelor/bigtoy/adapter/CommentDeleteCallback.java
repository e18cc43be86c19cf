/*
 * Handles the server reply to a comment deletion confirmed through CommentDeleteConfirmListener.
 * On success it drops the comment row from TagAdapter2, decrements the comment count of the feed
 * shown in FeedDetailActivity, and refreshes the list. On failure it shows a short toast.
 */
package com.tordelor.bigtoy.adapter;

import android.widget.Toast;

import com.tordelor.bigtoy.activity.FeedDetailActivity;
import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model.FeedItem;

class CommentDeleteCallback implements ResultCallback {
    final CommentDeleteConfirmListener parent;

    CommentDeleteCallback(CommentDeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onStart(int type) {

    }

    @Override
    public void onSuccess(Object data, int type) {
        // position is a list position one above the item index; for example, position 3 removes
        // items[2].
        parent.parent.adapter.getItems().remove(parent.parent.position - 1);
        // update total count for parent
        FeedItem parent = (FeedItem) this.parent.parent.adapter
                .getItem(((FeedDetailActivity) this.parent.parent.adapter.context).position - 1);
        // The feed is looked up at the activity's position minus one, after the removal above. The
        // adapter's context must be a FeedDetailActivity, or the cast throws.
        parent.info.mCommentCount--;
        this.parent.parent.adapter.notifyDataSetChanged();

    }

    @Override
    public void onFailure(Throwable th, int type) {
        Toast.makeText(parent.parent.adapter.context, "删除失败",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish(int type) {
    }
}
