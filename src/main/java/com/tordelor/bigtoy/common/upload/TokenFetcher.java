package com.tordelor.bigtoy.common.upload;

import com.tordelor.bigtoy.common.CallbackTask;
import com.tordelor.bigtoy.common.TaskListener;
import com.tordelor.bigtoy.common.api.RemoteApi;
import com.tordelor.bigtoy.content.request.CarTypeFragment;

import java.io.IOException;

/**
 * Fetches an upload token on the worker thread. onSuccess then runs on the main thread with
 * uploadToken set, and subclasses start their uploads there.
 */
public abstract class TokenFetcher extends CallbackTask {

	protected String uploadToken;

	private TaskListener taskListener;

	public void setTaskListener(TaskListener listener) {
		this.taskListener = listener;
	}

	@Override
	public void doInBackground() {
		try {
			uploadToken = RemoteApi.fetchToken(new CarTypeFragment()).token;
		} catch (IOException e) {
			// run() hands it to onError
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onStart() {
		if (taskListener != null) {
			taskListener.onStart();
		}
	}

	@Override
	public void onSuccess() {
		if (taskListener != null) {
			taskListener.onSuccess();
		}
	}

	@Override
	public void onError(Exception err) {
		if (taskListener != null) {
			taskListener.onError(err);
		}
	}
}
