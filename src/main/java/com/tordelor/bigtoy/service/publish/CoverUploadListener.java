package com.tordelor.bigtoy.service.publish;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tordelor.bigtoy.common.database.DatabaseHelper;
import com.tordelor.bigtoy.model.MediaItem;

import org.json.JSONObject;

/**
 * Handles the upload of a video's cover, the last file of its item. On success the chain goes on
 * with the next item, or submits the feed once every file is up.
 */
class CoverUploadListener implements UpCompletionHandler {
	final PublishTask task;
	final DatabaseHelper storage;
	final MediaItem item;
	final String coverKey;
	final int index;

	CoverUploadListener(PublishTask task, DatabaseHelper storage, MediaItem item, String coverKey, int index) {
		this.task = task;
		this.storage = storage;
		this.item = item;
		this.coverKey = coverKey;
		this.index = index;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		if (info.isOK()) {
			// Marking the mapping lets a retry reuse the cover instead of sending it again.
			storage.getFileMapping().markUploaded(item.img);
			item.mRemoteVideoImg = "http://media.example/" + coverKey;
			task.uploadedCount++;
			task.progressHandler.sendEmptyMessage(1);
			if (task.totalCount == task.uploadedCount) {
				task.submitFeed();
			} else {
				try {
					task.uploadAt(index + 1);
				} catch (final Exception e) {
					if (task.listener3 != null) {
						task.progressHandler.post(new Runnable() {
							@Override
							public void run() {
								task.listener3.onFailure(e, task.requestCode);
							}
						});
					}
				}
			}
		} else {
			// Like the other upload failures: a bare Exception and request code 0.
			task.progressHandler.post(new Runnable() {
				@Override
				public void run() {
					if (task.listener3 != null) {
						task.listener3.onFailure(new Exception(), 0);
					}
				}
			});
		}
	}
}
