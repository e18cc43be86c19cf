/*
 * When the publish service binds, stores its binder on the activity, resumes the draft, and opens
 * the next screen with the chosen topic as "topic_detail" and CLEAR_TOP. A failed resume is only
 * printed, so navigation still happens. Topics flagged mIsNeedCreate go to RootActivity_ and the
 * rest go to FeedTagActivity_; disconnection is ignored.
 */
package com.tordelor.bigtoy.activity.camera;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.service.publish.PublishBinder;

class MentionServiceConnection implements ServiceConnection {
    final MentionActivity activity;

    MentionServiceConnection(MentionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        activity.publishBinder  = (PublishBinder) service;
        try {
            activity.publishBinder.resumeDraft();
        } catch (Exception e) {
            e.printStackTrace();
        }

         Intent intent;
        if (activity.mentionUser.mIsNeedCreate) {
            intent = new Intent(activity, RootActivity_.class);
        } else {
            intent = new Intent(activity, FeedTagActivity_.class);
        }
        intent.putExtra("topic_detail", activity.mentionUser);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
    }
}
