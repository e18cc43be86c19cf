package com.tordelor.bigtoy.fragment;

import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model2.Message2;
import com.tordelor.bigtoy.model2.MessageResponse;

/**
 * Replaces the sent message in the list with the server's copy, or sets its status to 1 when the
 * response has no message.
 */
class SocialFragmentMessageUpdateCallback
    implements ResultCallback
{

    final SocialFragment fragment;
    final Message2 messageInfo;
    final int position;

    SocialFragmentMessageUpdateCallback(SocialFragment socialfragment, Message2 message2, int i)
    {
        super();
        fragment = socialfragment;
        messageInfo = message2;
        position = i;
    }

    @Override
    public void onFailure(Throwable throwable, int i)
    {
    }

    @Override
    public void onFinish(int i)
    {
    }

    @Override
    public void onStart(int i)
    {
    }

    @Override
    public void onSuccess(Object obj, int i)
    {
        MessageResponse messageresponse = (MessageResponse)obj;
        int index = fragment.adapter.getItems().indexOf(messageInfo);
        if(messageresponse.messageInfo != null)
        {
            // Keep the sender info of the old entry when the response lacks it
            if(messageresponse.messageInfo.mUserInfo == null)
                messageresponse.messageInfo.mUserInfo = messageInfo.mUserInfo;
            // The list may have changed since the request, so look the entry up again.
            if(index >= 0)
                fragment.adapter.getItems().set(index, messageresponse.messageInfo);
        } else if(index >= 0)
        {
            ((Message2)fragment.adapter.getItems().get(index)).mStatus = 1;
        }
        // Both branches redraw the list and recount the communicate point.
        fragment.adapter.notifyDataSetChanged();
        fragment.updateCommunicatePoint();
    }
}
