/*
 * Starts the topic screen's loading once its publish service is bound, after first storing the
 * binder on the activity. If the topic has an id or a name, it shows the known chat count and
 * follow state. It then loads details by id, or looks the topic up by name when there is no id.
 * When the topic is flagged as needing creation, it asks the server to create it, and
 * CreateTopicCallback handles that reply.
 */
package com.tordelor.bigtoy.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.content.request.AddTagRequest;
import com.tordelor.bigtoy.content.request.TagRequest;
import com.tordelor.bigtoy.service.publish.PublishBinder;

class FeedTagServiceConnection implements ServiceConnection {

    final FeedTagActivity activity;

    FeedTagServiceConnection(FeedTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.publishBinder = (PublishBinder) service;
        // A topic with neither an id nor a non-empty name skips all loading, so only the binder is
        // stored.
        if (activity.tag != null && (activity.tag.mId != null || !TextUtils.isEmpty(activity.tag.mName))) {
            activity.updateChatNum(activity.tag.mChatNum);
            if (activity.tag.mIsFan != null) {
                activity.updateFollowState(activity.tag.mIsFan);
            }
            if (activity.tag.mId != null) {
                activity.loadTagDetail();
            } else {
                TagRequest requestData = new TagRequest();
                requestData.tag = activity.tag.mName;
                activity.titleText.setText(activity.tag.mName);
                // The activity itself is the callback here, and 1000 is the tag it receives with
                // the reply.
                RemoteApi.tag(activity, requestData, 1000);
            }
            if (activity.tag.mIsNeedCreate) {
                RemoteApi.addTag(new CreateTopicCallback(this), new AddTagRequest(activity.tag.mName,
                        activity.tag.mDesc, activity.tag.mNewCreateFeedId, activity.tag.mBrandId), 1010);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
