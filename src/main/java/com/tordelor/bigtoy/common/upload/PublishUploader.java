package com.tordelor.bigtoy.common.upload;

import com.tordelor.bigtoy.common.ProgressCallback;
import com.tordelor.bigtoy.model.MediaItem;
import com.tordelor.bigtoy.service.publish.PublishDraft;
import com.tordelor.bigtoy.service.publish.PublishTask;

import java.util.ArrayList;

/**
 * Publishes media as a feed the way PublishService does: from a group chat into its topic, or
 * again from the saved draft.
 */
public class PublishUploader extends PublishTask {

	public PublishUploader(ArrayList<MediaItem> items, String tagName) {
		super(new PublishDraft(items, topicTags(tagName), null));
	}

	public PublishUploader(PublishDraft draft) {
		super(draft);
	}

	private static ArrayList<String> topicTags(String tagName) {
		ArrayList<String> tags = new ArrayList<String>();
		tags.add(tagName);
		return tags;
	}

	/**
	 * The callback gets the publish result under requestCode.
	 */
	public void setCallback(int requestCode, ProgressCallback callback) {
		setListener(requestCode, callback);
	}
}
