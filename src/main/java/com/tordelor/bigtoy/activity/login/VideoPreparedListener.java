/*
 * Starts the prepared video looping. Unless isDirect is set, it runs checkAutoLogin no earlier
 * than 1500 ms after startTime, either right away or through a delayed LoginDelayRunnable.
 */
package com.tordelor.bigtoy.activity.login;

import android.media.MediaPlayer;
import android.os.Handler;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final LoginActivity activity;
	final long startTime;

	VideoPreparedListener(LoginActivity activity, long startTime) {
		this.activity = activity;
		this.startTime = startTime;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		mp.setLooping(true);
		if (!activity.isDirect) {
			// continue only after at least 1500 ms have passed since startTime
			long current = System.currentTimeMillis();
			if (current - startTime > 1500L) {
				activity.checkAutoLogin();
			} else {
				Handler handler = new Handler();
				// The delay is the time still missing to reach 1500 ms, e.g. if the video is
				// prepared 400 ms after startTime, it waits 1100 ms more.
				handler.postDelayed(new LoginDelayRunnable(this),
						1500L - current + startTime);
			}
		}
	}
}
