/*
 * When the video is prepared and the adapter still marks playback active, starts it and schedules
 * a ProgressPoller for 50 ms later, which hides the cover and spinner once playback has advanced.
 */
package com.tordelor.bigtoy.adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

class VideoPreparedListener3 implements MediaPlayer.OnPreparedListener {
    final ImageLoadCallback videoHolder;

    VideoPreparedListener3(ImageLoadCallback videoHolder) {
        this.videoHolder = videoHolder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (videoHolder.feedAdapter.isPlaying) {
            videoHolder.feedAdapter.videoView.requestFocus();
            Runnable r = new ProgressPoller(this);
            (new Handler(Looper.getMainLooper())).postDelayed(r, 50);
            videoHolder.feedAdapter.videoView.start();
        }
    }
}
