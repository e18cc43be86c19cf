/*
 * Drives the periodic ticks. On message 100, while the fragment is active, it calls onReady on
 * every scrollable and then posts the same message 4000 ms later, so the chain stops by itself
 * once active is false.
 */
package com.tordelor.bigtoy.fragment.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tordelor.bigtoy.common.upload.UploadReadyCallback;

class TopicScrollHandler extends Handler {
	
	 final TopicFragment fragment;
	 TopicScrollHandler(TopicFragment f,Looper l) {
		super(l);
		fragment = f;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 100) {
			if (fragment.active) {
				for (UploadReadyCallback callback : fragment.scrollables) {
					callback.onReady();
				}
				fragment.scrollHandler.removeMessages(100);
				fragment.scrollHandler.sendEmptyMessageDelayed(100, 4000);
			}
		}

	}
}
