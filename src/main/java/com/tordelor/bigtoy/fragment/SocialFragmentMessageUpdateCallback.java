package com.tordelor.bigtoy.fragment;

import com.tordelor.bigtoy.common.api.ResultCallback;
import com.tordelor.bigtoy.model2.Message2;
import com.tordelor.bigtoy.model2.MessageResponse;

/**
 * Replaces the message at position with the server's copy, or sets its status to 1 when the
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
        if(messageresponse.messageInfo != null)
        {
            // Keep the sender info of the old entry when the response lacks it
            if(messageresponse.messageInfo.mUserInfo == null)
                messageresponse.messageInfo.mUserInfo = messageInfo.mUserInfo;
            // position must still index the same entry in the adapter's items.
            fragment.adapter.getItems().set(position, messageresponse.messageInfo);
        } else
        {
            ((Message2)fragment.adapter.getItems().get(position)).mStatus = 1;
        }
        // Both branches redraw the list and recount the communicate point.
        fragment.adapter.notifyDataSetChanged();
        fragment.updateCommunicatePoint();
    }
}
