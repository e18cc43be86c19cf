/*
 * Hides the owning row's loading indicator and play icon once the player reports that rendering
 * has started.
 */
package com.tordelor.bigtoy.adapter;

import android.media.MediaPlayer;
import android.view.View;

class VideoInfoListener2 implements MediaPlayer.OnInfoListener {
	final VideoLoadListener owner;

	VideoInfoListener2(VideoLoadListener videoLoadListener) {
		this.owner = videoLoadListener;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// A what of 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START. Returning false reports the
		// info as not handled.
		if (owner.adapter.isVideoStarted && what == 3 && extra == 0) {
			owner.holder.videoLoading.setVisibility(View.INVISIBLE);
			owner.holder.mainPlayIcon.setVisibility(View.INVISIBLE);
		}
		return false;
	}
}
