/*
 * Click handler that acts only while the video is playing: it sets the activity's playing flag and
 * pauses the video, and a click while stopped does nothing.
 */
package com.tordelor.bigtoy.activity.publish;

import android.view.View;

class VideoPreviewPlayClickListener implements View.OnClickListener {
    final VideoPreviewActivity activity;

    VideoPreviewPlayClickListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.video.isPlaying()) {
            this.activity.playing = true;
            this.activity.pauseVideo();
        }
    }
}
