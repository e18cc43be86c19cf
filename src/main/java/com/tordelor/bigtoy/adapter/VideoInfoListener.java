/*
 * Hides the row's loading bar and thumbnail once the player reports that video rendering has
 * started, so the first frame replaces the still image. It acts only while the adapter is playing
 * and extra is zero.
 */
package com.tordelor.bigtoy.adapter;

import android.media.MediaPlayer;
import android.view.View;

class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoPrepareLoadListener parent;

    VideoInfoListener(VideoPrepareLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (parent.adapter.playing) {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (extra == 0) {
                    parent.holder.loadingBar.setVisibility(View.INVISIBLE);
                    parent.holder.thumbnail.setVisibility(View.INVISIBLE);
                }
            }
        }
        // Returning false leaves the info event unmarked as handled.
        return false;
    }
}
