/*
 * Dialog button handler that drops the saved draft, opens a new publish screen for the topic,
 * cancels the publish notification and closes the dialog.
 */
package com.tordelor.bigtoy.service.publish;

import android.app.Activity;
import android.view.View;

import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.notification.PublishNotifier;
import com.tordelor.bigtoy.model.Topic;

class PublishNowListener implements View.OnClickListener
{
    final PublishBinder binder;

    final Activity activity;

    final Topic topic;

    PublishNowListener(PublishBinder binder, Activity activity, Topic topic)
    {
        this.binder = binder;
        this.activity = activity;
        this.topic = topic;
    }

    @Override
    public void onClick(View view)
    {
        AppPrefs.clearPublishInfo();
        binder.openPublishActivity(activity, topic);

        PublishNotifier errorNotifier = new PublishNotifier();
        errorNotifier.cancelNotification();
        // PublishBinder.publish sets binder.dialog before showing the dialog, so the field is
        // filled when this runs.
        binder.dialog.cancel();
    }
}
