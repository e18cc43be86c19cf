/*
 * When the publish service binds, the binder is stored in the activity and asked to resume a
 * draft, then the next screen for the activity's topic is opened and the publish screen finishes.
 */
package com.tordelor.bigtoy.activity.publish;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tordelor.bigtoy.activity.FeedTagActivity_;
import com.tordelor.bigtoy.activity.RootActivity_;
import com.tordelor.bigtoy.service.publish.PublishBinder;

class PublishServiceConnection implements ServiceConnection {
    final PublishActivity activity;

    PublishServiceConnection(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the bound service to return a PublishBinder.
        this.activity.publishService = (PublishBinder) service;
        // A failure to resume the draft is only printed, so navigation still goes ahead.
        try {
            this.activity.publishService.resumeDraft();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Topics flagged mIsNeedCreate go to RootActivity_ and all others to FeedTagActivity_;
        // both receive the topic under topic_detail.
        Intent intent = this.activity.topic.mIsNeedCreate ? new Intent(this.activity, RootActivity_.class) : new Intent(this.activity, FeedTagActivity_.class);
        intent.putExtra("topic_detail", this.activity.topic);
        // An existing instance is reused and the activities above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(intent);
        this.activity.finish();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
