/*
 * Updates a message that this callback does not add to the list itself. It clears the input on
 * start, then sets the message's status from the reply, redraws the list and shows a short toast.
 */
package com.tordelor.bigtoy.activity;

import android.widget.Toast;

import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model.ChatMessage2;
import com.tordelor.bigtoy.model.MessageStatus;
import com.tordelor.bigtoy.model2.CommentResponse2;
import com.tordelor.bigtoy.fragment.social.IMFragment_;

class IMSendToastCallback implements ResultCallback {

    final IMActivity activity;
    final ChatMessage2 message;
    final IMFragment_ fragment;

    IMSendToastCallback(IMActivity imActivity, ChatMessage2 message, IMFragment_ fragment) {
        this.activity = imActivity;
        this.message = message;
        this.fragment = fragment;
    }

    @Override
    public void onStart(int i) {
        activity.editText2.setText("");
    }

    @Override
    public void onSuccess(Object respObject, int i) {
        // The reply must be a CommentResponse2. mStatus 0 means sent, and any other value means
        // failed.
        CommentResponse2 mResponse = (CommentResponse2) respObject;
        if (mResponse.mStatus == 0) {
            message.status = MessageStatus.IMSendSuccess;
            (fragment.getAdapter()).notifyDataSetChanged();
            // The toast takes its context from the fragment's view, so that view must still exist
            // when the reply arrives.
            Toast.makeText(fragment.getView().getContext(), "发送成功", Toast.LENGTH_SHORT).show();

        } else {
            message.status = MessageStatus.IMSendFail;
            (fragment.getAdapter()).notifyDataSetChanged();
            Toast.makeText(fragment.getView().getContext(), "发送失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Throwable e, int i) {
        // A thrown failure changes the status and redraws the list but shows no toast.
        message.status = MessageStatus.IMSendFail;
        (fragment.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onFinish(int i) {

    }
}
