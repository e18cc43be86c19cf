/*
 * Sends a leave request for the chat activity's tag and then closes the activity without waiting.
 * No callback is passed, so nothing here reacts to the leave result.
 */
package com.tordelor.bigtoy.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.content.request.LeaveRequest;

class ChatExitClickListener implements OnClickListener {

    final ChatActivity activity;

    ChatExitClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LeaveRequest request = new LeaveRequest();
        request.mTagId = activity.tag.mId;
        RemoteApi.leave(null, request, 0);
        activity.finish();
    }

}
