/*
 * Runs on the main looper after VideoPreparedListener3 schedules it, and acts on the adapter's
 * current videoView, videoProgress and playIcon.
 */
package com.tordelor.bigtoy.adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

// Polls the VideoView's internal player until playback has started, then hides the cover and progress
class ProgressPoller implements Runnable {
    final VideoPreparedListener3 preparedListener;

    ProgressPoller(VideoPreparedListener3 preparedListener) {
        this.preparedListener = preparedListener;
    }

    @Override
    public void run() {
        try {
            Class<?> clazz = preparedListener.videoHolder.feedAdapter.videoView.getClass();
            // VideoView's player is read from its private mMediaPlayer field by reflection; any
            // failure, such as a missing field, ends polling silently.
            Field fMediaPlayer = clazz.getDeclaredField("mMediaPlayer");

            fMediaPlayer.setAccessible(true);
            MediaPlayer mediaPlayer = (MediaPlayer) fMediaPlayer.get(preparedListener.videoHolder.feedAdapter.videoView);
            int pos = mediaPlayer.getCurrentPosition();

            // Position is in milliseconds. Until it passes 50, the task reposts itself every 50 ms
            // with no limit on attempts.
            if (pos > 50) {
                preparedListener.videoHolder.feedAdapter.videoProgress.setVisibility(View.INVISIBLE);
                preparedListener.videoHolder.feedAdapter.playIcon.setVisibility(View.INVISIBLE);
            } else {
                (new Handler(Looper.getMainLooper())).postDelayed(this, 50);
            }
        } catch (Exception ex) {
        }
    }
}
