package com.tordelor.bigtoy.common.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tordelor.bigtoy.content.request.BaseModel;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.util.MediaUtils;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Uploads the photos and videos of a model one after another, telling the listener about each.
 * onUploadFinished runs once all of them are up; text items are left as they are.
 */
public class MediaUploader extends TokenFetcher {

	final BaseModel source;
	final UploadItemListener listener;
	final UploadManager uploadManager = new UploadManager();
	boolean failed = false;

	public MediaUploader(BaseModel source) {
		this(source, null);
	}

	public MediaUploader(BaseModel source, UploadItemListener listener) {
		this.source = source;
		this.listener = listener;
	}

	/**
	 * Called with the model once every file is uploaded; a failed file skips it.
	 */
	public void onUploadFinished(BaseModel model) {
	}

	@Override
	public void onSuccess() {
		uploadFrom(0);
	}

	@Override
	public void onError(Exception err) {
		// Without a token no file can go up.
		ArrayList<MediaItem> items = source.getMediaItems();
		if (items != null && listener != null) {
			for (MediaItem item : items) {
				if (isMedia(item)) {
					listener.onItemFailed(item);
				}
			}
		}
	}

	void uploadFrom(int index) {
		ArrayList<MediaItem> items = source.getMediaItems();
		while (items != null && index < items.size() && !isMedia(items.get(index))) {
			index++;
		}
		if (items == null || index >= items.size()) {
			if (!failed) {
				onUploadFinished(source);
			}
			return;
		}
		final MediaItem item = items.get(index);
		final int next = index + 1;
		if (MediaItem.TYPE_PHOTO.equals(item.mType)) {
			int[] size = MediaUtils.getImageSize(item.mValue);
			item.width = size[0];
			item.height = size[1];
		}
		String key = UUID.randomUUID().toString() + getFileExtension(item.mValue);
		uploadManager.put(new File(item.mValue), key, uploadToken, new UpCompletionHandler() {
			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {
				if (info.isOK()) {
					item.mRemoteValue = "http://media.example/" + key;
					if (listener != null) {
						listener.onItemUploaded(item);
					}
				} else {
					failed = true;
					if (listener != null) {
						listener.onItemFailed(item);
					}
				}
				uploadFrom(next);
			}
		}, null);
	}

	static boolean isMedia(MediaItem item) {
		return MediaItem.TYPE_PHOTO.equals(item.mType) || MediaItem.TYPE_VIDEO.equals(item.mType);
	}

	/**
	 * The extension with its dot, e.g. ".jpg"; "" when the file name has none.
	 */
	public static String getFileExtension(String path) {
		int dot = path.lastIndexOf('.');
		return dot > path.lastIndexOf('/') ? path.substring(dot) : "";
	}

	/**
	 * Decodes the image at a power-of-two scale that keeps both sides at least width x height.
	 */
	public static Bitmap decodeSampledBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap decodeBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
