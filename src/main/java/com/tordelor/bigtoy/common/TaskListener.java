/*
 * Lifecycle callbacks that CallbackTask posts on the main thread: start, success and error.
 */
package com.tordelor.bigtoy.common;

public interface TaskListener {

	void onStart();
	
	void onSuccess();

	void onError(Exception err);

}
