/*
 * When the player is prepared and the adapter marks the video as started, starts playback. It also
 * schedules VideoProgressPoller on the main thread 50 ms later to hide the loading bar and cover.
 */
package com.tordelor.bigtoy.adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
	final VideoLoadListener owner;

	VideoPreparedListener2(VideoLoadListener videoLoadListener) {
		this.owner = videoLoadListener;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		if (owner.adapter.isVideoStarted) {
			owner.adapter.videoView.requestFocus();
			// 轮询播放进度，真正开始播放后再隐藏加载提示和封面
			Runnable run = new VideoProgressPoller(this);
			new Handler(Looper.getMainLooper()).postDelayed(run, 50);
			owner.adapter.videoView.start();
		}
	}
}
