/*
 * Playback-error callback that shows a fixed toast message through DensityUtil.
 */
package com.tordelor.bigtoy.activity.publish;

import android.media.MediaPlayer;

import com.tordelor.bigtoy.util.DensityUtil;

class VideoPreviewErrorListener implements MediaPlayer.OnErrorListener {
    final VideoPreviewActivity activity;

    VideoPreviewErrorListener(VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        DensityUtil.showToast(this.activity, "无法播放该视频");
        // Returning false marks the error as unhandled, so MediaPlayer then also calls its
        // completion listener.
        return false;
    }
}
