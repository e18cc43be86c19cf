/*
 * Playback-completion callback that calls resetVideo on the VideoPreviewActivity when the video
 * reaches its end.
 */
package com.tordelor.bigtoy.activity.publish;

import android.media.MediaPlayer;

class VideoPreviewCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPreviewActivity activity;

    VideoPreviewCompletionListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        this.activity.resetVideo();
    }
}
