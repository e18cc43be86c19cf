/*
 * Polls the current video's playback position every 50 ms on the main thread. It hides the
 * adapter's current loading bar and thumbnail once playback passes 50 ms.
 */
package com.tordelor.bigtoy.adapter;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

class VideoPositionPoller implements Runnable {
    final VideoPreparedListener parent;

    VideoPositionPoller(VideoPreparedListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            // The MediaPlayer is read by reflection from a field named mMediaPlayer.
            // getDeclaredField searches only the VideoView's exact runtime class, not its
            // superclasses.
            Field f = parent.parent.adapter.currentVideo.getClass()
                    .getDeclaredField("mMediaPlayer");
            f.setAccessible(true);
            MediaPlayer media = (MediaPlayer) f
                    .get(parent.parent.adapter.currentVideo);
            int pos = media.getCurrentPosition();
            // Past 50 ms the views are hidden and polling stops; otherwise the poller re-posts
            // itself after 50 ms. For example, positions 0, 40, then 90 give two re-posts and then
            // a hide.
            if (pos > 50) {
                parent.parent.adapter.currentLoadingBar
                        .setVisibility(View.INVISIBLE);
                parent.parent.adapter.currentThumbnail
                        .setVisibility(View.INVISIBLE);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(this, 50);
            }
        } catch (Exception e) {
            // polling stops on failure
        }
    }

}
