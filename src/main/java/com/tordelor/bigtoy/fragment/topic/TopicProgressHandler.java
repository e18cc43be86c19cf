/*
 * Animates the publish progress bar on the handler's looper using message 0. Each tick raises the
 * value by one and schedules the next tick 50 ms later. On reaching 101 it hides the bar, shows a
 * success toast and reloads the feed with a type 1 request.
 */
package com.tordelor.bigtoy.fragment.topic;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tordelor.bigtoy.ToysApplication;

class TopicProgressHandler extends Handler {
	/**
	 * -1 means no run is in progress, so the next tick starts counting from the bar's current
	 * value.
	 */
	int progress = -1;
	final TopicDetailFragment fragment;
	TopicProgressHandler(TopicDetailFragment fragment, Looper looper) {
		super(looper);
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if(msg.what == 0) {
			if(progress < 0) {
				progress = fragment.publishProgress.getProgress();
			}
			if(progress == 101) {
				progress = -1;
				fragment.publishProgress.setVisibility(View.GONE);
				fragment.publishProgress.setVisibility(View.GONE);
				Toast.makeText(ToysApplication.instance, "发布成功", Toast.LENGTH_SHORT).show();
				fragment.loader.requestData(1, 0, 0);
			}else {
				fragment.publishProgress.setVisibility(View.VISIBLE);
				progress++;
				fragment.publishProgress.setProgress(progress);
				this.sendEmptyMessageDelayed(0, 50);
			}
		}
	}
}
