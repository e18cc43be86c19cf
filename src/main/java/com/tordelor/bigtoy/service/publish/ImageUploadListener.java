/*
 * Handles the result of one image upload in a chain driven by PublishTask. On success it drops the
 * image's local file mapping, stores the remote address built from imageKey, raises the shared
 * uploadedCount and sends progress message 1. It then either submits the feed or starts the upload
 * at the next index. Failures are posted to the task's progressHandler, so listener3 is called on
 * that handler's thread.
 */
package com.tordelor.bigtoy.service.publish;

import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.common.database.DatabaseHelper;
import org.json.JSONObject;

class ImageUploadListener implements  com.qiniu.android.storage.UpCompletionHandler{
    final PublishTask publishTask;
    final DatabaseHelper imageManager;
    final MediaItem item;
    final String imageKey;
    final int index;
    ImageUploadListener(PublishTask publishTask, DatabaseHelper imageManager,
            MediaItem item, String imageKey, int index) {
        this.publishTask = publishTask;
        this.imageManager = imageManager;
        this.item = item;
        this.imageKey = imageKey;
        this.index = index;
    }

    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
        if (info.isOK()) {
            imageManager.getFileMapping().remove(item.img);
            item.mRemoteVideoImg = "http://cdn.example/" + imageKey;
            publishTask.uploadedCount++;
            publishTask.progressHandler.sendEmptyMessage(1);
            // Each success chains uploadAt(index+1), so the count meets totalCount only after the
            // last one; with totalCount 3, the third success submits.
            if (publishTask.totalCount == publishTask.uploadedCount) {
                publishTask.submitFeed();
            } else {
                try {
                    publishTask.uploadAt(index+1);
                } catch (Exception e) {
                    // An exception from starting the next upload is reported only when listener3
                    // is set, and the report goes through the handler.
                    if (publishTask.listener3 != null) {
                        publishTask.progressHandler.post(new UploadErrorTask(this, e));
                    }
                }
            }
        } else {
            // 七牛上传失败
            publishTask.progressHandler.post(new UploadFailureTask(this));
         }
    }
}
