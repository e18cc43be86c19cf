/*
 * Forwards the end of playback to TagAdapter2.onVideoCompleted, reaching the adapter through the
 * load listener that registered it.
 */
package com.tordelor.bigtoy.adapter;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPrepareLoadListener parent;

    VideoCompletionListener(VideoPrepareLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        parent.adapter.onVideoCompleted();
    }
}
