/*
 * Background job queued by FirstGuideSaveCallback: MediaUploader handles the media in the given
 * model, and once that finishes the model is sent through RemoteApi.addTask.
 */
package com.tordelor.bigtoy.activity.login;

import com.tordelor.bigtoy.content.request.AddTaskRequest;
import com.tordelor.bigtoy.content.request.BaseModel;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.common.upload.MediaUploader;

class FeedEditInfoTask extends MediaUploader {
	final FirstGuideSaveCallback parent;
	
	FeedEditInfoTask(FirstGuideSaveCallback parent, BaseModel mediaNeedUpload) {
		super(mediaNeedUpload);
		this.parent = parent;
	}

	@Override
	public void onUploadFinished(BaseModel mediaNeedUpload) {
		// Models of any other type are left alone after the upload.
		if (mediaNeedUpload instanceof AddTaskRequest) {
			RemoteApi.addTask(null, (AddTaskRequest)mediaNeedUpload,1);
		}
	}
}
