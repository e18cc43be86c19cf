/*
 * Starts the current video once its player is prepared, but only while the adapter is still
 * playing. It also schedules a VideoPositionPoller 50 ms later on the main thread, which hides the
 * loading bar and thumbnail once playback advances.
 */
package com.tordelor.bigtoy.adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPrepareLoadListener parent;

    VideoPreparedListener(VideoPrepareLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // If playing was cleared before preparation finished, the video stays prepared but is
        // never started or polled.
        if (parent.adapter.playing) {
            parent.adapter.currentVideo.requestFocus();
            VideoPositionPoller positionPoller = new VideoPositionPoller(this);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(positionPoller, 50);

            parent.adapter.currentVideo.start();
        }
    }
}
