/*
 * Dialog button handler that resends the wrapped message: it sets the status to IMSending, then
 * passes the message to the activity's sendMessage. The adapter's activity must be an IMActivity_
 * for the cast to succeed.
 */
package com.tordelor.bigtoy.adapter;

import android.content.DialogInterface;

import com.tordelor.bigtoy.activity.IMActivity_;
import com.tordelor.bigtoy.model.MessageStatus;

class ResendConfirmListener implements DialogInterface.OnClickListener {
    final ResendDialogListener wrapper;

    ResendConfirmListener(ResendDialogListener wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        IMActivity_ imActivity = (IMActivity_) wrapper.adapter.activity;
        wrapper.message.status  = MessageStatus.IMSending;
        imActivity.sendMessage(wrapper.message);
    }
}
