/*
 * Confirm-button handler for deleting a feed. It sends a FeedDeleteRequest carrying the feed's id
 * through RemoteApi.removeFeed, with DialogHelper's shared callback and 3 as the last argument.
 */
package com.tordelor.bigtoy.util;

import android.view.View;

import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.content.request.FeedDeleteRequest;

class DeleteFeedListener
    implements View.OnClickListener
{

    DeleteFeedListener(DialogActionListener dialogactionlistener, FeedItem2 feeditem2)
    {
        owner = dialogactionlistener;
        feed = feeditem2;
    }

    @Override
    public void onClick(View view)
    {
        FeedDeleteRequest request = new FeedDeleteRequest();
        request.mFeedId = feed.mFeedId;
        RemoteApi.removeFeed(DialogHelper.responseListener, request, 3);
    }

    final DialogActionListener owner;
    final FeedItem2 feed;
}
