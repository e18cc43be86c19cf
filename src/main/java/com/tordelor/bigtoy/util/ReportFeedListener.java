/*
 * Confirm-button handler for reporting a feed. It sends a ReportRequest with the feed id and
 * object type 0 through RemoteApi.report, with DialogHelper's shared callback and 1 as the last
 * argument.
 */
package com.tordelor.bigtoy.util;

import android.view.View;

import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.content.request.ReportRequest;

class ReportFeedListener
    implements View.OnClickListener
{

    ReportFeedListener(DialogActionListener dialogactionlistener, FeedItem2 feeditem2)
    {
        owner = dialogactionlistener;
        feed = feeditem2;
    }

    @Override
    public void onClick(View view)
    {
        ReportRequest request = new ReportRequest();
        request.mObjId = feed.mFeedId;
        request.mObjType = 0;
        RemoteApi.report(DialogHelper.responseListener, request, 1);
    }

    final DialogActionListener owner;
    final FeedItem2 feed;
}
