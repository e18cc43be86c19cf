/*
 * Negative-button handler for the delete-comment confirmation; it does nothing, so pressing no
 * only closes the dialog.
 */
package com.tordelor.bigtoy.adapter;

import android.content.DialogInterface;

class CommentDeleteCancelListener implements DialogInterface.OnClickListener {
    final CommentMenuClickListener parent;

    CommentDeleteCancelListener(CommentMenuClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
