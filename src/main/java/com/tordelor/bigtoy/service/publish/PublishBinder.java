/*
 * Bridges activities and PublishService. A publish request either opens the publish screen, shows
 * a busy toast, or asks about a saved draft. Starting a draft creates the service's single
 * PublishTask, flags the service as publishing and starts the tick chain. Listener registration
 * and progress reads go straight to the service's fields.
 */
package com.tordelor.bigtoy.service.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Binder;
import android.widget.Toast;

import com.tordelor.bigtoy.activity.publish.PublishActivity;
import com.tordelor.bigtoy.common.AppPrefs;
import com.tordelor.bigtoy.common.TaskRunner;
import com.tordelor.bigtoy.common.notification.PublishNotifier;
import com.tordelor.bigtoy.model.Topic;
import com.tordelor.bigtoy.util.DialogConfig;
import com.tordelor.bigtoy.util.DialogHelper;

/**
 *
 * 负责与Activity交互
 *
 */
public class PublishBinder extends Binder
{
    final PublishService service;

    /**
     * Confirmation dialog from the last publish call; its click listeners cancel it through this
     * field.
     */
    Dialog dialog;

    public PublishBinder(PublishService service)
    {
        this.service = service;
    }

    final void openPublishActivity(Activity activity, Topic topic)
    {
        Intent intent = new Intent(activity, PublishActivity.class);
        intent.putExtra("topic_detail", topic);
        activity.startActivity(intent);
    }

    /**
     * Does nothing when no draft is stored in preferences; otherwise it may throw if a task
     * already exists.
     */
    public void resumeDraft() throws Exception
    {
        PublishDraft draft = AppPrefs.getPublishInfo();
        if (draft != null) {
            startDraftPublish(draft);
        }
    }

    public void publish(Activity activity, Topic topic)
    {
        // 请求发布的时候，当前有一个发布任务，给个提示。
        if (isPublishing()) {
            Toast.makeText(activity, "当前有内容正在发布中，请稍候，发布进度：" + service.progress + "%", Toast.LENGTH_SHORT).show();
        }

        // 草稿箱里面还有未发布的内容
        else if (AppPrefs.getPublishInfo() != null) {
            // PublishNowListener discards the draft and opens a fresh publish screen, while
            // RetryDraftListener resumes the draft.
            dialog = DialogHelper.showConfirmDialog(activity,
                    new DialogConfig("提示", "重新开始", "直接发布", "草稿箱有待发布内容，是否直接发布？"),
                    null,
                    new PublishNowListener(this, activity, topic),
                    null,
                    new RetryDraftListener(this)
            );
            dialog.setCancelable(true);
            dialog.show();
        } else {
            openPublishActivity(activity, topic);
        }
    }

    public void startDraftPublish(PublishDraft draft) throws Exception
    {
        // Only one task may exist at a time, and publishTask is cleared by the service's onSuccess
        // and onFailure.
        if (draft != null && this.service.publishTask != null) {
            throw new Exception("不能同时发布两个内容");
        }

        service.progress = 0;
        // Posted before the null check. The tick chain stops at its first message unless publishing is
        // true when that message is handled.
        service.progressHandler.sendEmptyMessage(0);

        if (draft != null) {
            if (this.service.errorReporter == null) {
                // The reporter is created once per service, and its pending notification is
                // cancelled before the new attempt.
                this.service.errorReporter = new PublishNotifier();
                this.service.errorReporter.cancelNotification();
            }

            this.service.publishing = true;
            this.service.publishTask = new PublishTask(draft);
            // Request code 0 with the service as callback means upload progress, success and
            // failure all land in PublishService.
            this.service.publishTask.setListener(0, this.service);
            TaskRunner.execute(this.service.publishTask);
        }
    }

    public void addListener(PublishListener listener)
    {
        this.service.listeners.add(listener);
    }

    public void removeListener(PublishListener listener)
    {
        this.service.listeners.remove(listener);
    }

    /**
     * 当前是否有发布任务
     *
     * @return 发布中
     */
    public boolean isPublishing()
    {
        return service.publishing;
    }

    public int getProgress()
    {
        return service.progress;
    }

}
