package com.tordelor.bigtoy.util;

import android.view.View;

import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.content.request.ShieldRequest;

class ShieldUserListener
    implements View.OnClickListener
{

    ShieldUserListener(DialogActionListener dialogactionlistener, FeedItem2 feeditem2)
    {
        owner = dialogactionlistener;
        feed = feeditem2;
    }

    @Override
    public void onClick(View view)
    {
        ShieldRequest request = new ShieldRequest();
        request.mShield = true;
        request.mShieldUid = feed.mUserId;
        RemoteApi.shield(DialogHelper.responseListener, request, 2);
    }

    final DialogActionListener owner;
    final FeedItem2 feed;
}
