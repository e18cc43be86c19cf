package com.tordelor.bigtoy.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.content.request.AddTagRequest;
import com.tordelor.bigtoy.content.request.TagRequest;
import com.tordelor.bigtoy.service.publish.PublishBinder;

/**
 * Once the publish service binds, this stores the binder and loads the topic.
 */
class FeedTagServiceConnection implements ServiceConnection {

    final FeedTagActivity activity;

    FeedTagServiceConnection(FeedTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.publishBinder = (PublishBinder) service;
        // Needs a topic with either an id or a non-empty name.
        if (activity.topic != null && (activity.topic.mId != null || !TextUtils.isEmpty(activity.topic.mName))) {
            activity.setChatNum(activity.topic.mChatNum);
            if (activity.topic.mIsFan != null) {
                activity.setFan(activity.topic.mIsFan);
            }
            // An id loads the topic directly. With only a name, the title is set from that name
            // and the tag is looked up under request id 1000.
            if (activity.topic.mId != null) {
                activity.loadTopicData();
            } else {
                TagRequest requestData = new TagRequest();
                requestData.tag = activity.topic.mName;
                activity.titleText.setText(activity.topic.mName);
                RemoteApi.tag(activity, requestData, 1000);
            }
            // A topic marked for creation is created under request id 1010. Success offers the
            // invite dialog.
            if (activity.topic.mIsNeedCreate) {
                RemoteApi.addTag(new CreateTopicCallback(this), new AddTagRequest(activity.topic.mName,
                        activity.topic.mDesc, activity.topic.mNewCreateFeedId, activity.topic.mBrandId), 1010);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
