package com.tordelor.bigtoy.activity;

import android.os.Handler;
import android.os.Message;

import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.content.request.ListItem;
import com.tordelor.bigtoy.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Polls the topic's chat count every 15000 ms. isPolling allows only one request at a time.
 */
class FeedTagPollHandler extends Handler {

    final FeedTagActivity activity;

    FeedTagPollHandler(FeedTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isPolling) {
            // 延时轮询
            activity.pollHandler.removeMessages(1);
            activity.pollHandler.sendEmptyMessageDelayed(1, 15000);
            ArrayList<ListItem> chatReadRequests = new ArrayList<ListItem>();
            ListItem chatReadRequest = new ListItem();
            chatReadRequest.mTagId = activity.tag.mId;
            // The time sent is the topic's last read log, formatted by DensityUtil.
            chatReadRequest.mTime = DensityUtil.formatTime(AppPrefs.getChatReadLog(activity.tag.mId));
            chatReadRequests.add(chatReadRequest);
            RemoteApi.chatNum(new FeedTagChatNumCallback(this), chatReadRequests, 1);

            // Stays false until FeedTagChatNumCallback receives a tag-1 success or failure.
            activity.isPolling = false;
        }
    }

}
