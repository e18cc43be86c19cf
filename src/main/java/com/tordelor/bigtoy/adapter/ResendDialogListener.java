/*
 * Shows a one-entry "重新发送" dialog when the resend button of a failed IMCommentMe row is tapped;
 * the choice is handled by ResendConfirmListener, which gets this listener and its package-visible
 * message and adapter fields.
 */
package com.tordelor.bigtoy.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.tordelor.bigtoy.model.ChatMessage2;

class ResendDialogListener implements View.OnClickListener {
    final ChatMessage2 message;
    final ChatMessageAdapter adapter;

    ResendDialogListener(ChatMessageAdapter adapter, ChatMessage2 message) {
      this.adapter = adapter;
      this.message = message;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder ab = new AlertDialog.Builder(adapter.activity);
        ab.setItems(new String[]{"重新发送"}, new ResendConfirmListener(this));
        ab.create().show();
    }
}
