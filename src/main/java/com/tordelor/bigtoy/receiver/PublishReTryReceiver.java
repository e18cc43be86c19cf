/*
 * On broadcast, reloads the saved publish draft from preferences and hands it to a PublishUploader
 * run through TaskRunner.
 */
package com.tordelor.bigtoy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.TaskRunner;
import com.tordelor.bigtoy.common.notification.PublishNotifier;
import com.tordelor.bigtoy.common.upload.PublishUploader;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.service.publish.PublishDraft;

public class PublishReTryReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The topic comes from the topic_detail extra, the same key PublishBinder uses when it
        // opens the publish screen.
        Topic topic = (Topic) intent.getSerializableExtra("topic_detail");
        PublishNotifier errorNotifier = new PublishNotifier();
        errorNotifier.setTopic(topic);
        PublishDraft draft = AppPrefs.getPublishInfo();
        PublishUploader uploader = new PublishUploader(draft);
        TaskRunner.execute(uploader);
    }
}
