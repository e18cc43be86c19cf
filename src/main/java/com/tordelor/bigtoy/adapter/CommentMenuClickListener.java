/*
 * Handles a choice from a comment's options menu in TagAdapter2, keeping the comment and its list
 * position for the chosen action. Index 0 copies the text to the clipboard, 1 passes the comment
 * to the adapter's action handler, and 2 removes it locally and refreshes the list. Index 3 opens
 * a confirmation dialog whose yes button starts a server delete.
 */
package com.tordelor.bigtoy.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tordelor.bigtoy.common.share.ShareHelper;
import com.tordelor.bigtoy.model.CommentInfo;

class CommentMenuClickListener implements DialogInterface.OnClickListener {
    final TagAdapter2 adapter;
    final CommentInfo comment;
    final int position;

    CommentMenuClickListener(TagAdapter2 adapter, CommentInfo comment,
                             int position) {
        this.adapter = adapter;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen menu entry, so these branches must match the order of
        // the menu's items; any other index does nothing.
        if (which == 0) {
            ShareHelper.copyToClipboard(comment.content);
        } else if (which == 1) {
            adapter.handleCommentAction(comment);
        } else if (which == 2) {
            adapter.removeCommentFromLocal(comment);
            adapter.notifyDataSetChanged();
        } else if (which == 3) {
            // Passing this listener to both buttons lets them reach comment, position and adapter
            // after the menu closes.
            new AlertDialog.Builder(adapter.context)
                    .setTitle("提示")
                    .setMessage("是否删除评论？")
                    .setPositiveButton(android.R.string.yes,
                            new CommentDeleteConfirmListener(this))
                    .setNegativeButton(android.R.string.no,
                            new CommentDeleteCancelListener(this))
                    .setIcon(android.R.drawable.ic_dialog_info).show();
        }
    }
}
