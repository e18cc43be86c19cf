/*
 * Calls the adapter's stopVideo when the current video ends, which rewinds it, clears the playing
 * state and shows the cover again.
 */
package com.tordelor.bigtoy.adapter;

import android.media.MediaPlayer;

class VideoCompletionListener3 implements MediaPlayer.OnCompletionListener {
    final ImageLoadCallback videoHolder;

    VideoCompletionListener3(ImageLoadCallback videoHolder) {
        this.videoHolder = videoHolder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        videoHolder.feedAdapter.stopVideo();
    }
}
