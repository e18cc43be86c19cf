/*
 * Confirm handler for the topic report dialog: sends a report with the topic's id and object type
 * 3 under request code 1, which FeedOperationCallback answers with the same report-success dialog.
 */
package com.tordelor.bigtoy.view.dialog;

import android.view.View;

import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.ReportRequest;
import com.tordelor.bigtoy.common.api.RemoteApi;

class ReportTagListener implements View.OnClickListener {
    final ShareMoreDialog parent;
    final Topic item;

    ReportTagListener(ShareMoreDialog parent, Topic item) {
        this.parent = parent;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ReportRequest request = new ReportRequest();
        request.mObjId = item.mId;
        request.mObjType = 3;
        RemoteApi.report(parent.callback, request, 1);
    }
}
