/*
 * Confirm-button handler for reporting a topic. It sends a ReportRequest with the topic id and
 * object type 3 through RemoteApi.report, with DialogHelper's shared callback and 1 as the last
 * argument.
 */
package com.tordelor.bigtoy.util;

import android.view.View;

import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.content.request.ReportRequest;

class ReportTopicListener
    implements View.OnClickListener
{

    ReportTopicListener(DialogActionListener dialogactionlistener, Topic topic1)
    {
        owner = dialogactionlistener;
        topic = topic1;
    }

    @Override
    public void onClick(View view)
    {
        ReportRequest request = new ReportRequest();
        request.mObjId = topic.mId;
        request.mObjType = 3;
        RemoteApi.report(DialogHelper.responseListener, request, 1);
    }

    final DialogActionListener owner;
    final Topic topic;
}
