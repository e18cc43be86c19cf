/*
 * Confirm handler for the feed report dialog: sends a report with the feed's id and object type 0
 * under request code 1, so FeedOperationCallback shows the report-success dialog.
 */
package com.tordelor.bigtoy.view.dialog;

import android.view.View;

import com.tordelor.bigtoy.model.FeedItem2;
import com.tordelor.bigtoy.content.request.ReportRequest;
import com.tordelor.bigtoy.common.api.RemoteApi;

class ReportFeedListener implements View.OnClickListener {
    final ShareMoreDialog parent;
    final FeedItem2 feed;

    ReportFeedListener(ShareMoreDialog parent,FeedItem2 feed) {
        this.parent = parent;
        this.feed = feed;
    }

    @Override
    public void onClick(View v) {
        ReportRequest request = new ReportRequest();
        request.mObjId = feed.mFeedId;
        request.mObjType = 0;
        RemoteApi.report(parent.callback, request, 1);
    }
}
