/*
 * Completion handler for one media upload. On success it marks the file uploaded in the mapping
 * table, stores the remote URL, counts the upload, signals progress and continues with uploadItem
 * for the same index. A failed response is reported as a generic failure.
 */
package com.tordelor.bigtoy.service.publish;

import org.json.JSONObject;

import com.tordelor.bigtoy.common.database.DatabaseHelper;
import com.tordelor.bigtoy.model.MediaItem;

class UploadCompleteListener implements com.qiniu.android.storage.UpCompletionHandler
{
    final PublishTask task;

    final DatabaseHelper storage;

    final MediaItem item;

    final int index;

    UploadCompleteListener(PublishTask task,
                           DatabaseHelper databaseHelper,
                           MediaItem item,
                           int index)
    {
        this.task = task;
        this.storage = databaseHelper;
        this.item = item;
        this.index = index;
    }

    @Override
    public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject rep)
    {
        if (info.isOK()) {
            // Marking the path lets a later attempt reuse this upload instead of sending the file
            // again.
            storage.getFileMapping().markUploaded(item.mValue);

            item.mRemoteValue = "http://media.example/" + key;

            task.uploadedCount++;

            task.progressHandler.sendEmptyMessage(1);

            try {
                // Errors while continuing, such as a missing cover file, go to the callback on the
                // main looper.
                task.uploadItem(index, item, storage);
            } catch (Exception e) {
                if (task.listener3 != null) {
                    task.progressHandler.post(new ExceptionReportRunnable(this, e));
                }
            }

        } else {
            task.progressHandler.post(new FailureReportRunnable(this));
        }
    }
}
