/*
 * Polls the video view's player position every 50 ms on the main thread and hides the cover image
 * imageMain once playback has passed 50 ms.
 */
package com.tordelor.bigtoy.activity.publish;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

class VideoPreviewPositionChecker implements Runnable {
    final VideoPreviewActivity activity;

    VideoPreviewPositionChecker(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any exception, such as a missing field or a null player, ends the polling without
        // notice.
        try {
            // Reads the private mMediaPlayer field declared on the video view's own class by
            // reflection.
            Field currentPosition = this.activity.video.getClass().getDeclaredField("mMediaPlayer");
            currentPosition.setAccessible(true);
            if (((MediaPlayer) currentPosition.get(this.activity.video)).getCurrentPosition() > 50) {
                if (this.activity.imageMain != null) {
                    this.activity.imageMain.setVisibility(View.GONE);
                }
            } else {
                // Reposts itself until the position exceeds 50, so the cover stays visible until
                // frames are playing.
                new Handler(Looper.getMainLooper()).postDelayed(this, 50);
            }
        } catch (Exception e) {
        }
    }
}
