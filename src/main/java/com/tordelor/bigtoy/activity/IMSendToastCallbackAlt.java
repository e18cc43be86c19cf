/*
 * Clears the input when the request starts. When a reply arrives, it marks the given message sent
 * or failed, redraws the conversation list and shows a short toast. Any BaseResponse subclass is
 * accepted as the reply.
 */
package com.tordelor.bigtoy.activity;

import android.widget.Toast;

import com.tordelor.bigtoy.fragment.social.IMFragment_;

class IMSendToastCallbackAlt implements com.tordelor.bigtoy.common.api.ResultCallback {
    final IMActivity activity;
    final com.tordelor.bigtoy.model.ChatMessage2 message;
    final IMFragment_ fragment;

    IMSendToastCallbackAlt(IMActivity imActivity, com.tordelor.bigtoy.model.ChatMessage2 messageItem, IMFragment_ fm) {
        super();
        this.activity = imActivity;
        this.message = messageItem;
        this.fragment = fm;
    }

    @Override
    public void onFailure(Throwable e, int requestCode) {
        // A thrown failure sets IMSendFail like a non-zero status, but without a toast.
        this.message.status = com.tordelor.bigtoy.model.MessageStatus.IMSendFail;
        this.fragment.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onFinish(int requestCode) {
    }

    @Override
    public void onStart(int requestCode) {
        this.activity.editText2.setText("");
    }

    @Override
    public void onSuccess(Object respObject, int requestCode) {
        // Only the mStatus field of the reply is inspected.
        if(((com.tordelor.bigtoy.model2.BaseResponse)respObject).mStatus == 0) {
            this.message.status = com.tordelor.bigtoy.model.MessageStatus.IMSendSuccess;
            this.fragment.getAdapter().notifyDataSetChanged();
            // Only mStatus 0 counts as sent; any other status marks failure.
            Toast.makeText(this.fragment.getView().getContext(), "\u53d1\u9001\u6210\u529f", Toast.LENGTH_SHORT).show();
        }
        else {
            this.message.status = com.tordelor.bigtoy.model.MessageStatus.IMSendFail;
            this.fragment.getAdapter().notifyDataSetChanged();
            // Both toasts need fragment.getView() to be non-null at the time the reply arrives.
            Toast.makeText(this.fragment.getView().getContext(), "\u53d1\u9001\u5931\u8d25", Toast.LENGTH_SHORT).show();
        }
    }
}
