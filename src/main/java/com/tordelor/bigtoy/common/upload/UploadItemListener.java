package com.tordelor.bigtoy.common.upload;

import com.tordelor.bigtoy.model.MediaItem;

/**
 * Told about each item MediaUploader sends, on the main thread.
 */
public interface UploadItemListener {
	void onItemUploaded(MediaItem item);

	void onItemFailed(MediaItem item);
}
