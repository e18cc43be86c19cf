/*
 * Checks every 50 ms on the main thread whether the adapter's player has passed 50 ms of playback,
 * then hides the loading bar and the cover.
 */
package com.tordelor.bigtoy.adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

class VideoProgressPoller implements Runnable {
	final VideoPreparedListener2 owner;

	VideoProgressPoller(VideoPreparedListener2 videoPreparedListener2) {
		this.owner = videoPreparedListener2;
	}

	@Override
	public void run() {
		try {
			// 通过反射读取 VideoView 内部的 MediaPlayer 播放进度
			Field f = owner.owner.adapter.videoView.getClass().getDeclaredField("mMediaPlayer");
			f.setAccessible(true);
			MediaPlayer mp = (MediaPlayer) f.get(owner.owner.adapter.videoView);
			// For example, a position of 0 ms reposts this runnable, while 120 ms hides both views
			// and stops polling.
			if (mp.getCurrentPosition() > 50) {
				owner.owner.adapter.videoProgress.setVisibility(View.INVISIBLE);
				owner.owner.adapter.videoCover.setVisibility(View.INVISIBLE);
			} else {
				Runnable run = this;
				new Handler(Looper.getMainLooper()).postDelayed(run, 50);
			}
		} catch (Exception e) {
		}
	}
}
