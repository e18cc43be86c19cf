/*
 * Once the player reports that video rendering has started, with extra 0, hides the spinner and
 * cover of the row that set up this listener, but only while the adapter marks playback active.
 */
package com.tordelor.bigtoy.adapter;

import android.media.MediaPlayer;
import android.view.View;

class VideoInfoListener3 implements MediaPlayer.OnInfoListener {
    final ImageLoadCallback videoHolder;

    VideoInfoListener3(ImageLoadCallback videoHolder) {
        this.videoHolder = videoHolder;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (videoHolder.feedAdapter.isPlaying) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (extra == 0) {
                    videoHolder.holder.videoProgress.setVisibility(View.INVISIBLE);
                    videoHolder.holder.mainImage.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Returning false reports the event as not handled by this listener.
        return false;
    }
}
