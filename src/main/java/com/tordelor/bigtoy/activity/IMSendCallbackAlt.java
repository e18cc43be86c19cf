/*
 * Tracks one outgoing message. It is appended to the conversation list and the input is cleared
 * when the request starts. It is then marked sent or failed from the reply, with the list redrawn
 * each time.
 */
package com.tordelor.bigtoy.activity;

import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model.ChatMessage2;
import com.tordelor.bigtoy.model.MessageStatus;
import com.tordelor.bigtoy.model2.BaseResponse;
import com.tordelor.bigtoy.fragment.social.IMFragment_;

class IMSendCallbackAlt implements ResultCallback {


    final IMActivity activity;
    final IMFragment_ fragment;
    final ChatMessage2 message;

    IMSendCallbackAlt(IMActivity p_activity, IMFragment_ fm, ChatMessage2 messageItem) {
        this.activity = p_activity;
        this.fragment = fm;
        this.message = messageItem;
    }

    @Override
    public void onStart(int i) {
        fragment.getAdapter().getItems().add(message);
        fragment.getAdapter().notifyDataSetChanged();
        activity.editText2.setText("");
    }

    @Override
    public void onSuccess(Object respObject, int i) {
        // The reply is cast to BaseResponse, so any subclass is accepted. mStatus 0 means sent,
        // and anything else means failed.
        BaseResponse mResponse = (BaseResponse) respObject;
        if (mResponse.mStatus == 0) {
            message.status = MessageStatus.IMSendSuccess;
            (fragment.getAdapter()).notifyDataSetChanged();

        } else {
            message.status = MessageStatus.IMSendFail;
            (fragment.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Throwable e, int i) {
        // A thrown failure gets the same status as a non-zero reply.
        message.status = MessageStatus.IMSendFail;
        (fragment.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public void onFinish(int i) {

    }
}
