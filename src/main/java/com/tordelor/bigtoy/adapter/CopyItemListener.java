/*
 * Copies the text currently shown in the long-pressed message's body view to the clipboard through
 * ShareHelper when the dialog's only entry, Copy, is chosen.
 */
package com.tordelor.bigtoy.adapter;

import android.content.DialogInterface;

import com.tordelor.bigtoy.common.share.ShareHelper;

class CopyItemListener implements DialogInterface.OnClickListener {
    private final MessageLongClickListener owner;

    CopyItemListener(MessageLongClickListener owner) {
      this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      ShareHelper.copyToClipboard(owner.holder.timeText.getText().toString());
    }
}
